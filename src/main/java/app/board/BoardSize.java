package app.board;

public class BoardSize {
	public final int timeLimit;
	public final int level;
	public final int wordCount;

	/**
	 * Only levels 1 to 6 are accepted; each higher level gives more words and a longer
	 * timeLimit.
	 */
	public BoardSize(int level) {
		this.level = level;
		switch (level) {
		case 1:
			wordCount = 8;
			timeLimit = 150;
			break;
		case 2:
			wordCount = 10;
			timeLimit = 170;
			break;
		case 3:
			wordCount = 12;
			timeLimit = 180;
			break;
		case 4:
			wordCount = 15;
			timeLimit = 190;
			break;
		case 5:
			wordCount = 17;
			timeLimit = 200;
			break;
		case 6:
			wordCount = 20;
			timeLimit = 220;
			break;
		default:
			throw new IllegalArgumentException("Select one of predefined sizes");
		}
	}
}
