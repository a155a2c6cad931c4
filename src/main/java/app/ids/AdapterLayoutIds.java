package app.ids;

import com.privedex.okan.R;

/**
 * Item layouts of the slide menu's two lists.
 */
public final class AdapterLayoutIds {

	public static final int moduleItem = R.layout.item_menu_module;
	public static final int themeItem = R.layout.item_menu_theme;
}
