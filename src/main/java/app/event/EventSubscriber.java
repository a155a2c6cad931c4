// Replacement for the writing game controller's listener base: turns each event it subscribes to into its named callback.
package app.event;

import app.result.LevelEndEvent;
import core.GameEventListener;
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

/**
 * Events without a callback here (DeleteNode, HaltNode, LevelEndEvent) are for the screens and
 * throw UnsupportedOperationException.
 */
public abstract class EventSubscriber implements GameEventListener {

    public abstract void onCategorySelected(RefNode event);

    public abstract void onAnswer(ValueNode event);

    public abstract void onLevelSelected(LabelNode event);

    public abstract void onRestart(EmptyNode event);

    public abstract void onLevelExit(ExitNode event);

    public abstract void onThemeSelectReturn(IfNode event);

    public abstract void onRoundStopped(LoopNode event);

    public abstract void onContinue(GotoNode event);

    public abstract void onNextWord(FieldNode event);

    @Override
    public void visitRef(RefNode node) {
        onCategorySelected(node);
    }

    @Override
    public void visitValue(ValueNode node) {
        onAnswer(node);
    }

    @Override
    public void visitLabel(LabelNode node) {
        onLevelSelected(node);
    }

    @Override
    public void visitEmpty(EmptyNode node) {
        onRestart(node);
    }

    @Override
    public void visitExit(ExitNode node) {
        onLevelExit(node);
    }

    @Override
    public void visitIf(IfNode node) {
        onThemeSelectReturn(node);
    }

    @Override
    public void visitLoop(LoopNode node) {
        onRoundStopped(node);
    }

    @Override
    public void visitGoto(GotoNode node) {
        onContinue(node);
    }

    @Override
    public void visitField(FieldNode node) {
        onNextWord(node);
    }

    @Override
    public void visitDelete(DeleteNode node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitHalt(HaltNode node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitLevelEnd(LevelEndEvent event) {
        throw new UnsupportedOperationException();
    }
}
