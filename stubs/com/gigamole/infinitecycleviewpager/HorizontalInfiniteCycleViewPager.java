// Stand-in for InfiniteCycleViewPager's HorizontalInfiniteCycleViewPager: a plain ViewPager; the scroll and scaling settings change nothing.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDuration(int scrollDuration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setMediumScaled(boolean mediumScaled) {
    }

    public void setMaxPageScale(float maxPageScale) {
    }

    public void setMinPageScale(float minPageScale) {
    }

    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
    }

    public void setMinPageScaleOffset(float minPageScaleOffset) {
    }

    /**
     * The pager here does not cycle, so its position already is the adapter position that the
     * library computes.
     */
    public int getRealItem() {
        return getCurrentItem();
    }
}
