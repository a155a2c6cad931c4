package app.memorygame;

import androidx.fragment.app.Fragment;

import event.EventHandler;
import uievents.BoardResetEvent;
import uievents.CardSelectedEvent;
import uievents.LevelCompletedEvent;
import app.gameevents.QuitLevelEvent;
import app.gameevents.CardFlipEvent;
import app.gameevents.NextLevelEvent;
import app.gameevents.ThemeSelectedEvent;
import app.gameevents.GameOverEvent;
import app.gameevents.ContinueEvent;
import app.gameevents.ThemeSelectReturnEvent;
import app.gameevents.LevelStartEvent;

/**
 * Every handler throws UnsupportedOperationException. Subclasses override only the events they
 * register for, so an event that reaches a handler that was not overridden fails at runtime. The
 * handler names do not match the event types they take; onAdEvent receives CardSelectedEvent, for
 * example.
 */
public class BaseGameFragment extends Fragment implements EventHandler {

    @Override
    public void onProgressEvent(CardFlipEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onUserEvent(GameOverEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onHintEvent(ThemeSelectedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onOpenEvent(ContinueEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onUpdateEvent(ThemeSelectReturnEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onQuitEvent(QuitLevelEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onMenuEvent(NextLevelEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onErrorEvent(BoardResetEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAdEvent(CardSelectedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPurchaseEvent(LevelCompletedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBannerEvent(LevelStartEvent event) {
        throw new UnsupportedOperationException();
    }
}
