/*
 * Holds two integer image ids as constants.
 */
package app.ids;

public final class ImageIds {

	public static final int ICON_LEFT = 2131165323;
	public static final int ICON_RIGHT = 2131165324;
}
