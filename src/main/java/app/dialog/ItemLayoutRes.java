package app.dialog;

public final class ItemLayoutRes {

    /**
     * Because it is assigned in a static block, callers don't inline it as a compile-time
     * constant.
     */
    public static final int itemBackgroundAttrId;

    static {
        // The attribute's number from the original build (0x7f040357) can't be kept: aapt v1 gives
        // attributes type 1, so the id names the attribute.
        itemBackgroundAttrId = com.privedex.okan.R.attr.choiceItemBackground;
    }

}
