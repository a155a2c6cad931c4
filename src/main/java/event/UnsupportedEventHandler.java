/*
 * Base for EventHandler implementers that fills in three of the eleven callbacks, so a concrete
 * subclass need only write the other eight, plus overrides for any of these three it expects to
 * receive.
 */
package event;

import uievents.PairMismatchedEvent;
import uievents.PairMatchedEvent;
import uievents.LevelCompletedEvent;

/**
 * Each shown callback throws UnsupportedOperationException. Because post is synchronous, that
 * exception reaches whoever published the event.
 */
public abstract class UnsupportedEventHandler implements EventHandler {

    //------------------------------------------------------------------------------------------------------------------
    // events
    //------------------------------------------------------------------------------------------------------------------

    public void onLevelCompleted(LevelCompletedEvent event) {
        throw new UnsupportedOperationException();
    }

    public void onPairMatched(PairMatchedEvent event) {
        throw new UnsupportedOperationException();
    }

    public void onPairMismatched(PairMismatchedEvent event) {
        throw new UnsupportedOperationException();
    }
}
