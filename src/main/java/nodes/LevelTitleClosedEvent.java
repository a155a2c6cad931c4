package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitLevelTitleClosed.
 */
public class LevelTitleClosedEvent extends GameEvent {
    public static final String TAG = "vc.h";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitLevelTitleClosed(this);
    }
}
