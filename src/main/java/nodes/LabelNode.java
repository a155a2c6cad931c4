package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node holding an immutable int; accept dispatches to visitLabel.
 */
public class LabelNode extends Node {
    public static final String TAG = "vc.c";
    public final int value;

    public LabelNode(int value) {
        this.value = value;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitLabel(this);
    }
}
