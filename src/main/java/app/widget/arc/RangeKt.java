package app.widget.arc;

import app.util.Checks;

public final class RangeKt {
   /**
    * Compares through doubleValue. A NaN value fails both tests and is returned unchanged. The
    * upper bound is checked first.
    */
   public static final <T extends Number> T clamp(T min, T value, T max) {
      Checks.checkNotNull(min, "min");
      Checks.checkNotNull(value, "value");
      Checks.checkNotNull(max, "max");
      return value.doubleValue() > max.doubleValue() ? max : (value.doubleValue() < min.doubleValue() ? min : value);
   }
}
