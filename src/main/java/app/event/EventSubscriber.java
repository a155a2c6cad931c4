// Replacement for the writing game controller's listener base: turns each event it subscribes to into its named callback.
package app.event;

import app.result.LevelEndEvent;
import core.GameEventListener;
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

/**
 * Events without a callback here (AnswerJudgedEvent, LevelTitleClosedEvent, LevelEndEvent) are for the screens and
 * throw UnsupportedOperationException.
 */
public abstract class EventSubscriber implements GameEventListener {

    /**
     * Subclasses implement these nine callbacks. Each visit method below passes its event
     * unchanged to one of them, so a subclass deals only with typed events and never with the
     * visitor methods.
     */
    public abstract void onCategorySelected(CategorySelectedEvent event);

    public abstract void onAnswer(AnswerEvent event);

    public abstract void onLevelSelected(LevelSelectedEvent event);

    public abstract void onRestart(RestartEvent event);

    public abstract void onLevelExit(LevelExitEvent event);

    public abstract void onThemeSelectReturn(ThemeSelectReturnEvent event);

    public abstract void onRoundStopped(RoundStoppedEvent event);

    public abstract void onContinue(ContinueEvent event);

    public abstract void onNextWord(NextWordEvent event);

    /**
     * The visit methods are what an event calls on delivery; they are the GameEventListener side
     * of this class. The on methods are what a concrete controller writes.
     */
    @Override
    public void visitCategorySelected(CategorySelectedEvent node) {
        onCategorySelected(node);
    }

    @Override
    public void visitAnswer(AnswerEvent node) {
        onAnswer(node);
    }

    @Override
    public void visitLevelSelected(LevelSelectedEvent node) {
        onLevelSelected(node);
    }

    @Override
    public void visitRestart(RestartEvent node) {
        onRestart(node);
    }

    @Override
    public void visitLevelExit(LevelExitEvent node) {
        onLevelExit(node);
    }

    @Override
    public void visitThemeSelectReturn(ThemeSelectReturnEvent node) {
        onThemeSelectReturn(node);
    }

    @Override
    public void visitRoundStopped(RoundStoppedEvent node) {
        onRoundStopped(node);
    }

    @Override
    public void visitContinue(ContinueEvent node) {
        onContinue(node);
    }

    @Override
    public void visitNextWord(NextWordEvent node) {
        onNextWord(node);
    }

    /**
     * These three events have no callback. Delivering one to a subscriber of this class throws
     * UnsupportedOperationException instead of being silently dropped.
     */
    @Override
    public void visitAnswerJudged(AnswerJudgedEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitLevelTitleClosed(LevelTitleClosedEvent node) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike the other events, LevelEndEvent comes from the app.result package; it throws the same
     * way as the two above.
     */
    @Override
    public void visitLevelEnd(LevelEndEvent event) {
        throw new UnsupportedOperationException();
    }
}
