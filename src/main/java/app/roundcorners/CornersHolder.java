/*
 * Holds four mutable corner radii in clockwise order from top left and gives them value semantics,
 * so two holders with the same radii compare equal and hash alike.
 */
package app.roundcorners;

public final class CornersHolder {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    /**
     * Arguments run clockwise from top left, the same order addCornerRoundRect in OutlineUtilsKt
     * expects.
     */
    public CornersHolder(float topLeftRadius, float topRightRadius,
                         float bottomRightRadius,
                         float bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    // Getter Methods 

    public final float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public final float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public final float getTopLeftRadius() {
        return topLeftRadius;
    }

    public final float getTopRightRadius() {
        return topRightRadius;
    }

    // Setter Methods 

    public final void setBottomLeftRadius(float bottomLeftCornerRadius) {
        this.bottomLeftRadius = bottomLeftCornerRadius;
    }

    public final void setBottomRightRadius(float bottomRightCornerRadius) {
        this.bottomRightRadius = bottomRightCornerRadius;
    }

    public final void setTopLeftRadius(float topLeftCornerRadius) {
        this.topLeftRadius = topLeftCornerRadius;
    }

    public final void setTopRightRadius(float topRightCornerRadius) {
        this.topRightRadius = topRightCornerRadius;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CornersHolder)) return false;
        CornersHolder that = (CornersHolder) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with the bit-based hashCode below.
        return Float.compare(topLeftRadius, that.topLeftRadius) == 0
                && Float.compare(topRightRadius, that.topRightRadius) == 0
                && Float.compare(bottomRightRadius, that.bottomRightRadius) == 0
                && Float.compare(bottomLeftRadius, that.bottomLeftRadius) == 0;
    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order equals checks them. floatToIntBits maps every NaN
        // to one bit pattern, matching Float.compare. A holder used as a hash key changes its hash
        // if a setter is called afterwards.
        int result = Float.floatToIntBits(this.topLeftRadius);
        result = 31 * result + Float.floatToIntBits(this.topRightRadius);
        result = 31 * result + Float.floatToIntBits(this.bottomRightRadius);
        result = 31 * result + Float.floatToIntBits(this.bottomLeftRadius);
        return result;
    }

    @Override
    public String toString() {
        return "CornersHolder(topLeftCornerRadius=" + this.topLeftRadius + ", topRightCornerRadius="
                + this.topRightRadius + ", bottomRightCornerRadius=" + this.bottomRightRadius
                + ", bottomLeftCornerRadius=" + this.bottomLeftRadius + ")";
    }
    
}
