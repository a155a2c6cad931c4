/*
 * Carries one int to a listener's visitLevelSelected. The bus files it under TAG, because
 * GameEvent.key returns getTag, and deliver then calls accept.
 */
package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event holding an immutable int; accept dispatches to visitLevelSelected.
 */
public class LevelSelectedEvent extends GameEvent {
    public static final String TAG = "vc.c";
    public final int value;

    public LevelSelectedEvent(int value) {
        this.value = value;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitLevelSelected(this);
    }
}
