/*
 * Builds an android.graphics.Matrix that places content of imageSize inside a view of viewSize for
 * a given ScalableType. createMatrix picks a helper; each computes x and y scale factors and ends
 * in pivotMatrix, which turns a PivotPoint into a fixed point in view coordinates and calls
 * scaleMatrix. The factors scale relative to content that already fills the view exactly: 1 and 1
 * leave it stretched to the view, and image/view ratios bring it back to its own size. Fit modes
 * use the smaller view/image ratio, crop modes the larger, and the inside modes choose between
 * natural size and fit.
 */
package app.scale;

import android.graphics.Matrix;

import com.yqritc.scalablevideoview.PivotPoint;
import com.yqritc.scalablevideoview.ScalableType;

public class ImageMatrixHelper {

    /**
     * Both sizes are set once in the constructor; every matrix is computed from them alone.
     */
    private Size viewSize;
    private Size imageSize;

    /**
     * Sizes are not checked: a zero width or height makes the float divisions below give Infinity
     * or NaN rather than throw.
     */
    public ImageMatrixHelper(Size viewSize, Size imageSize) {
        this.viewSize = viewSize;
        this.imageSize = imageSize;
    }

    /**
     * If the image fits the view on both axes it keeps its own size and is centered; otherwise it
     * is fitted. A 200x200 image in a 1000x500 view gives scale 0.2 by 0.4 around (500, 250).
     */
    private Matrix centerInsideMatrix() {
        Matrix matrix;
        if (imageSize.getWidth() <= viewSize.getWidth() && imageSize.getHeight() <= viewSize.getHeight()) {
            matrix = alignMatrix(PivotPoint.CENTER);
        } else {
            matrix = fitCenterMatrix();
        }
        return matrix;
    }

    /**
     * Same choice as centerInsideMatrix, but anchored at the bottom-right corner.
     */
    private Matrix endInsideMatrix() {
        Matrix matrix;
        if (imageSize.getWidth() <= viewSize.getWidth() && imageSize.getHeight() <= viewSize.getHeight()) {
            matrix = alignMatrix(PivotPoint.RIGHT_BOTTOM);
        } else {
            matrix = fitEndMatrix();
        }
        return matrix;
    }

    private Matrix fitCenterMatrix() {
        return fitMatrix(PivotPoint.CENTER);
    }

    private Matrix fitEndMatrix() {
        return fitMatrix(PivotPoint.RIGHT_BOTTOM);
    }

    private Matrix fitStartMatrix() {
        return fitMatrix(PivotPoint.LEFT_TOP);
    }

    /**
     * Scale 1 by 1 is the identity, leaving content stretched over the whole view; the pivot has
     * no effect.
     */
    private Matrix fitXyMatrix() {
        return pivotMatrix(1.0f, 1.0f, PivotPoint.LEFT_TOP);
    }

    /**
     * The larger ratio fills the view on both axes and lets the other axis overflow. For a
     * 1000x500 view and a 200x200 image, ratios are 5 and 2.5; max 5 gives 1 by 2, so content 1000
     * tall, cut around the pivot.
     */
    private Matrix cropMatrix(PivotPoint pivot) {
        float viewWidth = viewSize.getWidth();
        float videoWidth = imageSize.getWidth();
        float viewHeight = viewSize.getHeight();
        float videoHeight = imageSize.getHeight();

        float fitHorizontal = viewWidth / videoWidth;
        float fitVertical = viewHeight / videoHeight;

        float fitValue = Math.max(fitHorizontal, fitVertical);

        return pivotMatrix(fitValue / fitHorizontal, fitValue / fitVertical, pivot);
    }

    /**
     * The smaller ratio keeps the whole image visible with uniform scale. For the same 1000x500
     * view and 200x200 image, min 2.5 gives 0.5 by 1, a 500x500 image.
     */
    private Matrix fitMatrix(PivotPoint pivot) {
        float viewWidth = viewSize.getWidth();
        float videoWidth = imageSize.getWidth();
        float viewHeight = viewSize.getHeight();
        float videoHeight = imageSize.getHeight();

        float fitHorizontal = viewWidth / videoWidth;
        float fitVertical = viewHeight / videoHeight;

        float fitValue = Math.min(fitHorizontal, fitVertical);

        return pivotMatrix(fitValue / fitHorizontal, fitValue / fitVertical, pivot);
    }

    /**
     * setScale replaces any transform, and each call makes a new Matrix, so callers never share
     * one.
     */
    private Matrix scaleMatrix(float scaleX, float scaleY, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        return matrix;
    }

