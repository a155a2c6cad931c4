package event;

public abstract class AbstractEvent implements Event {

    /**
     * EventBus.post calls this once for each subscriber of the event's key.
     */
    protected abstract void handleEvent(EventHandler handler);
}
