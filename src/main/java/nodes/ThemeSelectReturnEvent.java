package nodes;

import core.GameEventListener;
import core.Node;

/**
 * Node with no data; accept dispatches to visitThemeSelectReturn.
 */
public class ThemeSelectReturnEvent extends Node {
    public static final String TAG = "vc.i";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitThemeSelectReturn(this);
    }
}
