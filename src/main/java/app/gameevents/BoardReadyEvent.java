// Memory-game bus event BoardReadyEvent: Session subscribes to it; EventHandler has no callback for it, so delivery does nothing.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

public class BoardReadyEvent extends AbstractEvent {

    public static final String TYPE = "BoardReadyEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
    }
}
