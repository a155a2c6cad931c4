/*
 * Holds the layout ids for the single-choice and multi-choice dialog contents, resolved once at
 * class load.
 */
package app.dialog;

public final class ChoiceRes {

    public static final int singleChoiceLayoutId;
    public static final int multiChoiceLayoutId;

    static {
        singleChoiceLayoutId = com.privedex.okan.R.layout.dialog_single_choice;
        multiChoiceLayoutId = com.privedex.okan.R.layout.dialog_multi_choice;
    }

}
