package he;

import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import io.grpc.NameResolver;

import java.util.Map;

/**
 * <p>
 * Provider class for the Round-robin policy
 * </p>
 */

public final class RoundRobinLoadBalancerProvider extends LoadBalancerProvider {


    /**
     * Not read by any method shown here.
     */
    public static final int b = 0;


    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Always returns 5.
     */
    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public String getPolicyName() {
        return "round_robin";
    }

    /**
     * Each call creates a new RoundRobinLoadBalancer bound to the given helper.
     */
    @Override
    public LoadBalancer newLoadBalancer(LoadBalancer.Helper helper) {
        return new RoundRobinLoadBalancer(helper);
    }

    /**
     * The raw map is ignored, and the same fixed message is always used.
     */
    @Override
    public NameResolver.ConfigOrError parseLoadBalancingPolicyConfig(Map<String, ?> rawLoadBalancingPolicyConfig) {
        return NameResolver.ConfigOrError.fromConfig("no service config");
    }
}
