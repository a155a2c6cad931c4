/*
 * Feeds a ViewPager from a list of fragments filled by addFragment and returns them by position.
 * It also records whichever fragment the pager last made primary, so callers can read the visible
 * page through getCurrentFragment.
 */
package com.privedex.okan.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = getCurrentFragment();
        if (fragment != object) {
            currentFragment = ((Fragment) object);
        }

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to getCount() - 1, in the order the fragments were added.
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
