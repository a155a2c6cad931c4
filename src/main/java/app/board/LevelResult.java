// Outcome of one memory-game board, as Session.endGame fills it and the result card shows it.
package app.board;

public class LevelResult {
	public int stars;
	public int score;
	public int timeLeft;
	public int elapsed;
	public boolean firstTime;
}
