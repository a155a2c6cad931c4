// Receives the rows picked in a multiple-choice list.
package items;

import java.util.List;

public interface MultiSelectListener {
    void onItemsSelected(List<ListItem> items);
}
