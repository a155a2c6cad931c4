// Memory-game bus event GameOverEvent: delivered to EventHandler.onTimeUp.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * The bus identifies this event by the TYPE string. It carries no data; on delivery it calls
 * EventHandler.onTimeUp.
 */
public class GameOverEvent extends AbstractEvent {

    public static final String TYPE = "GameOverEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onTimeUp(this);
    }
}
