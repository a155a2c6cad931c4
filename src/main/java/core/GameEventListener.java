// Replacement for the writing game's event visitor: one callback per event class of package nodes, called by the event's accept.
package core;

import nodes.AnswerJudgedEvent;
import nodes.RestartEvent;
import nodes.LevelExitEvent;
import nodes.NextWordEvent;
import nodes.ContinueEvent;
import nodes.LevelTitleClosedEvent;
import nodes.ThemeSelectReturnEvent;
import nodes.LevelSelectedEvent;
import nodes.RoundStoppedEvent;
import nodes.CategorySelectedEvent;
import nodes.AnswerEvent;
import app.result.LevelEndEvent;

/**
 * GameEvent.deliver casts each subscriber to this type before calling accept, so any object
 * subscribed under a GameEvent key must implement all twelve callbacks.
 */
public interface GameEventListener {
    void visitAnswerJudged(AnswerJudgedEvent node);

    void visitRestart(RestartEvent node);

    void visitLevelExit(LevelExitEvent node);

    void visitNextWord(NextWordEvent node);

    void visitContinue(ContinueEvent node);

    void visitLevelTitleClosed(LevelTitleClosedEvent node);

    void visitThemeSelectReturn(ThemeSelectReturnEvent node);

    /**
     * LevelSelectedEvent carries its int in the public final field value.
     */
    void visitLevelSelected(LevelSelectedEvent node);

    void visitRoundStopped(RoundStoppedEvent node);

    /**
     * The event's target can be null, because CategorySelectedEvent's constructor stores whatever
     * it is given.
     */
    void visitCategorySelected(CategorySelectedEvent node);

    void visitAnswer(AnswerEvent node);

    /**
     * This callback's event type comes from app.result, not from package nodes like the other
     * eleven.
     */
    void visitLevelEnd(LevelEndEvent event);
}
