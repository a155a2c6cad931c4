// Replacement for the selection screens' event callbacks: each visitor call goes to the screen callback of that event.
package app.listeners;

import app.events.ResultScreenEvent;
import app.nodes.RoundResetEvent;
import app.nodes.WordSelectedEvent;
import app.nodes.ShowBackgroundEvent;
import app.nodes.LevelSelectedEvent;
import app.nodes.NextLevelEvent;
import app.nodes.TimeUpEvent;
import app.nodes.RoundEndEvent;
import app.nodes.RoundStartEvent;
import app.nodes.GameResetEvent;
import app.nodes.CategorySelectedEvent;
import app.nodes.LevelFinishedEvent;

/**
 * Each default visit method passes its node unchanged to the matching on-callback, so an
 * implementing screen only writes the on-methods.
 */
public interface NodeVisitor extends app.core.NodeVisitor {
    void onRoundReset(RoundResetEvent node);

    void onCategorySelected(CategorySelectedEvent node);

    void onShowBackground(ShowBackgroundEvent node);

    void onRoundEnd(RoundEndEvent node);

    void onLevelSelected(LevelSelectedEvent node);

    /**
     * Receives ResultScreenEvent, which visitResultScreenEvent forwards here.
     */
    void onGameFinished(ResultScreenEvent event);

    void onNextLevel(NextLevelEvent node);

    void onGameReset(GameResetEvent node);

    void onWordSelected(WordSelectedEvent node);

    void onRoundStart(RoundStartEvent node);

    void onTimeUp(TimeUpEvent node);

    void onLevelFinished(LevelFinishedEvent node);

    /**
     * A screen that overrides a visit method instead of its on-method bypasses that callback for
     * the event.
     */
    default void visitRoundReset(RoundResetEvent node) { onRoundReset(node); }

    default void visitCategorySelected(CategorySelectedEvent node) { onCategorySelected(node); }

    default void visitShowBackground(ShowBackgroundEvent node) { onShowBackground(node); }

    default void visitRoundEnd(RoundEndEvent node) { onRoundEnd(node); }

    default void visitLevelSelected(LevelSelectedEvent node) { onLevelSelected(node); }

    /**
     * This is the one pair whose names differ: the visit method is named after the event class,
     * while the callback is named onGameFinished.
     */
    default void visitResultScreenEvent(ResultScreenEvent event) { onGameFinished(event); }

    default void visitNextLevel(NextLevelEvent node) { onNextLevel(node); }

    default void visitGameReset(GameResetEvent node) { onGameReset(node); }

    default void visitWordSelected(WordSelectedEvent node) { onWordSelected(node); }

    default void visitRoundStart(RoundStartEvent node) { onRoundStart(node); }

    default void visitTimeUp(TimeUpEvent node) { onTimeUp(node); }

    default void visitLevelFinished(LevelFinishedEvent node) { onLevelFinished(node); }
}
