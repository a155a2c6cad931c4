package app.memorygame;

import androidx.fragment.app.Fragment;

import event.EventHandler;
import uievents.BoardResetEvent;
import uievents.CardSelectedEvent;
import uievents.LevelCompletedEvent;
import app.gameevents.BoardClearedEvent;
import app.gameevents.CardsMatchedEvent;
import app.gameevents.DifficultyChangedEvent;
import app.gameevents.GameLauncher;
import app.gameevents.GameOverEvent;
import app.gameevents.GameStartedEvent;
import app.gameevents.PauseEvent;
import app.gameevents.TimerTickEvent;

/**
 * Every handler throws UnsupportedOperationException. Subclasses override only the events they
 * register for, so an event that reaches a handler that was not overridden fails at runtime. The
 * handler names do not match the event types they take; onAdEvent receives CardSelectedEvent, for
 * example.
 */
public class BaseGameFragment extends Fragment implements EventHandler {

    @Override
    public void onProgressEvent(CardsMatchedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onUserEvent(GameOverEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onHintEvent(GameLauncher event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onOpenEvent(GameStartedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onUpdateEvent(PauseEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onQuitEvent(BoardClearedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onMenuEvent(DifficultyChangedEvent event) {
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
    public void onBannerEvent(TimerTickEvent event) {
        throw new UnsupportedOperationException();
    }
}
