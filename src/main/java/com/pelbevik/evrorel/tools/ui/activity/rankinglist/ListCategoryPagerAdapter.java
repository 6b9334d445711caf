/*
 * Fills a ViewPager from a BaseRankingListFragment. Page count and titles both come from that
 * fragment's getPages() list, and each page's Fragment comes from its getPageFragment.
 */
package com.pelbevik.evrorel.tools.ui.activity.rankinglist;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ListCategoryPagerAdapter extends FragmentPagerAdapter {
    private BaseRankingListFragment fragment;

    public ListCategoryPagerAdapter(FragmentManager fm, BaseRankingListFragment fragment) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The list is read again on every call, so the count follows its current size. An empty
        // list gives no pages.
        return fragment.getPages().size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.getPageFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.getPages().get(position);
    }

    /**
     * Returns null, so this adapter saves no state of its own.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
