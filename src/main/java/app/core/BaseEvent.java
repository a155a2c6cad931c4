// Replacement for the selection game's event base class: a named event that calls its own callback on a NodeVisitor.
package app.core;

import tree.EventBus;

public abstract class BaseEvent implements EventBus.Event {

    public abstract String getName();

    protected abstract void accept(NodeVisitor visitor);

    @Override
    public String key() {
        return getName();
    }

    @Override
    public void deliver(Object listener) {
        accept((NodeVisitor) listener);
    }
}
