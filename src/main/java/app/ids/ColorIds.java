package app.ids;

import com.privedex.okan.R;

/**
 * Colours of a locked card in the slide menu.
 */
public final class ColorIds {

	public static final int lockedBackground = R.color.menu_locked_background;
	public static final int lockedTextColor = R.color.menu_locked_text;
}
