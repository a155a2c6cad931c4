// Memory-game bus event PairMismatchedEvent: delivered to EventHandler.onPairMismatched.
package uievents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * Carries no data; only the fact that a mismatch happened reaches onPairMismatched.
 */
public class PairMismatchedEvent extends AbstractEvent {

    public static final String TYPE = "PairMismatchedEvent";

    @Override
    public String getKey() {
        // Every instance returns this same key.
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onPairMismatched(this);
    }
}
