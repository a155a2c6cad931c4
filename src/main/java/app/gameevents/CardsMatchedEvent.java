// Memory-game bus event CardsMatchedEvent: delivered to EventHandler.onCardFlipped.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

public class CardsMatchedEvent extends AbstractEvent {

    public static final String TYPE = "CardsMatchedEvent";

    public final int index;

    public CardsMatchedEvent(int index) {
        this.index = index;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onCardFlipped(this);
    }
}
