// Replacement for the selection game's result event: carries the finished game's result to the game screen.
package app.events;

import app.core.BaseEvent;
import app.core.NodeVisitor;
import app.session.GameResult;

public class ResultScreenEvent extends BaseEvent {

    public static final String TYPE_NAME = "lc.r";

    public final GameResult result;

    public ResultScreenEvent(GameResult r) {
        result = r;
    }

    @Override
    public String getName() {
        return TYPE_NAME;
    }

    @Override
    protected void accept(NodeVisitor visitor) {
        visitor.visitResultScreenEvent(this);
    }
}
