package event;

import uievents.BoardResetEvent;
import uievents.CardSelectedEvent;
import uievents.LevelCompletedEvent;

/**
 * Each shown callback throws UnsupportedOperationException. Because publish is synchronous, that
 * exception reaches whoever published the event.
 */
public abstract class UnsupportedEventHandler implements EventHandler {

    //------------------------------------------------------------------------------------------------------------------
    // events
    //------------------------------------------------------------------------------------------------------------------

    public void onPurchaseEvent(LevelCompletedEvent event) {
        throw new UnsupportedOperationException();
    }

    public void onAdEvent(CardSelectedEvent event) {
        throw new UnsupportedOperationException();
    }

    public void onErrorEvent(BoardResetEvent event) {
        throw new UnsupportedOperationException();
    }
}
