// Memory-game bus event QuitLevelEvent: delivered to EventHandler.onBackToLevels.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * The bus identifies this event by the TYPE string. It carries no data; on delivery it calls
 * EventHandler.onBackToLevels.
 */
public class QuitLevelEvent extends AbstractEvent {

    public static final String TYPE = "QuitLevelEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onBackToLevels(this);
    }
}
