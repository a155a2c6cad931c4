/*
 * Holds the lock icon's drawable id shown on locked menu items.
 */
package app.ids;

import com.privedex.okan.R;

public final class DrawableIds {

	public static final int lockedIcon = R.drawable.okan_home_locked;
}
