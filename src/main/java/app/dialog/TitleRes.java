package app.dialog;

public final class TitleRes {

    /**
     * Because it is assigned in a static block, callers don't inline it as a compile-time
     * constant.
     */
    public static final int titleId;

    static {
        titleId = 2131099785;
    }

}
