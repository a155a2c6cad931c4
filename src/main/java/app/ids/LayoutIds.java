/*
 * Holds three integer layout ids as constants.
 */
package app.ids;

public final class LayoutIds {

	public static final int LAYOUT_HOME = 2130968622;
	public static final int LAYOUT_LIST = 2130969302;
	public static final int LAYOUT_DETAIL = 2130969571;
}
