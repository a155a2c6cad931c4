/*
 * Rounds an int up to a power of two: for 5, 4 has 29 leading zeros, so 1 << 3 gives 8.
 */
package app.bits;

public final class Powers {

	public static int ceilingPowerOfTwo(int i) {
		return 1 << (32 - Integer.numberOfLeadingZeros(i - 1));
	}
}
