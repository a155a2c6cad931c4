/*
 * Holds a game's score, timing, points, stars and retry flag in public mutable fields.
 */
package app.board;

public class Stats {

	public int score;
	public int secondsUsed;
	public int stars;
	public int secondsLeft;
	public int points;
	public boolean retry;
	public int total;
}
