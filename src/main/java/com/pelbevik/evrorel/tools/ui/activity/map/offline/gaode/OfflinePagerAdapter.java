/*
 * Shows exactly two fixed views, the ones passed to the constructor, as the pages of a ViewPager,
 * titled from the given list. instantiateItem attaches the view for a position to the pager and
 * returns that view as the page key. destroyItem detaches it again, and isViewFromObject matches
 * by identity because the key is the view itself.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class OfflinePagerAdapter extends PagerAdapter {

    private final List<String> titles;
    private View firstView;
    private View secondView;
    private ViewPager pager;

    public OfflinePagerAdapter(ViewPager pager, View firstView, View secondView, List<String> titles) {
        this.pager = pager;
        this.firstView = firstView;
        this.secondView = secondView;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, so titles needs at least two entries or getPageTitle
        // throws IndexOutOfBoundsException.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Any position other than 0 maps to the second view.
        if (position == 0) {
            pager.removeView(firstView);
        } else {
            pager.removeView(secondView);
        }
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Views are added to the stored pager rather than to container.
        if (position == 0) {
            pager.addView(firstView);
            return firstView;
        } else {
            pager.addView(secondView);
            return secondView;
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState gets nothing from this adapter to restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
