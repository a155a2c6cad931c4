// List adapter of the pick-list dialog: shows the items whose title contains the filter text and
// keeps the selected ones.
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privedex.okan.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.selection.SingleItemViewHolder;
import holder.BaseViewHolder;
import items.ItemClickListener;
import items.ListItem;

/**
 * Rows and positions always refer to the filtered list; subclasses differ only in toggle, which
 * decides whether a click adds to the choice or replaces it.
 */
public abstract class SelectionAdapter extends RecyclerView.Adapter<BaseViewHolder<ListItem>> {

    /**
     * Copied once in the constructor and never changed afterwards, so each filter call starts
     * again from every item and a wider text brings hidden rows back.
     */
    private final List<ListItem> allItems;
    private final List<ListItem> shownItems;
    /**
     * Survives filter calls, so a chosen item that the filter hides stays chosen and is still
     * returned by getSelectedItems, which hands out a copy.
     */
    protected final List<ListItem> selectedItems = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private int layoutResId;

    public SelectionAdapter(List<ListItem> items) {
        this.allItems = new ArrayList<>(items);
        this.shownItems = new ArrayList<>(items);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public ListItem getItem(int position) {
        return shownItems.get(position);
    }

    public boolean isSelected(ListItem item) {
        return selectedItems.contains(item);
    }

    public List<ListItem> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    /**
     * Case-insensitive substring match, with a null title treated as empty: text "ap" keeps
     * "Apple" and "Grape", and an empty text keeps every item. The text itself must not be null.
     */
    public void filter(String text) {
        shownItems.clear();
        for (ListItem item : allItems) {
            String title = item.getTitle() == null ? "" : item.getTitle();
            if (title.toLowerCase().contains(text.toLowerCase())) {
                shownItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** Marks the row as chosen; each adapter decides how many rows stay chosen. */
    protected abstract void toggle(ListItem item);

    /**
     * A position outside the shown rows is ignored. Otherwise the whole list is rebound so both
     * the newly and the formerly chosen rows redraw, and the listener then gets the position in
     * the shown list.
     */
    public void onItemClick(View itemView, int position) {
        if (position < 0 || position >= shownItems.size()) return;
        toggle(shownItems.get(position));
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, position);
        }
    }

    @Override
    public BaseViewHolder<ListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_choice_item, parent, false);
        return new SingleItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ListItem> holder, int position) {
        holder.setAdapter(this);
        holder.bindItem(shownItems.get(position));
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }
}
