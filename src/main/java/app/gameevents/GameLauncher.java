// Memory-game bus event GameLauncher: delivered to EventHandler.onThemeSelected.
package app.gameevents;

import event.AbstractEvent;
import event.EventHandler;
import app.game.GameCategory;

public class GameLauncher extends AbstractEvent {

    public static final String TYPE = "GameLauncher";

    public final GameCategory theme;

    public GameLauncher(GameCategory theme) {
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
