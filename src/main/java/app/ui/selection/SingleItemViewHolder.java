/*
 * Binds one ListItem to a clickable label row. The row uses the selected background when the
 * adapter reports the item selected, and the theme's item background otherwise. Clicks are
 * forwarded to the adapter with the row's current adapter position.
 */
package app.ui.selection;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.dialog.IdRes;
import app.dialog.ItemLayoutRes;
import app.dialog.SelectedItemRes;

import holder.BaseViewHolder;

import items.ListItem;

public class SingleItemViewHolder extends BaseViewHolder<ListItem> implements View.OnClickListener {

    private TextView label;

    public SingleItemViewHolder(View view) {
        super(view);
        label = (TextView) view.findViewById(IdRes.label);
    }

    @Override public void bindItem(ListItem item) {
        label.setText(item.getTitle());

        // The left padding is read before the background changes, because setting a background
        // resource can replace the view's padding. It is then reapplied to all four sides, so the
        // padding comes out uniform.
        int padding = label.getPaddingLeft();

        if (getAdapter() != null) {
            if (getAdapter().isSelected(item)) {
                label.setBackgroundResource(SelectedItemRes.backgroundId);
            } else {
                TypedValue typedValue = new TypedValue();
                // The theme attribute is resolved to a resource id, so the unselected background
                // follows the current theme.
                getContext().getTheme().resolveAttribute(ItemLayoutRes.itemBackgroundAttrId, typedValue, true);
                label.setBackgroundResource(typedValue.resourceId);
            }
        }

        label.setPadding(padding, padding, padding, padding);
        label.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        Log.i(TAG, "Row clicked!");
        // Without an attached adapter a click is only logged and not forwarded.
        if (getAdapter() != null) {
            getAdapter().onItemClick(v, getAdapterPosition());
        }
    }
}
