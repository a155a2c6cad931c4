// Replacement for the selection game's result: counters and stars of a finished level, shown by the result card.
package app.session;

public class GameResult {
    public int correct;
    public int errors;
    public int score;
    public int points;
    public int rounds;
    public int stars;
    /** Below three stars. */
    public boolean canImprove;
    /** Time shown by the result card; the selection game sets none, so it reads 00:00. */
    public int seconds;
    public int finalSeconds;
    public int delay;
}
