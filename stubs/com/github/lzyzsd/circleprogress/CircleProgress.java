// Stand-in for circleprogress's CircleProgress: a circle filled from the bottom up to its progress, with the percentage in its middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(Color.rgb(99, 203, 176));
        canvas.save();
        // Progress is out of a fixed 100, unlike the library's settable max: on a 200-px view at
        // 25, the clip starts at y = 100 + 100 − 50 = 150, the bottom quarter.
        canvas.clipRect(0, getHeight() / 2f + r - 2 * r * progress / 100f, getWidth(), getHeight());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        canvas.restore();
        paint.setColor(Color.BLACK);
        paint.setTextSize(r / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + r / 6, paint);
    }
}
