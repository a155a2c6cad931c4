// Memory-game bus event ThemeSelectedEvent: delivered to EventHandler.onThemeSelected.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;
import app.game.GameCategory;

/**
 * The bus identifies this event by TYPE. The chosen GameCategory travels in the theme field, since
 * handleEvent passes the whole event to EventHandler.onThemeSelected.
 */
public class ThemeSelectedEvent extends AbstractEvent {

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
        handler.onThemeSelected(this);
    }
}
