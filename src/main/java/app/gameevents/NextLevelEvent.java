// Memory-game bus event NextLevelEvent: delivered to EventHandler.onLevelAdvance.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * The bus identifies this event by the TYPE string. It carries no data; on delivery it calls
 * EventHandler.onLevelAdvance.
 */
public class NextLevelEvent extends AbstractEvent {

    public static final String TYPE = "NextLevelEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onLevelAdvance(this);
    }
}
