package event;

import uievents.BoardResetEvent;
import uievents.CardSelectedEvent;
import uievents.LevelCompletedEvent;

import gameevents.BoardClearedEvent;
import gameevents.CardsMatchedEvent;
import gameevents.DifficultyChangedEvent;
import gameevents.GameLauncher;
import gameevents.GameOverEvent;
import gameevents.GameStartedEvent;
import gameevents.PauseEvent;
import gameevents.TimerTickEvent;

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
