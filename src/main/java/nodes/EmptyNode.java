package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node with no data; accept dispatches to visitEmpty.
 */
public class EmptyNode extends Node {
    public static final String TAG = "vc.b";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitEmpty(this);
    }
}
