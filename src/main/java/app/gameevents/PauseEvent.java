// Memory-game bus event PauseEvent: delivered to EventHandler.onShowPreview.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

public class PauseEvent extends AbstractEvent {

    public static final String TYPE = "PauseEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onShowPreview(this);
    }
}
