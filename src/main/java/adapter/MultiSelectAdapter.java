// Selection adapter where each click adds or removes a row from the chosen ones.
package adapter;

import java.util.List;

import items.ListItem;

public class MultiSelectAdapter extends SelectionAdapter {

    public MultiSelectAdapter(List<ListItem> items) {
        super(items);
    }

    @Override
    protected void toggle(ListItem item) {
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
    }
}
