/*
 * Groups one game's board size, category, stats and random holder in public fields.
 */
package app.board;

public class Game {

	public BoardSize boardSize;
	public app.game4.Category category;
	public Stats stats;
	public RandomHolder random;

}
