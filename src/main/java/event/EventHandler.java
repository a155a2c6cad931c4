package event;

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
 * Subscribers registered with EventBus implement this, with one callback per event type.
 */
public interface EventHandler {

  //------------------------------------------------------------------------------------------------------------------
  // events
  //------------------------------------------------------------------------------------------------------------------

  void onBannerEvent(LevelStartEvent event);

  void onPurchaseEvent(LevelCompletedEvent event);

  void onAdEvent(CardSelectedEvent event);

  void onProgressEvent(CardFlipEvent event);

  void onOpenEvent(ContinueEvent event);

  void onUserEvent(GameOverEvent event);

  void onHintEvent(ThemeSelectedEvent event);

  void onMenuEvent(NextLevelEvent event);

  void onQuitEvent(QuitLevelEvent event);

  void onUpdateEvent(ThemeSelectReturnEvent event);

  void onErrorEvent(BoardResetEvent event);
}
