// Replacement for the selection game controller's listener base: turns each event it subscribes to into its named callback.
package app.events;

import app.core.NodeVisitor;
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
 * Events without a callback here (RoundResetEvent, RoundStartEvent, ResultScreenEvent) throw
 * UnsupportedOperationException, so subscribing to them is a mistake.
 */
public abstract class GameEventListener implements NodeVisitor {

    /**
     * Subclasses implement these nine callbacks. Together with the three throwing methods below,
     * they cover all twelve methods of NodeVisitor.
     */
    public abstract void onGameStarted(CategorySelectedEvent data);

    public abstract void onShowBackground(ShowBackgroundEvent data);

    public abstract void onRoundEnd(RoundEndEvent data);

    public abstract void onLevelSelected(LevelSelectedEvent data);

    public abstract void onNextLevel(NextLevelEvent data);

    public abstract void onGameReset(GameResetEvent data);

    public abstract void onWordSelected(WordSelectedEvent data);

    public abstract void onTimeUp(TimeUpEvent data);

    public abstract void onLevelFinished(LevelFinishedEvent data);

    /**
     * A CategorySelectedEvent reaches the subclass as onGameStarted. Its callback name differs
     * from the event's, while the other eight keep the event's own name.
     */
    @Override
    public void visitCategorySelected(CategorySelectedEvent node) {
        onGameStarted(node);
    }

    @Override
    public void visitShowBackground(ShowBackgroundEvent node) {
        onShowBackground(node);
    }

    @Override
    public void visitRoundEnd(RoundEndEvent node) {
        onRoundEnd(node);
    }

    @Override
    public void visitLevelSelected(LevelSelectedEvent node) {
        onLevelSelected(node);
    }

    @Override
    public void visitNextLevel(NextLevelEvent node) {
        onNextLevel(node);
    }

    @Override
    public void visitGameReset(GameResetEvent node) {
        onGameReset(node);
    }

    @Override
    public void visitWordSelected(WordSelectedEvent node) {
        onWordSelected(node);
    }

    @Override
    public void visitTimeUp(TimeUpEvent node) {
        onTimeUp(node);
    }

    @Override
    public void visitLevelFinished(LevelFinishedEvent node) {
        onLevelFinished(node);
    }

    /**
     * RoundResetEvent, RoundStartEvent and ResultScreenEvent have no callback. Delivering any of
     * them to a listener of this class throws UnsupportedOperationException, so such a listener
     * must never be subscribed to their keys.
     */
    @Override
    public void visitRoundReset(RoundResetEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitRoundStart(RoundStartEvent node) {
        throw new UnsupportedOperationException();
    }

    /**
     * A ResultScreenEvent goes through BaseEvent.deliver, then its accept, and ends here for a
     * listener of this class.
     */
    @Override
    public void visitResultScreenEvent(ResultScreenEvent event) {
        throw new UnsupportedOperationException();
    }
}
