// Replacement for the selection game's level settings: pictures per round, rounds, time limit and arc size of levels 1 to 4.
package app.session;

public class LevelInfo {
    public final int number;
    /** Pictures shown per round: 2 at level 1 up to 5 at level 4. */
    public final int optionCount;
    public final int rounds;
    public final int total;
    /** Seconds for the whole level. */
    public final int timeLimit;
    /** The game screen's arc runs from 0 to the number of rounds. */
    public final int maxProgress;

    public LevelInfo(int number) {
        this.number = number;
        optionCount = number + 1;
        rounds = 10;
        total = rounds;
        timeLimit = 60;
        maxProgress = rounds;
    }
}
