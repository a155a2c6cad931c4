// Replacement for the selection screens' event callbacks: each visitor call goes to the screen callback of that event.
package app.listeners;

import app.events.ResultScreenEvent;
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

public interface NodeVisitor extends app.core.NodeVisitor {
    void onRoundReset(CodeNode node);

    void onLevelChanged(WrapperNode node);

    void onPause(HintNode node);

    void onTick2(MarkNode node);

    void onLevelSelected(IndexedNode node);

    void onGameFinished(ResultScreenEvent event);

    void onScoreChanged(KeyNode node);

    void onAnswered(TextNode node);

    void onWordSet(CounterNode node);

    void onGameStart(RouteNode node);

    void onTimeout(LinkNode node);

    void onResume(ZoneNode node);

    default void visitCodeNode(CodeNode node) { onRoundReset(node); }

    default void visitWrapperNode(WrapperNode node) { onLevelChanged(node); }

    default void visitHintNode(HintNode node) { onPause(node); }

    default void visitMarkNode(MarkNode node) { onTick2(node); }

    default void visitIndexedNode(IndexedNode node) { onLevelSelected(node); }

    default void visitResultScreenEvent(ResultScreenEvent event) { onGameFinished(event); }

    default void visitKeyNode(KeyNode node) { onScoreChanged(node); }

    default void visitTextNode(TextNode node) { onAnswered(node); }

    default void visitCounterNode(CounterNode node) { onWordSet(node); }

    default void visitRouteNode(RouteNode node) { onGameStart(node); }

    default void visitLinkNode(LinkNode node) { onTimeout(node); }

    default void visitZoneNode(ZoneNode node) { onResume(node); }
}