    /**
     * The pivot is a point in view coordinates that stays fixed while scaling, e.g. CENTER uses
     * (width/2, height/2).
     */
    private Matrix pivotMatrix(float scaleX, float scaleY, PivotPoint pivot) {
        Matrix matrix;
        switch (pivot) {
            case LEFT_TOP:
                matrix = scaleMatrix(scaleX, scaleY, 0, 0);
                break;
            case LEFT_CENTER:
                matrix = scaleMatrix(scaleX, scaleY, 0, (float) viewSize.getHeight() / 2);
                break;
            case LEFT_BOTTOM:
                matrix = scaleMatrix(scaleX, scaleY, 0, (float) viewSize.getHeight());
                break;
            case CENTER_TOP:
                matrix = scaleMatrix(scaleX, scaleY, (float) viewSize.getWidth() / 2, 0);
                break;
            case CENTER:
                matrix = scaleMatrix(scaleX, scaleY, (float) viewSize.getWidth() / 2, (float) viewSize.getHeight() / 2);
                break;
            case CENTER_BOTTOM:
                matrix = scaleMatrix(scaleX, scaleY, (float) viewSize.getWidth() / 2, (float) viewSize.getHeight());
                break;
            case RIGHT_TOP:
                matrix = scaleMatrix(scaleX, scaleY, (float) viewSize.getWidth(), 0);
                break;
            case RIGHT_CENTER:
                matrix = scaleMatrix(scaleX, scaleY, (float) viewSize.getWidth(), (float) viewSize.getHeight() / 2);
                break;
            case RIGHT_BOTTOM:
                matrix = scaleMatrix(scaleX, scaleY, (float) viewSize.getWidth(), (float) viewSize.getHeight());
                break;
            // Thrown for any PivotPoint value not listed above.
            default:
                throw new IllegalArgumentException("Illegal PivotPoint");
        }
        return matrix;
    }

    /**
     * Scales stretched content back to the image's own pixel size at the top-left, with no fitting
     * or cropping.
     */
    private Matrix noneMatrix() {
        float scaleX = (float) imageSize.getWidth() / viewSize.getWidth();
        float scaleY = (float) imageSize.getHeight() / viewSize.getHeight();

        return pivotMatrix(scaleX, scaleY, PivotPoint.LEFT_TOP);
    }

    /**
     * Same natural-size scale as noneMatrix, but the chosen pivot decides which edge or corner the
     * image keeps.
     */
    private Matrix alignMatrix(PivotPoint pivot) {
        float scaleX = (float) imageSize.getWidth() / viewSize.getWidth();
        float scaleY = (float) imageSize.getHeight() / viewSize.getHeight();

        return pivotMatrix(scaleX, scaleY, pivot);
    }

    /**
     * Same choice as centerInsideMatrix, but anchored at the top-left corner.
     */
    private Matrix startInsideMatrix() {
        Matrix matrix;
        if (imageSize.getWidth() <= viewSize.getWidth() && imageSize.getHeight() <= viewSize.getHeight()) {
            matrix = alignMatrix(PivotPoint.LEFT_TOP);
        } else {
            matrix = fitStartMatrix();
        }
        return matrix;
    }

    /**
     * Maps each scale type to its helper; any type not listed returns null, so callers must handle
     * a null matrix.
     */
    public Matrix createMatrix(ScalableType scaleType) {
        switch (scaleType) {
            case NONE:
                return noneMatrix();
            case FIT_XY:
                return fitXyMatrix();
            case FIT_START:
                return fitStartMatrix();
            case FIT_CENTER:
                return fitCenterMatrix();
            case FIT_END:
                return fitEndMatrix();
            case LEFT_TOP:
                return alignMatrix(PivotPoint.LEFT_TOP);
            case LEFT_CENTER:
                return alignMatrix(PivotPoint.LEFT_CENTER);
            case LEFT_BOTTOM:
                return alignMatrix(PivotPoint.LEFT_BOTTOM);
            case CENTER_TOP:
                return alignMatrix(PivotPoint.CENTER_TOP);
            case CENTER:
                return alignMatrix(PivotPoint.CENTER);
            case CENTER_BOTTOM:
                return alignMatrix(PivotPoint.CENTER_BOTTOM);
            case RIGHT_TOP:
                return alignMatrix(PivotPoint.RIGHT_TOP);
            case RIGHT_CENTER:
                return alignMatrix(PivotPoint.RIGHT_CENTER);
            case RIGHT_BOTTOM:
                return alignMatrix(PivotPoint.RIGHT_BOTTOM);
            case LEFT_TOP_CROP:
                return cropMatrix(PivotPoint.LEFT_TOP);
            case LEFT_CENTER_CROP:
                return cropMatrix(PivotPoint.LEFT_CENTER);
            case LEFT_BOTTOM_CROP:
                return cropMatrix(PivotPoint.LEFT_BOTTOM);
            case CENTER_TOP_CROP:
                return cropMatrix(PivotPoint.CENTER_TOP);
            case CENTER_CROP:
                return cropMatrix(PivotPoint.CENTER);
            case CENTER_BOTTOM_CROP:
                return cropMatrix(PivotPoint.CENTER_BOTTOM);
            case RIGHT_TOP_CROP:
                return cropMatrix(PivotPoint.RIGHT_TOP);
            case RIGHT_CENTER_CROP:
                return cropMatrix(PivotPoint.RIGHT_CENTER);
            case RIGHT_BOTTOM_CROP:
                return cropMatrix(PivotPoint.RIGHT_BOTTOM);
            case START_INSIDE:
                return startInsideMatrix();
            case CENTER_INSIDE:
                return centerInsideMatrix();
            case END_INSIDE:
                return endInsideMatrix();
            default:
                return null;
        }
    }
}
