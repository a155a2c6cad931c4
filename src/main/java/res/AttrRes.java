package res;

/**
 * Holds one resource id; as a static final int it is inlined wherever it is used.
 */
public final class AttrRes {
    // The anim's number from the original build (0x7f010029) can't be kept: aapt v1 gives type 1 to
    // attributes, so the id names the anim.
    public static final int id = com.privedex.okan.R.anim.text_boomb;
}
