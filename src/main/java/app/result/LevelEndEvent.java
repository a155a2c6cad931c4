// Replacement for the writing game's round-end event: carries the finished round's stats to the game screen.
package app.result;

import app.board.Stats;
import core.GameEventListener;
import core.GameEvent;

public class LevelEndEvent extends GameEvent {
    public static final String TAG = "vc.m";
    public final Stats stats;

    public LevelEndEvent(Stats stats) {
        this.stats = stats;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitLevelEnd(this);
    }
}
