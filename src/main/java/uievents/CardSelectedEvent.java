// Memory-game bus event CardSelectedEvent: delivered to EventHandler.onAdEvent.
package uievents;

import event.AbstractEventHandler;
import event.EventHandler;

public class CardSelectedEvent extends AbstractEventHandler {

    public static final String TYPE = "CardSelectedEvent";

    public final int first;
    public final int second;

    public CardSelectedEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onAdEvent(this);
    }
}
