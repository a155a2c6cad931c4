// Memory-game bus event LevelCompletedEvent: delivered to EventHandler.onLevelCompleted.
package uievents;

import event.AbstractEvent;
import event.EventHandler;
import app.board.LevelResult;

/**
 * Carries the finished level's LevelResult. The handler gets the whole event and reads result from
 * it.
 */
public class LevelCompletedEvent extends AbstractEvent {

    /**
     * getKey returns this key; it equals the class's simple name.
     */
    public static final String TYPE = "LevelCompletedEvent";

    public final LevelResult result;

    public LevelCompletedEvent(LevelResult result) {
        this.result = result;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        // Passes the event itself, not just its result.
        handler.onLevelCompleted(this);
    }
}
