// View ids of the pick-list dialog and its rows.
package app.dialog;

import com.privedex.okan.R;

/**
 * Aliases of the R.id values, through which the pick-list dialog finds its views. Each value is
 * read from R when this class initializes.
 */
public final class IdRes {
    public static final int searchField = R.id.choice_search_field;
    public static final int recyclerView = R.id.choice_recycler_view;
    public static final int clearButton = R.id.choice_clear_button;
    public static final int container = R.id.choice_container;
    public static final int subtitleView = R.id.choice_subtitle;
    public static final int actionButton = R.id.choice_action_button;
    public static final int dismissButtonId = R.id.choice_container;
    public static final int label = R.id.choice_label;
}
