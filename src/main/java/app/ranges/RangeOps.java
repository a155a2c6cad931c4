/*
 * Small min, max and countdown helpers.
 */
package app.ranges;

import kotlin.ranges.IntProgression;

class RangeOps extends RangesBase {

  public static int maxInt(int a, int b) {
    return a < b ? b : a;
  }

  public static long maxLong(long a, long b) {
    return a < b ? b : a;
  }

  /**
   * A comparison with NaN is false, so a is returned whenever either argument is NaN.
   */
  public static float minFloat(float a, float b) {
    return a > b ? b : a;
  }

  public static int minInt(int a, int b) {
    return a > b ? b : a;
  }

  public static long minLong(long a, long b) {
    return a > b ? b : a;
  }

  /**
   * Step -1: downTo(5, 2) yields 5, 4, 3, 2; downTo(2, 5) is empty.
   */
  public static IntProgression downTo(int receiver, int ending) {
    return IntProgression.Companion.fromClosedRange(receiver, ending, -1);
  }
}
