// Receives the row picked in a single-choice list.
package items;

public interface ItemListener {
    void onItemSelected(ListItem item);
}
