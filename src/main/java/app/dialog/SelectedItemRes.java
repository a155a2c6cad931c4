/*
 * Holds the drawable id for a selected choice item's background.
 */
package app.dialog;

public final class SelectedItemRes {

    public static final int backgroundId;

    static {
        backgroundId = com.privedex.okan.R.drawable.choice_item_selected;
    }

}
