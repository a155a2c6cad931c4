package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitThemeSelectReturn.
 */
public class ThemeSelectReturnEvent extends GameEvent {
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
