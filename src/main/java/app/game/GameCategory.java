/*
 * Mutable holder for one category's display data and unlock flag.
 */
package app.game;

import java.util.List;

public class GameCategory {

    public int id;
    public String name;
    public String backgroundImage;
    public List<String> imagePaths;
    public boolean active;
}
