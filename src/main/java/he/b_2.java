package he;

import ae.n0_2;
import ae.o0_2;
import ae.w0_2;

import java.util.Map;

/**
 * <p>
 * Provider class for the Round-robin policy
 * </p>
 */

public final class b_2 extends o0_2 {


    /**
     * Not read by any method shown here.
     */
    public static final int b = 0;


    @Override
    public boolean d() {
        return true;
    }

    /**
     * Always returns 5.
     */
    @Override
    public int c() {
        return 5;
    }

    @Override
    public String b() {
        return "round_robin";
    }

    /**
     * Each call creates a new a_2 bound to the given helper.
     */
    @Override
    public n0_2 a(n0_2.d_2 helper) {
        return new a_2(helper);
    }

    /**
     * The raw map is ignored, and the same fixed message is always used.
     */
    @Override
    public w0_2.c_2 e(Map<String, ?> rawLoadBalancingPolicyConfig) {
        return w0_2.c_2.a("no service config");
    }
}
