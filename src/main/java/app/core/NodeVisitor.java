// Replacement for the selection game's event visitor: one callback per event class, called by the event's accept.
package app.core;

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

public interface NodeVisitor {
    void visitCodeNode(CodeNode node);

    void visitCounterNode(CounterNode node);

    void visitHintNode(HintNode node);

    void visitIndexedNode(IndexedNode node);

    void visitKeyNode(KeyNode node);

    void visitLinkNode(LinkNode node);

    void visitMarkNode(MarkNode node);

    void visitRouteNode(RouteNode node);

    void visitTextNode(TextNode node);

    void visitWrapperNode(WrapperNode node);

    void visitZoneNode(ZoneNode node);

    void visitResultScreenEvent(ResultScreenEvent event);
}
