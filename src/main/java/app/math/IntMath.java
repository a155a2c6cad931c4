/*
 * Integer arithmetic helpers that round the exact results of division and base-2 logarithm by a
 * RoundingMode, plus a power-of-two test and a multiply done in long. divideRounded truncates
 * first and then decides from the remainder and mode whether to step one unit away from zero. log2
 * reads its answer from the count of leading zero bits, so it needs no loop.
 */
package app.math;

import java.math.RoundingMode;

import app.util.Preconditions;
import app.primitives.CheckedCasts;

public final class IntMath {

	public static int divideRounded(int dividend, int divisor, RoundingMode mode) {
		Preconditions.checkNotNull(mode);
		if (divisor == 0) {
			throw new ArithmeticException("/ by zero");
		}
		int quotient = dividend / divisor;
		// Java division truncates toward zero, so the remainder takes the dividend's sign; -7 / 2
		// gives quotient -3 and remainder -1.
		int remainder = dividend - divisor * quotient;
		if (remainder == 0) {
			return quotient;
		}
		// -1 when the exact quotient is negative, 1 otherwise
		int signum = 1 | (dividend ^ divisor) >> 31;
		boolean increment;
		switch (mode) {
		case UNNECESSARY:
			Checks.checkRoundingUnnecessary(remainder == 0);
			increment = false;
			break;
		case DOWN:
			increment = false;
			break;
		case FLOOR:
			// Stepping by signum moves away from zero, so FLOOR does it only for negative results:
			// -7 / 2 goes from -3 to -4.
			increment = (signum < 0);
			break;
		case UP:
			increment = true;
			break;
		case CEILING:
			increment = (signum > 0);
			break;
		case HALF_DOWN:
		case HALF_UP:
		case HALF_EVEN:
			int absRemainder = Math.abs(remainder);
			// Compares |r| with |d| - |r|, which is the same as comparing 2|r| with |d| but cannot
			// overflow; for 7 / 2 it gives 1 - 1 = 0, a tie, which HALF_UP and HALF_EVEN (odd
			// quotient 3) raise to 4 while HALF_DOWN keeps 3.
			int cmpRemainderToHalfDivisor = absRemainder - (Math.abs(divisor) - absRemainder);
			if (cmpRemainderToHalfDivisor == 0) {
				increment = mode == RoundingMode.HALF_UP | mode == RoundingMode.HALF_EVEN & (quotient & 1) != 0;
			} else {
				increment = cmpRemainderToHalfDivisor > 0;
			}
			break;
		default:
			throw new AssertionError();
		}
		return increment ? quotient + signum : quotient;
	}

	public static boolean isPowerOfTwo(int x) {
		return x > 0 & (x & (x - 1)) == 0;
	}

	@SuppressWarnings("fallthrough")
	public static int log2(int x, RoundingMode mode) {
		Checks.checkPositive("x", x);
		switch (mode) {
		case UNNECESSARY:
			Checks.checkRoundingUnnecessary(isPowerOfTwo(x));
		// After its check, UNNECESSARY falls through to the floor path, which gives the exact
		// result for a power of two.
		case DOWN:
		case FLOOR:
			return (31 - Integer.numberOfLeadingZeros(x));
		case UP:
		case CEILING:
			// Subtracting one first keeps exact powers of two from rounding up: for 5, 4 has 29
			// leading zeros, giving 3.
			return (32 - Integer.numberOfLeadingZeros(x - 1));
		case HALF_DOWN:
		case HALF_UP:
		case HALF_EVEN:
			int leadingZeros = Integer.numberOfLeadingZeros(x);
			// sqrt(2) scaled by 2^31, read as an unsigned value
			int threshold = -1257966797 >>> leadingZeros;
			// Shifting the threshold by x's leading zeros scales it to x's bit length; for x = 3
			// it becomes 2, which is below 3, so the result is 1 + 1 = 2.
			return (31 - leadingZeros) + lessThanBit(threshold, x);
		default:
			throw new AssertionError();
		}
	}

	// 1 when x < y, 0 otherwise
	static int lessThanBit(int x, int y) {
		// Moves the sign bit of x - y into bit 0; the double complement leaves the difference
		// unchanged.
		return ~~(x - y) >>> (Integer.SIZE - 1);
	}

	public static int multiplyClamped(int p, int e) {
		// The multiply is done in long so the product cannot overflow before CheckedCasts.toInt
		// converts it.
		return CheckedCasts.toInt((long) p * e);
	}

}
