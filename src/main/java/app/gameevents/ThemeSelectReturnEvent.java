// Memory-game bus event ThemeSelectReturnEvent: delivered to EventHandler.onShowPreview.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * The bus identifies this event by the TYPE string. It carries no data; on delivery it calls
 * EventHandler.onShowPreview, whose name differs from the event's.
 */
public class ThemeSelectReturnEvent extends AbstractEvent {

    public static final String TYPE = "ThemeSelectReturnEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onShowPreview(this);
    }
}
