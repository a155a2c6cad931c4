// Narrowing of long to int for IntMath.multiplyClamped: values outside the int range clamp to its ends.
package app.primitives;

public final class CheckedCasts {

    public static int toInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
