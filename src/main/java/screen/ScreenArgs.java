// Marker interface for the presenters that StartupInitializer receives (imported as screen.ScreenArgs).
package screen;

public interface ScreenArgs {
}
