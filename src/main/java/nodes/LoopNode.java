package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node with no data; accept dispatches to visitLoop.
 */
public class LoopNode extends Node {
    public static final String TAG = "vc.l";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitLoop(this);
    }
}
