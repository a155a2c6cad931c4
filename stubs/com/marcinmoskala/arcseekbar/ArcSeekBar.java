// Replacement for the ArcSeekBar library view (not served): draws the arc, its progress and the
// thumb from the geometry in app.widget.arc.ArcSeekBarData.
package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.widget.arc.ArcSeekBarData;

public class ArcSeekBar extends View {

    private final Paint track = stroke(Color.LTGRAY);
    private final Paint fill = stroke(Color.rgb(67, 160, 71));
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int maxProgress = 100;

    /**
     * Colors, widths and thumb are fixed and attrs is ignored, and no touch moves the thumb,
     * unlike the library, which reads them from XML and is draggable.
     */
    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb.setColor(Color.rgb(27, 94, 32));
    }

    private static Paint stroke(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        return paint;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = 16;
        float width = getWidth() - 2 * inset;
        float height = getHeight() - 2 * inset;
        if (width <= 0 || height <= 0) {
            return;
        }
        ArcSeekBarData data = new ArcSeekBarData(inset, inset, width, height, progress, maxProgress);
        canvas.drawArc(data.getBounds(), data.getStartAngle(), data.getSweepAngle(), false, track);
        canvas.drawArc(data.getBounds(), data.getStartAngle(), data.getProgressSweep(), false, fill);
        canvas.drawCircle(data.getThumbX(), data.getThumbY(), 14, thumb);
    }
}
