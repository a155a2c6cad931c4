/*
 * A Fragment base for game screens that also acts as a NodeVisitor. Every visitor callback here
 * throws UnsupportedOperationException, so a subclass must override each event type that can reach
 * it, and any event it leaves alone fails at runtime when delivered.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import app.nodes.RoundResetEvent;
import app.nodes.LevelSelectedEvent;
import app.nodes.NextLevelEvent;
import app.nodes.TimeUpEvent;
import app.nodes.RoundStartEvent;
import app.nodes.GameResetEvent;
import app.nodes.WordSelectedEvent;
import app.nodes.ShowBackgroundEvent;
import app.nodes.RoundEndEvent;
import app.nodes.CategorySelectedEvent;
import app.nodes.LevelFinishedEvent;

import app.listeners.NodeVisitor;

import app.events.ResultScreenEvent;

/**
 * Holds no state of its own; subclasses such as SelectionFragment inherit the Fragment lifecycle
 * and replace only the callbacks they handle, while the rest keep throwing.
 */
public class GameEventFragment extends Fragment implements NodeVisitor {
    @Override
    public void onRoundReset(RoundResetEvent node) {
        // Throwing rather than ignoring means an event routed here but not overridden shows up as
        // an exception instead of passing silently.
        throw new UnsupportedOperationException();

    }

    @Override
    public void onCategorySelected(CategorySelectedEvent node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onShowBackground(ShowBackgroundEvent node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onRoundEnd(RoundEndEvent node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onLevelSelected(LevelSelectedEvent node) {
        throw new UnsupportedOperationException();

    }

    /**
     * Unlike the other callbacks, which take node types from app.nodes, this one receives a
     * ResultScreenEvent from app.events.
     */
    @Override
    public void onGameFinished(ResultScreenEvent event) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onNextLevel(NextLevelEvent node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onGameReset(GameResetEvent node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onWordSelected(WordSelectedEvent node) {
        throw new UnsupportedOperationException();

    }


    @Override
    public void onRoundStart(RoundStartEvent node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onTimeUp(TimeUpEvent node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onLevelFinished(LevelFinishedEvent node) {
        throw new UnsupportedOperationException();
    }

}
