// Selection adapter where one row at a time is chosen.
package adapter;

import java.util.List;

import items.ListItem;

public class SingleSelectAdapter extends SelectionAdapter {

    public SingleSelectAdapter(List<ListItem> items) {
        super(items);
    }

    @Override
    protected void toggle(ListItem item) {
        selectedItems.clear();
        selectedItems.add(item);
    }
}
