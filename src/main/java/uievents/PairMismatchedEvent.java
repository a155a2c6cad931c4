// Memory-game bus event PairMismatchedEvent: delivered to EventHandler.onPairMismatched.
package uievents;

import event.AbstractEventHandler;
import event.EventHandler;

public class PairMismatchedEvent extends AbstractEventHandler {

    public static final String TYPE = "PairMismatchedEvent";

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onPairMismatched(this);
    }
}
