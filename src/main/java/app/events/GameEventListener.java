// Replacement for the selection game controller's listener base: turns each event it subscribes to into its named callback.
package app.events;

import app.core.NodeVisitor;
import app.nodes.CodeNode;
import app.nodes.CounterNode;
import app.nodes.HintNode;
import app.nodes.IndexedNode;
import app.nodes.KeyNode;
import app.nodes.LinkNode;
import app.nodes.MarkNode;
import app.nodes.RouteNode;
import app.nodes.TextNode;
import app.nodes.WrapperNode;
import app.nodes.ZoneNode;

/**
 * Events without a callback here (CodeNode, RouteNode, ResultScreenEvent) throw
 * UnsupportedOperationException, so subscribing to them is a mistake.
 */
public abstract class GameEventListener implements NodeVisitor {

    public abstract void onGameStarted(WrapperNode data);

    public abstract void onShowBackground(HintNode data);

    public abstract void onRoundEnd(MarkNode data);

    public abstract void onLevelSelected(IndexedNode data);

    public abstract void onNextLevel(KeyNode data);

    public abstract void onGameReset(TextNode data);

    public abstract void onWordSelected(CounterNode data);

    public abstract void onTimeUp(LinkNode data);

    public abstract void onLevelFinished(ZoneNode data);

    @Override
    public void visitWrapperNode(WrapperNode node) {
        onGameStarted(node);
    }

    @Override
    public void visitHintNode(HintNode node) {
        onShowBackground(node);
    }

    @Override
    public void visitMarkNode(MarkNode node) {
        onRoundEnd(node);
    }

    @Override
    public void visitIndexedNode(IndexedNode node) {
        onLevelSelected(node);
    }

    @Override
    public void visitKeyNode(KeyNode node) {
        onNextLevel(node);
    }

    @Override
    public void visitTextNode(TextNode node) {
        onGameReset(node);
    }

    @Override
    public void visitCounterNode(CounterNode node) {
        onWordSelected(node);
    }

    @Override
    public void visitLinkNode(LinkNode node) {
        onTimeUp(node);
    }

    @Override
    public void visitZoneNode(ZoneNode node) {
        onLevelFinished(node);
    }

    @Override
    public void visitCodeNode(CodeNode node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitRouteNode(RouteNode node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitResultScreenEvent(ResultScreenEvent event) {
        throw new UnsupportedOperationException();
    }
}
