// Memory-game bus event BoardClearedEvent: delivered to EventHandler.onBackToLevels.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

public class BoardClearedEvent extends AbstractEvent {

    public static final String TYPE = "BoardClearedEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onBackToLevels(this);
    }
}
