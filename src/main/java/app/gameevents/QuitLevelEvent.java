// Memory-game bus event QuitLevelEvent: delivered to EventHandler.onQuitEvent.
package app.gameevents;

import event.AbstractEventHandler;
import event.EventHandler;

public class QuitLevelEvent extends AbstractEventHandler {

    public static final String TYPE = "QuitLevelEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onQuitEvent(this);
    }
}
