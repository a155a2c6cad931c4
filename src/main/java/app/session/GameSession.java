// Replacement for the selection game's session: the level being played, its category, the current round's options and the result.
package app.session;

import app.game2.GameCategory;

public class GameSession {
    public LevelInfo level;
    public GameCategory category;
    public RoundOptions options;
    public GameResult result;
}
