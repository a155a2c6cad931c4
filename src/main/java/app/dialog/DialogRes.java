/*
 * Holds the style id for the pick list dialog, resolved at class load.
 */
package app.dialog;

public final class DialogRes {

    public static final int dialogStyleId;

    static {
        dialogStyleId = com.privedex.okan.R.style.PickListDialog;
    }

}
