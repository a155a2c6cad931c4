package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node with no data; accept dispatches to visitRoundStopped.
 */
public class RoundStoppedEvent extends Node {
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
