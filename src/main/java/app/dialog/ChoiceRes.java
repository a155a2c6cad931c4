package app.dialog;

public final class ChoiceRes {

    /**
     * Because these are assigned in the static block, callers don't inline them as compile-time
     * constants.
     */
    public static final int singleChoiceLayoutId;
    public static final int multiChoiceLayoutId;

    static {
        singleChoiceLayoutId = 2131558652;
        multiChoiceLayoutId = 2131558653;
    }

}
