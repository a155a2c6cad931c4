package event;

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
 * Subscribers registered with EventBus implement this, with one callback per event type.
 */
public interface EventHandler {

  //------------------------------------------------------------------------------------------------------------------
  // events
  //------------------------------------------------------------------------------------------------------------------

  void onBannerEvent(TimerTickEvent event);

  void onPurchaseEvent(LevelCompletedEvent event);

  void onAdEvent(CardSelectedEvent event);

  void onProgressEvent(CardsMatchedEvent event);

  void onOpenEvent(GameStartedEvent event);

  void onUserEvent(GameOverEvent event);

  void onHintEvent(GameLauncher event);

  void onMenuEvent(DifficultyChangedEvent event);

  void onQuitEvent(BoardClearedEvent event);

  void onUpdateEvent(PauseEvent event);

  void onErrorEvent(BoardResetEvent event);
}
