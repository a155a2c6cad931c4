package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node holding an immutable int; accept dispatches to visitValue.
 */
public class ValueNode extends Node {
    public static final String TAG = "vc.a";
    public final int value;

    public ValueNode(int value) {
        this.value = value;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitValue(this);
    }
}
