package app.board;

/**
 * Mutable counters with no checks; they start at zero and false.
 */
public class Stats {

	public int score;
	public int hits;
	public int stars;
	public int streak;
	public int bestStreak;
	public boolean finished;
	public int total;
}
