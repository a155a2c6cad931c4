// Memory-game bus event LevelStartEvent: delivered to EventHandler.onBannerEvent.
package app.gameevents;

import event.AbstractEventHandler;
import event.EventHandler;

public class LevelStartEvent extends AbstractEventHandler {

    public static final String TYPE = "LevelStartEvent";

    public final int level;

    public LevelStartEvent(int level) {
        this.level = level;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onBannerEvent(this);
    }
}
