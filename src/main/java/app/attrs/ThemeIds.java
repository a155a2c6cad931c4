/*
 * Holds three integer ids in one array, with named constants for indexing into it.
 */
package app.attrs;

public final class ThemeIds {

	public static final int INDEX_FIRST = 0;
	public static final int INDEX_SECOND = 1;
	public static final int INDEX_THIRD = 2;
	public static final int[] ICON_IDS = new int[] {
			2130969510,
			2130969620,
			2130969717
	};
}
