// Memory-game bus event LevelStartEvent: delivered to EventHandler.onLevelStart.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * The bus identifies this event by TYPE. The level number travels with the event, since
 * handleEvent passes the whole event to EventHandler.onLevelStart.
 */
public class LevelStartEvent extends AbstractEvent {

    public static final String TYPE = "LevelStartEvent";

    public final int level;

    public LevelStartEvent(int level) {
        this.level = level;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onLevelStart(this);
    }
}
