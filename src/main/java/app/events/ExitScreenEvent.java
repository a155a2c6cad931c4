// Replacement for the selection game's exit-screen event key (the game screen subscribes to it; nothing posts it).
package app.events;

public class ExitScreenEvent {
    public static final String TYPE_NAME = "lc.t";
}
