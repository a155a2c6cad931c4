package nodes;

import core.GameEventListener;
import core.GameEvent;

/**
 * Event with no data; accept dispatches to visitAnswerJudged.
 */
public class AnswerJudgedEvent extends GameEvent {
    public static final String TAG = "vc.d";

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitAnswerJudged(this);
    }
}
