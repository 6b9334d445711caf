/*
 * Hosts a one-page ViewPager whose page holds a TrackMyClaudListView, runs keyword searches using
 * the text of the hosting AlbumAndTrackSearchActivity, and shows list errors in a banner that
 * slides in and out. onCreateView builds the pager and calls initSearchPage, which adds the page
 * and wires the error listener. It then loads the first page. search reads the activity's text and
 * passes it to the list as a key search condition, or shows a prompt when the text is empty. The
 * banner waits for its first measurement before animating, and delete events remove tracks from
 * the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete;
import com.pelbevik.evrorel.tools.business.interfaces.IDataError;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.TrackMyClaudListView;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackSearchFragment extends BaseFragment {
    /**
     * Set in onAttach. Before that it is null, and search does nothing.
     */
    private AlbumAndTrackSearchActivity searchActivity;
    private TrackMyClaudListView trackList;
    private View rootView;
    /**
     * Holds the pager's pages; initSearchPage adds the list page here.
     */
    private List<View> pageViews = new ArrayList(1);
    private SearchPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Serves the views in pageViews by position. Each view is its own key, so isViewFromObject is
     * a plain identity test.
     */
    private class SearchPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View) TrackSearchFragment.this.pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) TrackSearchFragment.this.pageViews.get(position));
        }

        @Override
        public int getCount() {
            return TrackSearchFragment.this.pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be an AlbumAndTrackSearchActivity; any other host throws
        // ClassCastException here.
        this.searchActivity = (AlbumAndTrackSearchActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.view_track_search_list, container, false);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewPager);
        this.viewPager.setOffscreenPageLimit(1);
        // The adapter must exist before initSearchPage, which notifies it. initSearchPage must run
        // before refreshFirstPage, which needs trackList.
        this.pagerAdapter = new SearchPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        initSearchPage();
        refreshFirstPage();
        return this.rootView;
    }

    private void initSearchPage() {
        View searchPageView = getLayoutInflater(null).inflate(R.layout.track_search_page_view2, null);
        this.trackList = (TrackMyClaudListView) searchPageView.findViewById(R.id.lvClaud);
        TextView tvErrorToast = (TextView) searchPageView.findViewById(R.id.tvErrorToast);
        this.pageViews.add(searchPageView);
        this.pagerAdapter.notifyDataSetChanged();
        // Errors from the list go to this page's banner view.
        this.trackList.setDataErrorListener(new DataErrorListener(this, tvErrorToast));
    }

    /**
     * Slides the banner down from its own height above, holds it, and slides it back up 1500 ms
     * after starting. For example, a 40 px banner moves from -40 to 0 over 300 ms and later back
     * to -40. fillAfter keeps each end position.
     */
    final void showToastText(TextView view, String text) {
        int h = view.getMeasuredHeight();
        // A height under 1 means the view has not been measured yet, so the call is retried after
        // the next layout pass.
        if (h < 1) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ErrorToastLayoutListener(this, view, text));
            return;
        }
        TranslateAnimation animation1 = new TranslateAnimation(0.0f, 0.0f, -h, 0.0f);
        animation1.setDuration(300);
        animation1.setFillAfter(true);
        TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -h);
        animation2.setDuration(300);
        animation2.setFillAfter(true);
        view.setText(text);
        if (view.getVisibility() != 0) {
            view.setVisibility(0);
        }
        view.startAnimation(animation1);
        view.postDelayed(new ToastHideRunnable(this, view, animation2), 1500);
    }

    /**
     * Reads the text from the host on each call, so it always uses the current input.
     */
    public void search() {
        if (this.searchActivity != null) {
            if (TextUtils.isEmpty(this.searchActivity.getSearchText())) {
                ToastUtils.showToast(getString(R.string.search_prompt), false);
            } else {
                searchKeyword(this.searchActivity.getSearchText());
            }
        }
    }

    public void refreshSearch() {
        search();
        if (this.viewPager != null) {
            // viewPager is set only in onCreateView, so before that nothing is searched or loaded.
            refreshFirstPage();
        }
    }

    /**
     * Needs onCreateView to have run, since trackList is set there.
     */
    public boolean hasTrackList() {
        return this.trackList.hasTracks();
    }

    /**
     * Ignored until the list view exists.
     */
    private void searchKeyword(String keyword) {
        if (this.trackList == null) {
            return;
        }
        this.trackList.search(MyTrackSearchCondition.createKeySearchCondition(null, keyword));
    }

    /**
     * Loads only while the first page is showing.
     */
    private void refreshFirstPage() {
        if (this.viewPager.getCurrentItem() == 0) {
            this.trackList.loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventClaudTrackDelete event) {
        // A null or empty id list is ignored.
        if (event.serverTrackids != null && !event.serverTrackids.isEmpty()) {
            this.trackList.removeTracks(event.serverTrackids);
        }
    }

    /**
     * Shows a list load error in the page's slide-down banner.
     */
    private static class DataErrorListener implements IDataError {
        private final TrackSearchFragment fragment;
        private final TextView toastView;

        DataErrorListener(TrackSearchFragment fragment, TextView toastView) {
            this.fragment = fragment;
            this.toastView = toastView;
        }

        @Override
        public void error(String info) {
            fragment.showToastText(toastView, info);
        }
    }

    /**
     * Runs the banner animation once the view has been measured, then stops listening.
     */
    private static class ErrorToastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final TrackSearchFragment fragment;
        private final TextView view;
        private final String text;

        ErrorToastLayoutListener(TrackSearchFragment fragment, TextView view, String text) {
            this.fragment = fragment;
            this.view = view;
            this.text = text;
        }

        @Override
        public void onGlobalLayout() {
            // Removed first so that each listener runs only once. If the height is still under 1,
            // showToastText registers a new one.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.showToastText(view, text);
        }
    }

    /**
     * Slides the banner back out.
     */
    private static class ToastHideRunnable implements Runnable {
        private final TrackSearchFragment fragment;
        private final TextView view;
        private final TranslateAnimation animation;

        ToastHideRunnable(TrackSearchFragment fragment, TextView view, TranslateAnimation animation) {
            this.fragment = fragment;
            this.view = view;
            this.animation = animation;
        }

        @Override
        public void run() {
            // Starts the slide-out animation that showToastText built.
            view.startAnimation(animation);
        }
    }
}
