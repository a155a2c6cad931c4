// Replacement for the selection game's event visitor: one callback per event class, called by the event's accept.
package app.core;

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
 * BaseEvent.deliver casts each listener to this interface, so any other listener type fails with
 * ClassCastException. An event's accept picks its one method here; for example, ResultScreenEvent
 * calls visitResultScreenEvent.
 */
public interface NodeVisitor {
    void visitRoundReset(RoundResetEvent node);

    void visitWordSelected(WordSelectedEvent node);

    void visitShowBackground(ShowBackgroundEvent node);

    void visitLevelSelected(LevelSelectedEvent node);

    void visitNextLevel(NextLevelEvent node);

    void visitTimeUp(TimeUpEvent node);

    void visitRoundEnd(RoundEndEvent node);

    void visitRoundStart(RoundStartEvent node);

    void visitGameReset(GameResetEvent node);

    void visitCategorySelected(CategorySelectedEvent node);

    void visitLevelFinished(LevelFinishedEvent node);

    /**
     * GameEventListener throws UnsupportedOperationException for this method, for visitRoundReset
     * and for visitRoundStart. A listener built on it must therefore not receive those three
     * events.
     */
    void visitResultScreenEvent(ResultScreenEvent event);
}
