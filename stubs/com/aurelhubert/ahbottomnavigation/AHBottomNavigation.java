// Replacement for com.aurelhubert:ahbottomnavigation's AHBottomNavigation (not served): a bottom bar that keeps the current item and asks the tab listener; its look settings change nothing, as the app hides it.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AHBottomNavigation extends FrameLayout {

    public enum TitleState {
        ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    public interface OnNavigationPositionListener {
        void onPositionChange(int y);
    }

    private int currentItem = 0;
    private OnTabSelectedListener tabSelectedListener;

    public AHBottomNavigation(Context context) {
        super(context);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBehaviorTranslationEnabled(boolean behaviorTranslationEnabled) {
    }

    public void setTitleState(TitleState titleState) {
    }

    public void setColored(boolean colored) {
    }

    public void setNotificationBackgroundColor(int color) {
    }

    /** Hides the bar; the pages are then moved only from code. */
    public void hideBottomNavigation() {
        setVisibility(View.GONE);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setOnNavigationPositionListener(OnNavigationPositionListener navigationPositionListener) {
    }

    /** As in the library, the tab listener is asked first and may refuse the selection. */
    public void setCurrentItem(int position) {
        if (tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, currentItem == position)) {
            return;
        }
        currentItem = position;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
