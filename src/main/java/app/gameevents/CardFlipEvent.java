// Memory-game bus event CardFlipEvent: delivered to EventHandler.onProgressEvent.
package app.gameevents;

import event.AbstractEventHandler;
import event.EventHandler;

public class CardFlipEvent extends AbstractEventHandler {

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
        handler.onProgressEvent(this);
    }
}
