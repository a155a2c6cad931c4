package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitRoundStopped.
 */
public class RoundStoppedEvent extends GameEvent {
    public static final String TAG = "vc.l";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitRoundStopped(this);
    }
}
