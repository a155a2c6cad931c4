/*
 * Carries one int from the code that posts it to a listener's visitAnswer. The bus files it under
 * TAG, because GameEvent.key returns getTag.
 */
package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event holding an immutable int; accept dispatches to visitAnswer.
 */
public class AnswerEvent extends GameEvent {
    public static final String TAG = "vc.a";
    public final int value;

    public AnswerEvent(int value) {
        this.value = value;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitAnswer(this);
    }
}
