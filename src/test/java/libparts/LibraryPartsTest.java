// One short test for each library part of the tree that has behaviour of its own (plain Java, no Android needed).
package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.error.AppException;
import app.math.IntMath;
import app.ranges.IntProgressionIterator;
import app.ranges.IntRange;
import app.ranges.Ranges;
import app.token.AuthToken;
import collections.LongSparseArray;
import kotlin.ranges.IntProgression;
import random.RandomSource;
import random.StorageRandom;
import util.concurrent.BackgroundExecutors;
import util.concurrent.ConcreteTaskFuture;
import version.SdkVersionProvider;
import version.VersionDependency;
import version.VersionInfo;
import version.VersionInfoComponent;

public class LibraryPartsTest {

    @Test
    public void intMathRoundsAndClamps() {
        assertEquals(4, IntMath.divideRounded(7, 2, RoundingMode.HALF_UP));
        assertEquals(2, IntMath.divideRounded(5, 2, RoundingMode.HALF_DOWN));
        assertEquals(-4, IntMath.divideRounded(-7, 2, RoundingMode.FLOOR));
        assertEquals(4, IntMath.log2(10, RoundingMode.CEILING));
        assertEquals(Integer.MAX_VALUE, IntMath.multiplyClamped(1 << 20, 1 << 20));
        try {
            IntMath.log2(3, RoundingMode.UNNECESSARY);
            fail();
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void rangesIterateAndCompare() {
        List<Integer> down = new ArrayList<>();
        IntProgression progression = Ranges.downTo(5, 2);
        for (int value : progression) {
            down.add(value);
        }
        assertEquals("[5, 4, 3, 2]", down.toString());
        assertEquals(67, new IntRange(2, 5).hashCode());
        assertEquals(new IntRange(1, 0), new IntRange(5, 2));
        IntProgressionIterator it = new IntProgressionIterator(1, 5, 2);
        assertEquals(1, it.nextInt());
        assertEquals(3, it.nextInt());
        assertEquals(5, it.nextInt());
        assertTrue(!it.hasNext());
    }

    @Test
    public void longSparseArrayKeepsKeysSorted() {
        LongSparseArray<String> array = new LongSparseArray<>(0);
        for (long key = 40; key > 0; key -= 2) {
            array.put(key, "v" + key);
        }
        array.remove(10);
        assertEquals(19, array.size());
        assertEquals(2, array.keyAt(0));
        assertEquals("v40", array.get(40));
        assertEquals(null, array.get(10));
    }

    @Test
    public void backgroundExecutorRunsOnSharedDaemonThreads() throws Exception {
        assertSame(BackgroundExecutors.backgroundExecutor(), BackgroundExecutors.backgroundExecutor());
        AtomicReference<Thread> ran = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        BackgroundExecutors.backgroundExecutor().execute(() -> {
            ran.set(Thread.currentThread());
            latch.countDown();
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(ran.get().isDaemon());
        assertTrue(ran.get().getName().startsWith("background-"));
    }

    @Test
    public void taskFutureCompletesOnce() throws Exception {
        ConcreteTaskFuture<String> future = new ConcreteTaskFuture<>();
        assertTrue(future.set("done"));
        assertTrue(!future.set("again"));
        assertEquals("done", future.get(1, TimeUnit.SECONDS));
        ConcreteTaskFuture<String> failed = new ConcreteTaskFuture<>();
        failed.setException(new IllegalStateException("x"));
        try {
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
        assertSame(random.getRandom(), random.getRandom());
        assertTrue(RandomSource.getDefault() instanceof StorageRandom);
    }

    @Test
    public void authTokenEqualityAndText() {
        assertEquals(new AuthToken("abc"), new AuthToken("abc"));
        assertEquals(new AuthToken("abc").hashCode(), new AuthToken("abc").hashCode());
        assertNotEquals(new AuthToken("abc"), new AuthToken("abd"));
        assertEquals("AuthToken{token=abc}", new AuthToken("abc").toString());
    }

    @Test
    public void versionInfoJoinsRegisteredVersions() {
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(VersionInfoComponent.component())
                .addComponent(Component.intoSet(dependency("a", "1"), VersionDependency.class))
                .build();
        assertEquals("a/1", runtime.get(VersionInfo.class).getVersion());
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), SdkVersionProvider.getSdkVersion());
    }

    @Test
    public void appExceptionCarriesMessage() {
        assertEquals("boom", new AppException("boom").getMessage());
    }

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
