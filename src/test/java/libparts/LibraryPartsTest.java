// One short test for each library part of the tree that has behaviour of its own (plain Java, no Android needed).
package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import io.grpc.Attributes;
import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import io.grpc.LoadBalancerRegistry;
import io.grpc.ManagedChannel;
import io.grpc.Status;

import java.lang.reflect.Constructor;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.bits.Powers;
import app.checks.Preconditions;
import app.error.AppException;
import app.math.IntMath;
import app.ranges.IntProgressionIterator;
import app.ranges.IntRange;
import app.ranges.Ranges;
import app.token.AuthToken;
import app.util2.NullChecks;
import collections.LongSparseArray;
import he.RoundRobinLoadBalancerProvider;
import kotlin.ranges.IntProgression;
import random.RandomSource;
import random.StorageRandom;
import util.concurrent.BackgroundExecutors;
import util.concurrent.ConcreteTaskFuture;
import version.KotlinDetector;
import version.VersionDependency;
import version.VersionInfo;
import version.VersionInfoComponent;

public class LibraryPartsTest {

    @Test
    public void intMathRoundsAndClamps() {
        // 7 / 2 = 3.5, and HALF_UP rounds the tie away from zero to 4.
        assertEquals(4, IntMath.divideRounded(7, 2, RoundingMode.HALF_UP));
        // 5 / 2 = 2.5, and HALF_DOWN rounds the tie towards zero to 2.
        assertEquals(2, IntMath.divideRounded(5, 2, RoundingMode.HALF_DOWN));
        // -7 / 2 = -3.5, and FLOOR goes down to -4, not towards zero to -3.
        assertEquals(-4, IntMath.divideRounded(-7, 2, RoundingMode.FLOOR));
        // log2(10) is about 3.32, which CEILING raises to 4.
        assertEquals(4, IntMath.log2(10, RoundingMode.CEILING));
        // 2^20 × 2^20 = 2^40 overflows an int, so the product is clamped to Integer.MAX_VALUE
        // instead of wrapping.
        assertEquals(Integer.MAX_VALUE, IntMath.multiplyClamped(1 << 20, 1 << 20));
        try {
            // 3 is not a power of two, so UNNECESSARY has no exact answer and must throw
            // ArithmeticException.
            IntMath.log2(3, RoundingMode.UNNECESSARY);
            fail();
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void rangesIterateAndCompare() {
        List<Integer> down = new ArrayList<>();
        // downTo counts down with step 1, both ends included: 5, 4, 3, 2.
        IntProgression progression = Ranges.downTo(5, 2);
        for (int value : progression) {
            down.add(value);
        }
        assertEquals("[5, 4, 3, 2]", down.toString());
        // For a non-empty range the hash is expected to be 31 × first + last, here 31 × 2 + 5 =
        // 67.
        assertEquals(67, new IntRange(2, 5).hashCode());
        // Both ranges are empty (first > last), and empty ranges compare equal whatever their
        // bounds.
        assertEquals(new IntRange(1, 0), new IntRange(5, 2));
        // From 1 to 5 in steps of 2 gives 1, 3, 5, after which hasNext is false.
        IntProgressionIterator it = new IntProgressionIterator(1, 5, 2);
        assertEquals(1, it.nextInt());
        assertEquals(3, it.nextInt());
        assertEquals(5, it.nextInt());
        assertTrue(!it.hasNext());
    }

    @Test
    public void longSparseArrayKeepsKeysSorted() {
        // Starting at capacity 0 makes every put below grow the arrays.
        LongSparseArray<String> array = new LongSparseArray<>(0);
        // The keys 40, 38, …, 2 (20 of them) are inserted in descending order, so each put has to
        // place its key at the front to keep the keys sorted.
        for (long key = 40; key > 0; key -= 2) {
            array.put(key, "v" + key);
        }
        array.remove(10);
        // 20 keys minus the removed key 10 leaves 19.
        assertEquals(19, array.size());
        // Index 0 holds the smallest key, 2, although it was inserted last.
        assertEquals(2, array.keyAt(0));
        assertEquals("v40", array.get(40));
        assertEquals(null, array.get(10));
    }

    @Test
    public void backgroundExecutorRunsOnSharedDaemonThreads() throws Exception {
        // Each call returns the same shared executor instance.
        assertSame(BackgroundExecutors.backgroundExecutor(), BackgroundExecutors.backgroundExecutor());
        AtomicReference<Thread> ran = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        BackgroundExecutors.backgroundExecutor().execute(() -> {
            ran.set(Thread.currentThread());
            latch.countDown();
        });
        // The wait is bounded at 5 seconds so that a task which never runs fails the test instead
        // of hanging it.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(ran.get().isDaemon());
        assertTrue(ran.get().getName().startsWith("background-"));
    }

    @Test
    public void taskFutureCompletesOnce() throws Exception {
        ConcreteTaskFuture<String> future = new ConcreteTaskFuture<>();
        // set returns true only for the call that completes the future; later calls return false
        // and leave the value "done" in place.
        assertTrue(future.set("done"));
        assertTrue(!future.set("again"));
        assertEquals("done", future.get(1, TimeUnit.SECONDS));
        ConcreteTaskFuture<String> failed = new ConcreteTaskFuture<>();
        failed.setException(new IllegalStateException("x"));
        try {
            // A future completed by setException throws ExecutionException from get, with the
            // original exception as its cause.
            failed.get();
            fail();
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void randomSourceDrawsFromPerThreadRandom() {
        RandomSource.DEFAULT.nextBits();
        StorageRandom random = new StorageRandom();
        // Repeated calls on one thread return the same Random object.
        assertSame(random.getRandom(), random.getRandom());
        assertTrue(RandomSource.getDefault() instanceof StorageRandom);
    }

    @Test
    public void authTokenEqualityAndText() {
        assertEquals(new AuthToken("abc"), new AuthToken("abc"));
        assertEquals(new AuthToken("abc").hashCode(), new AuthToken("abc").hashCode());
        assertNotEquals(new AuthToken("abc"), new AuthToken("abd"));
        // toString prints the token inside braces as "AuthToken{token=…}".
        assertEquals("AuthToken{token=abc}", new AuthToken("abc").toString());
    }

    @Test
    public void versionInfoJoinsRegisteredVersions() {
        // VersionInfoComponent gathers every VersionDependency placed in the set; intoSet adds the
        // one built by dependency().
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(VersionInfoComponent.component())
                .addComponent(Component.intoSet(dependency("a", "1"), VersionDependency.class))
                .build();
        // With a single dependency the version string is "name/version", here "a/1".
        assertEquals("a/1", runtime.get(VersionInfo.class).getVersion());
        // The detected Kotlin version must match the running stdlib's KotlinVersion.CURRENT text.
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), KotlinDetector.detectVersion());
    }

    @Test
    public void appExceptionCarriesMessage() {
        assertEquals("boom", new AppException("boom").getMessage());
    }

    @Test
    public void roundRobinProviderCyclesOverReadySubchannels() {
        LoadBalancerRegistry registry = new LoadBalancerRegistry();
        registry.register(new RoundRobinLoadBalancerProvider());
        // The provider is found by its policy name "round_robin" in a registry that holds only
        // this provider.
        LoadBalancerProvider provider = registry.getProvider("round_robin");
        List<LoadBalancer.SubchannelStateListener> listeners = new ArrayList<>();
        List<LoadBalancer.Subchannel> created = new ArrayList<>();
        List<ConnectivityState> states = new ArrayList<>();
        AtomicReference<LoadBalancer.SubchannelPicker> picker = new AtomicReference<>();
        // The fake Helper records each subchannel it creates, keeps the listener passed to start
        // so that the test can push state changes, and stores every balancing state and picker the
        // balancer reports.
        LoadBalancer balancer = provider.newLoadBalancer(new LoadBalancer.Helper() {
            @Override
            public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
                LoadBalancer.Subchannel subchannel = new LoadBalancer.Subchannel() {
                    @Override
                    public void start(LoadBalancer.SubchannelStateListener listener) {
                        listeners.add(listener);
                    }

                    @Override
                    public void shutdown() {
                    }

                    @Override
                    public void requestConnection() {
                    }

                    @Override
                    public Attributes getAttributes() {
                        return Attributes.EMPTY;
                    }
                };
                created.add(subchannel);
                return subchannel;
            }

            @Override
            public ManagedChannel createOobChannel(EquivalentAddressGroup eag, String authority) {
                // The round-robin path is expected never to ask for an out-of-band channel.
                throw new UnsupportedOperationException();
            }

            @Override
            public void updateBalancingState(ConnectivityState state, LoadBalancer.SubchannelPicker newPicker) {
                states.add(state);
                picker.set(newPicker);
            }

            @Override
            public String getAuthority() {
                return "okan";
            }
        });
        List<EquivalentAddressGroup> groups = Arrays.asList(
                new EquivalentAddressGroup(new InetSocketAddress("127.0.0.1", 1)),
                new EquivalentAddressGroup(new InetSocketAddress("127.0.0.1", 2)));
        // Two address groups are expected to give exactly two subchannels.
        assertEquals(Status.OK, balancer.acceptResolvedAddresses(
                LoadBalancer.ResolvedAddresses.newBuilder().setAddresses(groups).build()));
        assertEquals(2, created.size());
        // Before any subchannel reports READY, the balancer reports CONNECTING.
        assertEquals(ConnectivityState.CONNECTING, states.get(states.size() - 1));
        listeners.get(0).onSubchannelState(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
        listeners.get(1).onSubchannelState(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
        // Once both subchannels are READY, the overall state becomes READY.
        assertEquals(ConnectivityState.READY, states.get(states.size() - 1));
        // The pick arguments are passed as null; the assertions below rely on the picker choosing
        // without reading them.
        LoadBalancer.PickSubchannelArgs args = null;
        // Successive picks cycle over the ready subchannels in order: 0, 1, then 0 again.
        assertSame(created.get(0), picker.get().pickSubchannel(args).getSubchannel());
        assertSame(created.get(1), picker.get().pickSubchannel(args).getSubchannel());
        assertSame(created.get(0), picker.get().pickSubchannel(args).getSubchannel());
        listeners.get(0).onSubchannelState(ConnectivityStateInfo.forTransientFailure(Status.UNAVAILABLE));
        listeners.get(1).onSubchannelState(ConnectivityStateInfo.forTransientFailure(Status.UNAVAILABLE));
        // When every subchannel fails, the balancer reports TRANSIENT_FAILURE, and a pick then
        // returns an error carrying the UNAVAILABLE code instead of a subchannel.
        assertEquals(ConnectivityState.TRANSIENT_FAILURE, states.get(states.size() - 1));
        assertEquals(Status.Code.UNAVAILABLE, picker.get().pickSubchannel(args).getStatus().getCode());
    }

    @Test
    public void utilPreconditionsThrowWithFormattedMessages() {
        try {
            // The %s and %d placeholders are filled in order, giving "bad count of 3".
            app.util.Preconditions.checkArgument(false, "bad %s of %d", "count", 3);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("bad count of 3", expected.getMessage());
        }
        // A true condition does not throw, even though the template's %s has no argument to fill
        // it.
        app.util.Preconditions.checkArgument(true, "%s");
        // A non-null value is returned as it is.
        assertEquals("x", app.util.Preconditions.checkNotNullMessage("x", "m"));
        try {
            // A null message ends up as the text "null" in the exception.
            app.util.Preconditions.checkNotNullMessage(null, null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("null", expected.getMessage());
        }
        try {
            app.util.Preconditions.checkState(false);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    private static Executor limitedExecutor(int permits, Executor delegate) throws Exception {
        // LimitedExecutor is loaded by name, and its (int, Executor) constructor is opened with
        // setAccessible, so the class need not be public.
        Constructor<?> constructor = Class.forName("app.util.LimitedExecutor").getDeclaredConstructor(int.class, Executor.class);
        constructor.setAccessible(true);
        return (Executor) constructor.newInstance(permits, delegate);
    }

    @Test
    public void limitedExecutorRunsInlineWhenNoPermitIsLeft() throws Exception {
        List<Runnable> queued = new ArrayList<>();
        // The delegate only queues tasks, so the test decides when a handed-off task runs; 1
        // permit allows one task with the delegate at a time.
        Executor executor = limitedExecutor(1, queued::add);
        AtomicInteger ran = new AtomicInteger();
        // The first task takes the only permit and goes to the delegate, so it is queued and has
        // not run yet.
        executor.execute(ran::incrementAndGet);
        assertEquals(1, queued.size());
        assertEquals(0, ran.get());
        // With no permit left, the second task runs at once on the calling thread instead of being
        // queued.
        executor.execute(ran::incrementAndGet);
        assertEquals(1, queued.size());
        assertEquals(1, ran.get());
        // Running the queued wrapper runs the task and gives the permit back, so the next execute
        // is queued again and the queue grows to 2.
        queued.get(0).run();
        assertEquals(2, ran.get());
        executor.execute(ran::incrementAndGet);
        assertEquals(2, queued.size());
    }

    @Test
    public void limitedExecutorGetsThePermitBackFromATaskThatThrows() throws Exception {
        List<Runnable> queued = new ArrayList<>();
        Executor executor = limitedExecutor(1, queued::add);
        executor.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        try {
            // The task's exception comes out of the wrapper's run.
            queued.get(0).run();
            fail();
        } catch (IllegalStateException expected) {
        }
        // The permit was returned despite the exception, so this task is queued rather than run
        // inline.
        executor.execute(() -> { });
        assertEquals(2, queued.size());
    }

    @Test
    public void nullChecksThrowWithTheGivenMessage() {
        // A non-null value passes without throwing.
        NullChecks.checkNotNull("v", "value");
        try {
            NullChecks.checkNotNull(null, "value");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("value", expected.getMessage());
        }
    }

    @Test
    public void checksPreconditionsRejectNullAndNonPositive() {
        assertEquals("a", Preconditions.checkNotNull("a", "name"));
        // A positive value is returned unchanged.
        assertEquals(3, Preconditions.checkPositive(3, "count"));
        try {
            Preconditions.checkPositive(0, "count");
            fail();
        } catch (IllegalArgumentException expected) {
            // The message is built as "<name> > 0 required but it was <value>".
            assertEquals("count > 0 required but it was 0", expected.getMessage());
        }
        try {
            Preconditions.checkNotNull(null, "name");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("name", expected.getMessage());
        }
    }

    @Test
    public void ceilingPowerOfTwoRoundsUp() {
        // 1 is already a power of two; 5 rounds up to 8; 8 stays 8; 9 rounds up to 16.
        assertEquals(1, Powers.ceilingPowerOfTwo(1));
        assertEquals(8, Powers.ceilingPowerOfTwo(5));
        assertEquals(8, Powers.ceilingPowerOfTwo(8));
        assertEquals(16, Powers.ceilingPowerOfTwo(9));
    }

    /**
     * Builds a VersionDependency that returns the given name and version, for registering in the
     * version set.
     */
    private static VersionDependency dependency(String name, String version) {
        return new VersionDependency() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getVersion() {
                return version;
            }
        };
    }
}
