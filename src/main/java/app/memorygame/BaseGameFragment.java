package app.memorygame;

import androidx.fragment.app.Fragment;

import event.EventHandler;
import uievents.PairMismatchedEvent;
import uievents.PairMatchedEvent;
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
 * handler names do not match the event types they take; onLevelStart receives TimerTickEvent, for
 * example.
 */
public class BaseGameFragment extends Fragment implements EventHandler {

    @Override
    public void onCardFlipped(CardsMatchedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onTimeUp(GameOverEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onThemeSelected(GameLauncher event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResultClosed(GameStartedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onShowPreview(PauseEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBackToLevels(BoardClearedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onLevelAdvance(DifficultyChangedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPairMismatched(PairMismatchedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPairMatched(PairMatchedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onLevelCompleted(LevelCompletedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onLevelStart(TimerTickEvent event) {
        throw new UnsupportedOperationException();
    }
}
