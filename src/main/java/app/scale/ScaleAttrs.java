package app.scale;

/**
 * Attribute array and index for reading the scale type.
 */
public final class ScaleAttrs {
    /**
     * Index of the default scale type attribute in {@link #attrs}.
     */
    public static final int defaultIndex = 0;

    /**
     * Attribute ids read for the scale type.
     */
    public static final int[] attrs = {
            2130969677
    };
}
