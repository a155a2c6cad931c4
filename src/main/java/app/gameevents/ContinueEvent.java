// Memory-game bus event ContinueEvent: delivered to EventHandler.onResultClosed.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * The bus identifies this event by the TYPE string. It carries no data; on delivery it calls
 * EventHandler.onResultClosed.
 */
public class ContinueEvent extends AbstractEvent {

    public static final String TYPE = "ContinueEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onResultClosed(this);
    }
}
