/*
 * Drives a searchable selection list held in a RecyclerView. setItems builds a single- or
 * multi-select adapter from the current mode and layout id, so setSelectionMode and setLayoutResId
 * must come first. Each edit to the search field filters that adapter, and the clear button
 * empties the field, which refilters with an empty string. Item clicks reach the single-select
 * listener only in Single mode. The action button reports the selected items only in Multiple
 * mode.
 */
package app.ui.selection;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.IdRes;

import adapter.MultiSelectAdapter;
import adapter.SelectionAdapter;
import adapter.SingleSelectAdapter;

import items.ChoiceMode;
import items.ItemClickListener;
import items.ItemListener;
import items.ListItem;
import items.MultiSelectListener;

import java.util.List;

public class SelectionViewHolder extends RecyclerView.ViewHolder implements ItemClickListener, View.OnClickListener {

    private TextView clearButton;
    private TextView subtitleView;
    private TextView actionButton;
    private EditText searchField;
    private RecyclerView recyclerView;
    private int layoutResId;
    private LinearLayout container;
    private ItemListener singleSelectListener;
    private MultiSelectListener multiSelectListener;
    private ChoiceMode selectionMode;

    public SelectionViewHolder(View v) {
        super(v);
        bindViews(v);

        // The list is vertical and starts at the top. Fixed size lets the RecyclerView skip
        // relayout when the adapter contents change.
        LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.scrollToPosition(0);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Filtering runs on every text change and goes through getAdapter, so setItems must have
        // installed an adapter before the field can be edited.
        searchField.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) { applyFilter(charSequence); }
            @Override public void afterTextChanged(android.text.Editable s) { }
        });
    }

    private SelectionAdapter createAdapter(List<ListItem> items) {
        // The action button is hidden first, so only the multi-select branch ends with it visible.
        actionButton.setVisibility(View.GONE);

        // Only an explicit Single mode gives a single-select adapter, and any other mode,
        // including none set, gives multi-select. Both adapters call back into onItemClick and use
        // the stored item layout id.
        if (selectionMode == ChoiceMode.Single) {
            SingleSelectAdapter singleSelectAdapter = new SingleSelectAdapter(items);
            singleSelectAdapter.setItemClickListener(this);
            singleSelectAdapter.setLayoutResId(layoutResId);
            return singleSelectAdapter;
        } else {
            MultiSelectAdapter multiSelectAdapter = new MultiSelectAdapter(items);
            multiSelectAdapter.setItemClickListener(this);
            multiSelectAdapter.setLayoutResId(layoutResId);
            actionButton.setVisibility(View.VISIBLE);
            return multiSelectAdapter;
        }
    }

    /**
     * The cast follows the current mode, as createAdapter does, so no mode set means multi-select.
     * If the mode changes after setItems, the cast no longer matches the installed adapter, so
     * call setItems again after setSelectionMode.
     */
    private SelectionAdapter getAdapter() {
        if (selectionMode != ChoiceMode.Single) {
            return ((MultiSelectAdapter) recyclerView.getAdapter());
        } else {
            return ((SingleSelectAdapter) recyclerView.getAdapter());
        }
    }

    private void bindViews(View v) {
        // The view ids come from IdRes, and onClick compares clicked ids against the same
        // constants.
        searchField = (EditText) v.findViewById(IdRes.searchField);
        recyclerView = (RecyclerView) v.findViewById(IdRes.recyclerView);
        clearButton = (TextView) v.findViewById(IdRes.clearButton);
        container = (LinearLayout) v.findViewById(IdRes.container);
        subtitleView = (TextView) v.findViewById(IdRes.subtitleView);
        actionButton = (TextView) v.findViewById(IdRes.actionButton);

        // Both buttons share this holder as their listener, and onClick tells them apart by view
        // id.
        clearButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    private void applyFilter(CharSequence text) {
        getAdapter().filter(text.toString());
    }

    private void notifyMultiSelection() {
        // The selected items are reported only when a listener is set and the mode is exactly
        // Multiple. A null mode gives a multi-select adapter but never reports.
        if (multiSelectListener != null && selectionMode == ChoiceMode.Multiple) {
            multiSelectListener.onItemsSelected(getAdapter().getSelectedItems());
        }
    }

    public void setContainerVisible(boolean visible) {
        // INVISIBLE hides the container while keeping its layout space, unlike GONE.
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setItems(List<ListItem> items) {
        // Replacing the adapter drops any earlier selection and filter state, because a fresh
        // adapter is built from the list.
        recyclerView.setAdapter(createAdapter(items));
    }

    public void setSelectionMode(ChoiceMode mode) {
        // Changing the mode alone does not rebuild the adapter, because it is read only in
        // createAdapter, getAdapter and the click checks.
        selectionMode = mode;
    }

    public void setSingleSelectListener(ItemListener listener) {
        singleSelectListener = listener;
    }

    public void setContainerClickListener(View.OnClickListener containerClickListener) {
        container.setOnClickListener(containerClickListener);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Clicks are forwarded only in Single mode with a listener set. The item is looked up by
        // its adapter position.
        if (singleSelectListener != null && selectionMode == ChoiceMode.Single) {
            singleSelectListener.onItemSelected(getAdapter().getItem(position));
        }
    }

    public SelectionViewHolder setHint(String hint) {
        searchField.setHint(hint);
        return this;
    }

    public SelectionViewHolder setActionText(String text) {
        actionButton.setText(text);
        return this;
    }

    /**
     * The id is stored for the next setItems call and does not affect an adapter that is already
     * installed.
     */
    public SelectionViewHolder setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public SelectionViewHolder setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.clearButton) {
            // Clearing the text fires onTextChanged, so the list is refiltered with an empty
            // query.
            searchField.setText("");
        } else if (v.getId() == IdRes.actionButton) {
            notifyMultiSelection();
        }
    }
}
