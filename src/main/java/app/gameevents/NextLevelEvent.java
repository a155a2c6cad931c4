// Memory-game bus event NextLevelEvent: delivered to EventHandler.onMenuEvent.
package app.gameevents;

import event.AbstractEventHandler;
import event.EventHandler;

public class NextLevelEvent extends AbstractEventHandler {

    public static final String TYPE = "NextLevelEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onMenuEvent(this);
    }
}
