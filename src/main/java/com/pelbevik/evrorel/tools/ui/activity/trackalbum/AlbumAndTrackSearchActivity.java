/*
 * Lists the albums that match the query in a two-page search screen. A pager shows a track search
 * fragment on page 0 and an album search fragment on page 1, and an underline tab row stays in
 * step with the pager in both directions. The title bar holds a back button, a text input in the
 * middle and a search action on the right. The search action goes to whichever page the tab row
 * marks as current. The album fragment reads the query back through getSearchText, so the input
 * must exist before any album load runs.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.SearchTitleBar;
import com.pelbevik.evrorel.tools.ui.widget.SearchTitleBar.TitleBarListener;
import com.pelbevik.evrorel.tools.ui.widget.UnderlineTabView;
import com.pelbevik.evrorel.tools.ui.widget.UnderlineTabView.OnTabChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 轨迹、专辑搜索
 */
public class AlbumAndTrackSearchActivity extends TemplateActivity {

    AlbumSearchFragment albumFragment;
    TrackSearchFragment trackFragment;
    ViewPager viewPager;
    public UnderlineTabView tabView;
    SearchTitleBar searchBar;
    boolean searchStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_and_track_search);
        // Set before initViews because the SearchTitleBar built there takes activity as its
        // context.
        activity = this;
        initViews();
    }

    /**
     * Returns the input's current text. The album fragment's loader calls this on every load and
     * treats an empty result as nothing to search.
     */
    public String getSearchText() {
        return searchBar.getInputText();
    }

    private void initViews() {
        albumFragment = new AlbumSearchFragment();
        trackFragment = new TrackSearchFragment();
        tabView = (UnderlineTabView) findView(R.id.tabView);
        viewPager = (ViewPager) findView(R.id.viewPager);
        titleBar.addBackButton(this);
        // The handler reads searchBar only when clicked, so it works even though searchBar is
        // assigned a few lines below.
        titleBar.addRightText(getString(R.string.search), new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tabView.getCurTab() == 0) {
                    trackFragment.search();
                } else {
                    if (TextUtils.isEmpty(searchBar.getInputText())) {
                        // An empty query returns before hideSoftInput, so the keyboard stays open.
                        return;
                    }
                    // If albums are already listed, the list goes back to the top; the current
                    // query is searched either way.
                    if (albumFragment.hasAlbums()) {
                        albumFragment.listView.setSelection(0);
                    }
                    albumFragment.refresh();
                }
                searchBar.hideSoftInput();
            }
        });
        searchBar = new SearchTitleBar(activity, getString(R.string.search_track_album), new TitleBarListener() {
            @Override
            public void onGoBackImgBtnClicked() {
                finish();
            }

            @Override
            public void onSearchBtnClicked(String content) {
                // Only records that the input's own search button was pressed; no fragment search
                // starts here.
                searchStarted = true;
            }
        });

        titleBar.setMidContainView(searchBar);
        // 搜索页类型

        List<String> tabs = new ArrayList<String>();
        tabs.add(getString(R.string.track));
        tabs.add(getString(R.string.album));
        tabView.setTabs(tabs);
        // Each listener moves the other widget, so tapping a tab turns the page and swiping a page
        // selects the tab.
        tabView.setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(int newTab, int oldTab) {
                viewPager.setCurrentItem(newTab);
            }

            public void onTabRepeat(int newTab) {

            }
        });
        // A limit of 2 keeps both fragments alive while the other page is shown, so each list
        // keeps its contents across tab switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabView.setCurTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabView.setCurTab(0);
    }

    /**
     * Hands out the two fragment instances built in initViews instead of creating new ones.
     * Position 0 is the track fragment and any other position is the album fragment.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return trackFragment;
            return albumFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

}
