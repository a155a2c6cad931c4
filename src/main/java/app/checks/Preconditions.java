package app.checks;

import java.util.Objects;

/** Utilities for validating arguments. */
public final class Preconditions {

  /**
   * Throws NullPointerException if the argument is null.
   *
   * @param object Object reference
   * @param message Exception message
   * @return Input argument
   */
  public static <T> T checkNotNull(T object, String message) {
    // Returns the same reference, so the check can sit inline in an assignment.
    Objects.requireNonNull(object, message);
    return object;
  }

  /**
   * Throws IllegalArgumentException if the argument is not positive.
   *
   * @param value Target value
   * @param message Exception message
   * @return Input argument
   */
  public static int checkPositive(int value, String message) {
    // Zero is rejected too. For example, value 0 with message "count" throws "count > 0 required
    // but it was 0".
    if (value <= 0) {
      throw new IllegalArgumentException(message + " > 0 required but it was " + value);
    }
    return value;
  }

  // Instantiates the nested class once when this class is initialized.
  static {
    new Sentinel();
  }

  static final class Sentinel {
  }
}
