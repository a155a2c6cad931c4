// Memory-game bus event CardFlipEvent: delivered to EventHandler.onCardFlipped.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

/**
 * The bus identifies this event by TYPE. The index field travels with the event, since handleEvent
 * passes the whole event to EventHandler.onCardFlipped.
 */
public class CardFlipEvent extends AbstractEvent {

    public static final String TYPE = "CardFlipEvent";

    public final int index;

    public CardFlipEvent(int index) {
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
