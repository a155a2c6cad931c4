// Replacement for the writing game's event visitor: one callback per event class of package nodes, called by the event's accept.
package core;

import nodes.DeleteNode;
import nodes.EmptyNode;
import nodes.ExitNode;
import nodes.FieldNode;
import nodes.GotoNode;
import nodes.HaltNode;
import nodes.IfNode;
import nodes.LabelNode;
import nodes.LoopNode;
import nodes.RefNode;
import nodes.ValueNode;
import app.result.LevelEndEvent;

public interface GameEventListener {
    void visitDelete(DeleteNode node);

    void visitEmpty(EmptyNode node);

    void visitExit(ExitNode node);

    void visitField(FieldNode node);

    void visitGoto(GotoNode node);

    void visitHalt(HaltNode node);

    void visitIf(IfNode node);

    void visitLabel(LabelNode node);

    void visitLoop(LoopNode node);

    void visitRef(RefNode node);

    void visitValue(ValueNode node);

    void visitLevelEnd(LevelEndEvent event);
}
