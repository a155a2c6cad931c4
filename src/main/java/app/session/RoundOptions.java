// Replacement for the selection game's round: the word id and picture of each option, by position on the board.
package app.session;

import java.util.HashMap;

public class RoundOptions {
    public HashMap<Integer, Integer> wordIds;
    public HashMap<Integer, String> images;
}
