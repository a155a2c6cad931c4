/*
 * Closed int range with step 1 built on IntProgression, where every empty range counts as equal.
 */
package app.ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
  // Creates the holder and an empty range when the class is initialized.
  static {
    new Holder(null);
    new IntRange(1, 0);
  }

  public IntRange(int start, int endInclusive) {
    super(start, endInclusive, 1);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof IntRange) {
      // Any two empty ranges, such as 1..0 and 5..2, are equal whatever their bounds.
      if (isEmpty() && ((IntRange) other).isEmpty()) return true;
      return getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Empty ranges share -1 to match equals; otherwise 2..5 hashes to 31*2+5 = 67.
    if (isEmpty()) return -1;
    int factor = 31;
    return factor * getFirst() + getLast();
  }

  @Override
  public boolean isEmpty() {
    return getFirst() > getLast();
  }

  @Override
  public String toString() {
    // Prints the bounds even when empty, so 1..0 shows as 1..0.
    return getFirst() + ".." + getLast();
  }

  public static final class Holder {
    private Holder() {}
    public Holder(DefaultConstructorMarker defaultMarker) {
      this();
    }
  }
}
