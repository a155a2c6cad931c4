/*
 * Three int constants, copied at compile time into any class reading them.
 */
package app.resources;

public final class LayoutIds {

    public static final int LAYOUT_DETAIL = 2131427365;

    public static final int LAYOUT_LIST = 2131427353;

    public static final int LAYOUT_MAIN = 2131427330;
}
