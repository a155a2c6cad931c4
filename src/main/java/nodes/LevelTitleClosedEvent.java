package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node with no data; accept dispatches to visitLevelTitleClosed.
 */
public class LevelTitleClosedEvent extends Node {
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
