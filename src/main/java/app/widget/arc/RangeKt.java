/*
 * Clamps a boxed number into min..max by comparing double values, returning the min, max or value
 * object passed in.
 */
package app.widget.arc;

import app.util2.NullChecks;

public final class RangeKt {
   public static final <T extends Number> T clamp(T min, T value, T max) {
      NullChecks.checkNotNull(min, "min");
      NullChecks.checkNotNull(value, "value");
      NullChecks.checkNotNull(max, "max");
      return value.doubleValue() > max.doubleValue() ? max : (value.doubleValue() < min.doubleValue() ? min : value);
   }
}
