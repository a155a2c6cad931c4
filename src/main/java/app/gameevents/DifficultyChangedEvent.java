// Memory-game bus event DifficultyChangedEvent: delivered to EventHandler.onLevelAdvance.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

public class DifficultyChangedEvent extends AbstractEvent {

    public static final String TYPE = "DifficultyChangedEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onLevelAdvance(this);
    }
}
