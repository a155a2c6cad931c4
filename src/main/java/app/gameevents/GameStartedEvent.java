// Memory-game bus event GameStartedEvent: delivered to EventHandler.onResultClosed.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

public class GameStartedEvent extends AbstractEvent {

    public static final String TYPE = "GameStartedEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onResultClosed(this);
    }
}
