/*
 * Holds the resource ids that the item view holders pass to findViewById.
 */
package app.ids;

import com.privedex.okan.R;

/**
 * Views of the slide menu's item layouts: a module item and a game (theme) card.
 */
public final class ItemViewIds {

	/**
	 * These seven ids belong to the module item layout.
	 */
	public static final int container = R.id.module_container;
	public static final int image = R.id.module_image;
	public static final int titleText = R.id.module_title;
	public static final int subtitleText = R.id.module_subtitle;
	public static final int star1 = R.id.module_star_1;
	public static final int star2 = R.id.module_star_2;
	public static final int star3 = R.id.module_star_3;

	/**
	 * These five ids belong to the theme card layout, which ThemeViewHolder looks up.
	 */
	public static final int cardImage = R.id.theme_image;
	public static final int badgeImage = R.id.theme_badge;
	public static final int label = R.id.theme_label;
	public static final int cardLayout = R.id.theme_card;
	public static final int overlayLayout = R.id.theme_lock_overlay;
}
