/*
 * Presents location-picture upload management as two tabs, not-yet-uploaded and uploaded, each
 * hosted by its own fragment in a ViewPager. onCreate reads showType before initView, because
 * initView uses it to choose the opening tab. The title bar's right-hand text opens the upload
 * settings screen. TabPagerAdapter serves the two fragments and their titles from parallel lists
 * by index.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置图片上传管理
 */
public class LocationPicturesUploadManagerActivity extends TemplateActivity {

    /**
     * Index i here must match titles index i, because the adapter reads both lists by the same
     * position.
     */
    private List<BaseFragment> fragments = new ArrayList<>(2);
    private ArrayList<String> titles;

    /** 显示的简介类型 0=未上传的文件简介 1=已上传的文件简介*/
    public static final String EXTRA_SHOW_TYPE = "showType";
    private int showType;

    private void initView() {
        titleBar.addBackButton(this);
        titleBar.setTitle("上传管理");
        titleBar.addRightText("上传设置", v -> {
            // Rapid repeated taps are ignored, so the settings screen is not opened twice.
            if (AppUtil.isFastClick()) {
                return;
            }
            BaseActivity.launchActivity(LocationPicturesUploadManagerActivity.this, LocationPictureSetUpActivity.class);
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        titles = new ArrayList<>();
        titles.add("未上传");
        titles.add("已上传");
        tabLayout.setupWithViewPager(viewPager);
        fragments.add(new LocalLocaionPicUploadManagerFragment());
        fragments.add(new ServiceLocaionPicUploadManagerFragment());

        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs never
        // rebuilds either list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // Any value other than 0 opens the uploaded tab; for example, showType 5 selects page 1.
        if (showType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_pictures_upload_manager);
        // Must run before initView, which reads showType to choose the starting page.
        showType = getIntentInteger(EXTRA_SHOW_TYPE, 0);

        initView();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();

    }

    public static void start(Context context, int showType) {
        Intent it = new Intent();
        it.setClass(context, LocationPicturesUploadManagerActivity.class);
        it.putExtra(EXTRA_SHOW_TYPE, showType);
        IntentUtil.startActivity(context, it);
    }

    /**
     * The adapter returns the prebuilt fragment instances from the list instead of creating new
     * ones in getItem.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
