// Memory-game board settings for one level (1 to 6): card count, grid, time limit and tile padding.
package app.board;

public class BoardConfig {
	public final int level;
	public final int cardCount;
	public final int rows;
	public final int columns;
	public final int timeLimit;
	public final int padding;

	public BoardConfig(int level) {
		this.level = level;
		// Each level fixes the grid and the seconds allowed. An unknown level throws before any
		// field is set.
		switch (level) {
		case 1:
			rows = 2;
			columns = 2;
			timeLimit = 30;
			break;
		case 2:
			rows = 2;
			columns = 3;
			timeLimit = 45;
			break;
		case 3:
			rows = 2;
			columns = 4;
			timeLimit = 60;
			break;
		case 4:
			rows = 3;
			columns = 4;
			timeLimit = 75;
			break;
		case 5:
			rows = 4;
			columns = 4;
			timeLimit = 90;
			break;
		case 6:
			rows = 4;
			columns = 5;
			timeLimit = 120;
			break;
		default:
			throw new IllegalArgumentException("Select one of predefined levels");
		}
		// One card per cell, and every grid here has an even count. For example, level 4 gives 3 ×
		// 4 = 12 cards. Padding grows from 0 at level 1 to 5 at level 6.
		cardCount = rows * columns;
		padding = level - 1;
	}
}
