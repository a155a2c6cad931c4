package app.dialog;

public final class ItemLayoutRes {

    /**
     * Because it is assigned in a static block, callers don't inline it as a compile-time
     * constant.
     */
    public static final int itemLayoutId;

    static {
        itemLayoutId = 2130969687;
    }

}
