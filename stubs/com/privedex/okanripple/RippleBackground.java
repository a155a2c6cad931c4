// Replacement for the ripple-background library: a RelativeLayout that draws expanding rings behind its children for a given time.
package com.privedex.okanripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleBackground extends RelativeLayout {

    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff2a72"));
        setWillNotDraw(false);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Runs the ripple for duration milliseconds, then stops it. */
    public void startRipple(int duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, RINGS);
        animator.setDuration(Math.max(duration, 0));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean isRippleRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRippleRunning()) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            float f = (phase + i / (float) RINGS) % 1f;
            paint.setAlpha((int) (255 * (1f - f) * 0.6f));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
    }
}
