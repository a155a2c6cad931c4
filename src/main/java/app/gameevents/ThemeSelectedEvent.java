// Memory-game bus event ThemeSelectedEvent: delivered to EventHandler.onHintEvent.
package app.gameevents;

import event.AbstractEventHandler;
import event.EventHandler;
import app.game.GameCategory;

public class ThemeSelectedEvent extends AbstractEventHandler {

    public static final String TYPE = "ThemeSelectedEvent";

    public final GameCategory theme;

    public ThemeSelectedEvent(GameCategory theme) {
        this.theme = theme;
    }

    @Override
    public String getKey() {
        return TYPE;
    }

    @Override
    protected void handleEvent(EventHandler handler) {
        handler.onHintEvent(this);
    }
}
