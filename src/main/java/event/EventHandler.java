/*
 * Contract for receiving bus events. EventBus hands each subscriber, as an EventHandler, to the
 * event's handleEvent, which can then call whichever of these callbacks fits that event. Adding a
 * method here forces every concrete implementer, including subclasses of UnsupportedEventHandler,
 * to supply it.
 */
package event;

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

public interface EventHandler {

  //------------------------------------------------------------------------------------------------------------------
  // events
  //------------------------------------------------------------------------------------------------------------------

  void onLevelStart(LevelStartEvent event);

  void onLevelCompleted(LevelCompletedEvent event);

  void onPairMatched(PairMatchedEvent event);

  void onCardFlipped(CardFlipEvent event);

  void onResultClosed(ContinueEvent event);

  void onTimeUp(GameOverEvent event);

  void onThemeSelected(ThemeSelectedEvent event);

  void onLevelAdvance(NextLevelEvent event);

  void onBackToLevels(QuitLevelEvent event);

  void onShowPreview(ThemeSelectReturnEvent event);

  void onPairMismatched(PairMismatchedEvent event);
}
