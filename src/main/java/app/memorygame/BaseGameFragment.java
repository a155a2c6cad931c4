/*
 * Base fragment for the game screens that joins the Android Fragment lifecycle to the EventHandler
 * interface, so a fragment can be passed directly as the handler when it subscribes to the event
 * bus. The eleven handlers cover card flips, theme choice and preview, level start, advance and
 * quit, pair results, level completion, time up and closing a result.
 */
package app.memorygame;

import androidx.fragment.app.Fragment;

import event.EventHandler;
import uievents.PairMismatchedEvent;
import uievents.PairMatchedEvent;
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
 * register for, so an event that reaches a handler that was not overridden fails at runtime.
 */
public class BaseGameFragment extends Fragment implements EventHandler {

    @Override
    public void onCardFlipped(CardFlipEvent event) {
        throw new UnsupportedOperationException();
    }

    /**
     * onTimeUp takes the GameOverEvent that GameBoardFragment publishes with one second left, but
     * GameBoardFragment does not subscribe to that type.
     */
    @Override
    public void onTimeUp(GameOverEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onThemeSelected(ThemeSelectedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResultClosed(ContinueEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onShowPreview(ThemeSelectReturnEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBackToLevels(QuitLevelEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onLevelAdvance(NextLevelEvent event) {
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

    /**
     * onLevelStart takes the LevelStartEvent that LevelSelectFragment posts when an unlocked level
     * is clicked.
     */
    @Override
    public void onLevelStart(LevelStartEvent event) {
        throw new UnsupportedOperationException();
    }
}
