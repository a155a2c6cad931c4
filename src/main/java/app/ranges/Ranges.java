package app.ranges;

import kotlin.ranges.IntProgression;

/** Public entry points for the helpers in {@link RangeOps}. */
public final class Ranges extends RangeOps {

  /**
   * Each method delegates unchanged to the RangeOps method of the same name.
   */
  public static int maxInt(int a, int b) {
    return RangeOps.maxInt(a, b);
  }

  public static long maxLong(long a, long b) {
    return RangeOps.maxLong(a, b);
  }

  public static float minFloat(float a, float b) {
    return RangeOps.minFloat(a, b);
  }

  public static int minInt(int a, int b) {
    return RangeOps.minInt(a, b);
  }

  public static long minLong(long a, long b) {
    return RangeOps.minLong(a, b);
  }

  /** Returns a progression from the specified starting value down to an ending value. */
  public static IntProgression downTo(int receiver, int ending) {
    // The step is -1, so downTo(5, 2) yields 5, 4, 3, 2.
    return RangeOps.downTo(receiver, ending);
  }
}
