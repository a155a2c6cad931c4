package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node with no data; accept dispatches to visitExit.
 */
public class ExitNode extends Node {
    public static final String TAG = "vc.e";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitExit(this);
    }
}
