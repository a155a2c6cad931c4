package app.board;

public class BoardSize {
	public final int sizePx;
	public final int level;
	public final int cellsPerSide;

	/**
	 * Only levels 1 to 6 are accepted; each higher level gives more cells per side and a larger
	 * sizePx.
	 */
	public BoardSize(int level) {
		this.level = level;
		switch (level) {
		case 1:
			cellsPerSide = 8;
			sizePx = 150;
			break;
		case 2:
			cellsPerSide = 10;
			sizePx = 170;
			break;
		case 3:
			cellsPerSide = 12;
			sizePx = 180;
			break;
		case 4:
			cellsPerSide = 15;
			sizePx = 190;
			break;
		case 5:
			cellsPerSide = 17;
			sizePx = 200;
			break;
		case 6:
			cellsPerSide = 20;
			sizePx = 220;
			break;
		default:
			throw new IllegalArgumentException("Select one of predefined sizes");
		}
	}
}
