package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitNextWord.
 */
public class NextWordEvent extends GameEvent {
    public static final String TAG = "vc.f";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitNextWord(this);
    }
}
