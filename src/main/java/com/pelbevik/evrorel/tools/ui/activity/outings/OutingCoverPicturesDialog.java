/*
 * A full-screen picker for an outing cover image, with three tabs (hiking, running/cycling and
 * other). Each tab is an OutingCoverPicturesView shown in a ViewPager. The constructor casts its
 * context to CreateOutingActivity and uses that activity to show a loading indicator.
 * loadCoverPictures asks OutingProxy for the three picture lists and fills each page whose list is
 * non-empty; reload repeats the request. Tapping a picture on any page sends the item, as a
 * String, to the result listener with code 0.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.OutingCoverPictures;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class OutingCoverPicturesDialog extends FullscreenBaseDialog {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleBar titleBar;

    private List<String> tabTitles;
    private List<OutingCoverPicturesView> pictureViews;

    /**
     * Receives the chosen picture as a String. It may be null, in which case taps are ignored.
     */
    private OnResultTListener resultListener; // 选中后结果回调
    private CreateOutingActivity activity;

    public OutingCoverPicturesDialog(Context context, OnResultTListener<String> resultListener) {
        super(context);

        // The cast throws ClassCastException when the dialog is built from any other context.
        activity = (CreateOutingActivity) context;
        this.resultListener = resultListener;

        init();
    }

    /**
     * 控件初始化
     */
    private void init() {
        setContentView(R.layout.dialog_outing_cover_pictures);
        tabLayout = (TabLayout) findView(R.id.tbLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);

        titleBar = (TitleBar) findView(R.id.titleBar);
        titleBar.addBackButton(this);
        titleBar.setTitle("活动封面");

        setupPages();
        loadCoverPictures();
    }

    private void setupPages() {
        // Titles, views and the adapter's count must stay in step. Index 0 is hiking (walkPics), 1
        // is running/cycling (ridePics) and 2 is other (otherPics), as loadCoverPictures fills
        // them.
        tabTitles = new ArrayList<>();
        tabTitles.add("山野徒步");
        tabTitles.add("跑步骑行");
        tabTitles.add("其他");

        // The TabLayout is linked before the adapter is set. It builds its tabs from getPageTitle
        // once the adapter is attached.
        tabLayout.setupWithViewPager(viewPager);

        pictureViews = new ArrayList<>();
        pictureViews.add(new OutingCoverPicturesView(getContext()));
        pictureViews.add(new OutingCoverPicturesView(getContext()));
        pictureViews.add(new OutingCoverPicturesView(getContext()));

        viewPager.setAdapter(new CoverPagerAdapter(pictureViews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void loadCoverPictures() {
        // 加载图片
        if (activity != null)
            activity.showLoading("加载中");
        OutingProxy.reqOutingCoverPics(getContext(), new HttpCallback<OutingCoverPictures>() {
            @Override
            public void onAfterUIThread(@Nullable OutingCoverPictures pictures, int errorCode, @Nullable String message, @Nullable Exception e) {
                if (activity != null)
                    activity.dismissLoading();

                // Success needs errorCode 0 and a non-null body. A null or empty list leaves that
                // page unchanged; for example, a response with only ridePics fills just the middle
                // tab.
                if (errorCode == 0 && pictures != null) {
                    if (pictures.walkPics != null && pictures.walkPics.size() > 0) {
                        pictureViews.get(0).setData(pictures.walkPics);
                    }
                    if (pictures.ridePics != null && pictures.ridePics.size() > 0) {
                        pictureViews.get(1).setData(pictures.ridePics);
                    }
                    if (pictures.otherPics != null && pictures.otherPics.size() > 0) {
                        pictureViews.get(2).setData(pictures.otherPics);
                    }
                } else {
                    // On failure the message from the callback is shown, and it may be null.
                    ToastManager.showText(message, true);
                }
            }
        });
    }

    /**
     * Fetches again; only pages whose new list is non-empty are refilled.
     */
    public void reload() {
        loadCoverPictures();
    }

    private class CoverPagerAdapter extends PagerAdapter {
        private List<OutingCoverPicturesView> pictureViews;

        public CoverPagerAdapter(List<OutingCoverPicturesView> pictureViews) {
            this.pictureViews = pictureViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. instantiateItem adds the same instance back later, so pages
            // are reused rather than rebuilt.
            container.removeView(pictureViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OutingCoverPicturesView view = pictureViews.get(position);
            // The click listener is set again each time the page is attached. The clicked item is
            // turned into a String by concatenation and forwarded with code 0 and an empty
            // message.
            view.setOnItemClickListener(new OnResultTListener() {
                @Override
                public void onResponse(short i, int i1, String s, Object o) {
                    if (resultListener != null)
                        resultListener.onResponse((short) 0, 0, "", o + "");
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getCount() {
            // A fixed count that matches the three views and three titles built in setupPages.
            return 3;
        }
    }
}
