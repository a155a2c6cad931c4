package app.game4;

import java.util.List;

// Categories 1-5 - person, food, animals, nature, grammar
// Category 6 - complete collection

public class Category {

    public int id;
    public String name;
    public String background;
    public List<WordCard> cards;
    /**
     * Read from saved writing progress, except for Person, which is always true.
     */
    public boolean unlocked;

    public Category() {

    }
}
