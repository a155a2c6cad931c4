/*
 * Holds one fixed integer id as a compile-time constant for other code.
 */
package res;

public final class ValueRes {
    public static final int id = 2131100303;
}
