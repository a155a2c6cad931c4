// Memory-game bus event ThemeSelectReturnEvent: delivered to EventHandler.onUpdateEvent.
package app.gameevents;

import event.AbstractEventHandler;
import event.EventHandler;

public class ThemeSelectReturnEvent extends AbstractEventHandler {

    public static final String TYPE = "ThemeSelectReturnEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onUpdateEvent(this);
    }
}
