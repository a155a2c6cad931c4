// Values of a SETTINGS frame.
package app.frame;

public final class Settings {
}
