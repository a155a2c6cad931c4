// Replacement for the writing game's event base class: a tagged event that calls its own callback on a GameEventListener.
package core;

import tree.EventBus;

public abstract class GameEvent implements EventBus.Event {

    /**
     * Subclasses return their TAG; an event without one is delivered to no listener.
     */
    public String getTag() {
        return null;
    }

    protected abstract void accept(GameEventListener visitor);

    @Override
    public String key() {
        return getTag();
    }

    @Override
    public void deliver(Object listener) {
        accept((GameEventListener) listener);
    }
}
