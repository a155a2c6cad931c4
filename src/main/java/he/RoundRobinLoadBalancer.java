// Round-robin load balancer that he.RoundRobinLoadBalancerProvider creates: one subchannel per address group, picks cycle over the READY ones.
package he;

import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class RoundRobinLoadBalancer extends LoadBalancer {

    private final Helper helper;
    /**
     * One subchannel per address group. It is reused while its group keeps appearing in later
     * resolutions and created only for groups not yet present.
     */
    private final Map<EquivalentAddressGroup, Subchannel> subchannels = new LinkedHashMap<>();
    /**
     * Holds the last known state of each live subchannel, in insertion order. onSubchannelState
     * checks membership here, so removing an entry makes later callbacks from that subchannel
     * ignored.
     */
    private final Map<Subchannel, ConnectivityState> states = new LinkedHashMap<>();

    RoundRobinLoadBalancer(Helper helper) {
        this.helper = helper;
    }

    @Override
    public Status acceptResolvedAddresses(ResolvedAddresses resolvedAddresses) {
        List<EquivalentAddressGroup> groups = resolvedAddresses.getAddresses();
        // An empty list sets a failing picker through handleNameResolutionError and returns the
        // same status. Existing subchannels are kept.
        if (groups.isEmpty()) {
            Status unavailable = Status.UNAVAILABLE.withDescription("NameResolver returned no usable address");
            handleNameResolutionError(unavailable);
            return unavailable;
        }
        // The wanted set is built from the whole list before any removal, so the pass below keeps
        // every group that is still resolved.
        Set<EquivalentAddressGroup> wanted = new HashSet<>(groups);
        for (EquivalentAddressGroup group : groups) {
            if (subchannels.containsKey(group)) {
                continue;
            }
            // A new subchannel is recorded as IDLE before start and asked to connect at once. The
            // listener captures this subchannel, so its updates land on its own entry.
            final Subchannel subchannel = helper.createSubchannel(
                    CreateSubchannelArgs.newBuilder().setAddresses(group).build());
            subchannels.put(group, subchannel);
            states.put(subchannel, ConnectivityState.IDLE);
            subchannel.start(info -> onSubchannelState(subchannel, info));
            subchannel.requestConnection();
        }
        // Dropped groups leave states before shutdown, so any late callback from them fails the
        // containsKey check.
        Iterator<Map.Entry<EquivalentAddressGroup, Subchannel>> it = subchannels.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EquivalentAddressGroup, Subchannel> entry = it.next();
            if (!wanted.contains(entry.getKey())) {
                states.remove(entry.getValue());
                entry.getValue().shutdown();
                it.remove();
            }
        }
        // With no failure status passed, an all-failed set gets a picker that fails with plain
        // UNAVAILABLE.
        updateBalancingState(null);
        return Status.OK;
    }

    private void onSubchannelState(Subchannel subchannel, ConnectivityStateInfo info) {
        // SHUTDOWN is never recorded, so a subchannel that is closing cannot change the picker.
        if (!states.containsKey(subchannel) || info.getState() == ConnectivityState.SHUTDOWN) {
            return;
        }
        states.put(subchannel, info.getState());
        // An IDLE subchannel is asked to reconnect straight away rather than waiting for a pick.
        if (info.getState() == ConnectivityState.IDLE) {
            subchannel.requestConnection();
        }
        updateBalancingState(info.getState() == ConnectivityState.TRANSIENT_FAILURE ? info.getStatus() : null);
    }

    /**
     * Any READY entry wins. Otherwise any IDLE or CONNECTING entry gives CONNECTING. Otherwise the
     * state is TRANSIENT_FAILURE. Example: {A READY, B TRANSIENT_FAILURE} gives READY with picker
     * [A]; {A TRANSIENT_FAILURE, B IDLE} gives CONNECTING.
     */
    private void updateBalancingState(Status failure) {
        List<Subchannel> ready = new ArrayList<>();
        boolean connecting = false;
        for (Map.Entry<Subchannel, ConnectivityState> entry : states.entrySet()) {
            if (entry.getValue() == ConnectivityState.READY) {
                ready.add(entry.getKey());
            } else if (entry.getValue() != ConnectivityState.TRANSIENT_FAILURE) {
                connecting = true;
            }
        }
        if (!ready.isEmpty()) {
            helper.updateBalancingState(ConnectivityState.READY, new ReadyPicker(ready));
        } else if (connecting) {
            helper.updateBalancingState(ConnectivityState.CONNECTING, new FixedPicker(PickResult.withNoResult()));
        } else {
            helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE,
                    new FixedPicker(PickResult.withError(failure != null ? failure : Status.UNAVAILABLE)));
        }
    }

    @Override
    public void handleNameResolutionError(Status error) {
        // While any subchannel is READY, a resolution error leaves the working picker in place.
        if (!states.containsValue(ConnectivityState.READY)) {
            helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new FixedPicker(PickResult.withError(error)));
        }
    }

    @Override
    public void shutdown() {
        // Both maps are cleared, so callbacks arriving after shutdown find no entry and are
        // dropped.
        for (Subchannel subchannel : subchannels.values()) {
            subchannel.shutdown();
        }
        subchannels.clear();
        states.clear();
    }

    /** Hands out the READY subchannels in turn. */
    private static final class ReadyPicker extends SubchannelPicker {
        private final List<Subchannel> list;
        /**
         * Every state change builds a new picker, so the rotation restarts at the first READY
         * subchannel.
         */
        private final AtomicInteger index = new AtomicInteger();

        ReadyPicker(List<Subchannel> list) {
            this.list = list;
        }

        @Override
        public PickResult pickSubchannel(PickSubchannelArgs args) {
            // floorMod keeps the index in range after the counter overflows to negative: with 3
            // subchannels, Integer.MIN_VALUE maps to 1. The list is never empty, because this
            // picker is only built from a non-empty READY list.
            return PickResult.withSubchannel(list.get(Math.floorMod(index.getAndIncrement(), list.size())));
        }
    }

    /** Always gives the same result (no result yet, or an error). */
    private static final class FixedPicker extends SubchannelPicker {
        private final PickResult result;

        FixedPicker(PickResult result) {
            this.result = result;
        }

        @Override
        public PickResult pickSubchannel(PickSubchannelArgs args) {
            return result;
        }
    }
}
