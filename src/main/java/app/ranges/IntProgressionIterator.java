/*
 * Yields ints from start to end by step, for use as a progression's IntIterator; stepping relies
 * on values landing exactly on end.
 */
package app.ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/** Iterates over the values from start to end, moving by step each time. */
public final class IntProgressionIterator extends IntIterator {
  private final int step;
  private final int end;

  private boolean hasMore;
  private int nextValue;

  public IntProgressionIterator(int start, int end, int step) {
    this.step = step;
    this.end = end;
    // For step 2, 1 to 5 gives 1, 3, 5; 5 to 1 is empty.
    hasMore = step > 0 ? start <= end : start >= end;
    nextValue = hasMore ? start : end;
  }

  @Override
  public boolean hasNext() {
    return hasMore;
  }

  @Override
  public int nextInt() {
    int value = nextValue;
    // Reaching end returns it once more; the next call throws.
    if (value == end) {
      if (!hasMore) throw new NoSuchElementException();
      hasMore = false;
    } else {
      nextValue += step;
    }
    return value;
  }
}
