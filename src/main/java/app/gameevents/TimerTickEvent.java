// Memory-game bus event TimerTickEvent: delivered to EventHandler.onLevelStart.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;

public class TimerTickEvent extends AbstractEvent {

    public static final String TYPE = "TimerTickEvent";

    public final int level;

    public TimerTickEvent(int level) {
        this.level = level;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onLevelStart(this);
    }
}
