package app.screens;

import androidx.fragment.app.Fragment;

import app.nodes.CodeNode;
import app.nodes.IndexedNode;
import app.nodes.KeyNode;
import app.nodes.LinkNode;
import app.nodes.RouteNode;
import app.nodes.TextNode;
import app.nodes.CounterNode;
import app.nodes.HintNode;
import app.nodes.MarkNode;
import app.nodes.WrapperNode;
import app.nodes.ZoneNode;

import app.listeners.NodeVisitor;

import app.events.ResultScreenEvent;

/**
 * Default handlers for every NodeVisitor callback. Each one throws UnsupportedOperationException,
 * so a subclass must override every callback it can receive, or delivering that event fails with
 * an exception.
 */
public class GameEventFragment extends Fragment implements NodeVisitor {
    @Override
    public void onRoundReset(CodeNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onLevelChanged(WrapperNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onPause(HintNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onTick2(MarkNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onLevelSelected(IndexedNode node) {
        throw new UnsupportedOperationException();

    }

    /**
     * This callback takes a ResultScreenEvent rather than a node. It still throws until a subclass
     * overrides it.
     */
    @Override
    public void onGameFinished(ResultScreenEvent event) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onScoreChanged(KeyNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onAnswered(TextNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onWordSet(CounterNode node) {
        throw new UnsupportedOperationException();

    }


    @Override
    public void onGameStart(RouteNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onTimeout(LinkNode node) {
        throw new UnsupportedOperationException();

    }

    @Override
    public void onResume(ZoneNode node) {
        throw new UnsupportedOperationException();
    }

}
