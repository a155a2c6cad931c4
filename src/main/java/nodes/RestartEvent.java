package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitRestart.
 */
public class RestartEvent extends GameEvent {
    public static final String TAG = "vc.b";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitRestart(this);
    }
}
