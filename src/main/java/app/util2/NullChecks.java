package app.util2;

import java.util.Objects;

/** Null fail-fast utility for validating non-null arguments. */
public final class NullChecks {
  /**
   * Throws NullPointerException if the argument is null.
   *
   * @param obj Object reference
   * @param message Exception message
   */
  public static void checkNotNull(Object obj, String message) {
    // Throws with the given message but returns nothing, so callers cannot chain on it.
    Objects.requireNonNull(obj, message);
  }
}
