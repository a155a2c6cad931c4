// Replacement for the selection game's intro-screen event key (the game screen subscribes to it; nothing posts it).
package app.events;

public class IntroScreenEvent {
    public static final String TYPE_NAME = "lc.s";
}
