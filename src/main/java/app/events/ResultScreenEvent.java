// Replacement for the selection game's result event: carries the finished game's result to the game screen.
package app.events;

import app.core.BaseNode;
import app.core.NodeVisitor;
import app.session.GameResult;

public class ResultScreenEvent extends BaseNode {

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
