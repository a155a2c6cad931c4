// Memory-game bus event ContinueEvent: delivered to EventHandler.onOpenEvent.
package app.gameevents;

import event.AbstractEventHandler;
import event.EventHandler;

public class ContinueEvent extends AbstractEventHandler {

    public static final String TYPE = "ContinueEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onOpenEvent(this);
    }
}
