// Stand-in for InfiniteCycleViewPager's HorizontalInfiniteCycleViewPager: a plain ViewPager that keeps the scaling settings.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private int scrollDuration;
    private Interpolator interpolator;
    private boolean mediumScaled;
    private float maxPageScale;
    private float minPageScale;
    private float centerPageScaleOffset;
    private float minPageScaleOffset;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setMediumScaled(boolean mediumScaled) {
        this.mediumScaled = mediumScaled;
    }

    public void setMaxPageScale(float maxPageScale) {
        this.maxPageScale = maxPageScale;
    }

    public void setMinPageScale(float minPageScale) {
        this.minPageScale = minPageScale;
    }

    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
        this.centerPageScaleOffset = centerPageScaleOffset;
    }

    public void setMinPageScaleOffset(float minPageScaleOffset) {
        this.minPageScaleOffset = minPageScaleOffset;
    }

    public int getRealItem() {
        return getCurrentItem();
    }
}
