package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitLevelExit.
 */
public class LevelExitEvent extends GameEvent {
    public static final String TAG = "vc.e";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitLevelExit(this);
    }
}
