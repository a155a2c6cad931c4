// One row of the pick-list dialog: an id and the name shown for it.
package items;

public class ListItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public static class ItemBuilder {
        private final ListItem item = new ListItem();

        public ItemBuilder setId(String id) {
            item.id = id;
            return this;
        }

        public ItemBuilder setName(String name) {
            item.name = name;
            return this;
        }

        public ListItem build() {
            return item;
        }
    }
}
