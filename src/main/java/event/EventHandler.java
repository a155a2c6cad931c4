package event;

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
 * Subscribers registered with EventBus implement this, with one callback per event type.
 */
public interface EventHandler {

  //------------------------------------------------------------------------------------------------------------------
  // events
  //------------------------------------------------------------------------------------------------------------------

  void onLevelStart(TimerTickEvent event);

  void onLevelCompleted(LevelCompletedEvent event);

  void onPairMatched(PairMatchedEvent event);

  void onCardFlipped(CardsMatchedEvent event);

  void onResultClosed(GameStartedEvent event);

  void onTimeUp(GameOverEvent event);

  void onThemeSelected(GameLauncher event);

  void onLevelAdvance(DifficultyChangedEvent event);

  void onBackToLevels(BoardClearedEvent event);

  void onShowPreview(PauseEvent event);

  void onPairMismatched(PairMismatchedEvent event);
}
