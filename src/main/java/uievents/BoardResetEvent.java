// Memory-game bus event BoardResetEvent: delivered to EventHandler.onErrorEvent.
package uievents;

import event.AbstractEventHandler;
import event.EventHandler;

public class BoardResetEvent extends AbstractEventHandler {

    public static final String TYPE = "BoardResetEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onErrorEvent(this);
    }
}
