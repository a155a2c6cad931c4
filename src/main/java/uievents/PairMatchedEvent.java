// Memory-game bus event PairMatchedEvent: delivered to EventHandler.onPairMatched.
package uievents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * Carries the two values of a matched pair. The constructor sets no order or range on them.
 */
public class PairMatchedEvent extends AbstractEvent {

    /**
     * getKey returns this key; it equals the class's simple name.
     */
    public static final String TYPE = "PairMatchedEvent";

    public final int first;
    public final int second;

    public PairMatchedEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        // Passes the whole event, so onPairMatched reads first and second from it.
        handler.onPairMatched(this);
    }
}
