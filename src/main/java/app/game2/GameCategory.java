/*
 * Mutable fields describing one game category, filled in directly by CategoryFactory.
 */
package app.game2;

import java.util.List;

public class GameCategory {
    public String backgroundImage;
    public int id;
    public List<GameItem> items;
    public String title;
    public boolean unlocked;
}
