package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitContinue.
 */
public class ContinueEvent extends GameEvent {
    public static final String TAG = "vc.g";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitContinue(this);
    }
}
