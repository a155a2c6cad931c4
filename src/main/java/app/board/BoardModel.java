// One memory-game board: its level settings, category, card pairs and, once it ends, the result.
package app.board;

import app.game.GameCategory;

public class BoardModel {
	public BoardConfig config;
	public GameCategory category;
	public PairMap pairMap;
	public LevelResult result;
}
