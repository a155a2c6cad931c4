package version;

import kotlin.KotlinVersion;

public final class KotlinDetector {

  /** Returns the runtime version, or null when the runtime class is not available. */
  public static String detectVersion() {
    // Only a missing class is caught; any other error still propagates.
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
