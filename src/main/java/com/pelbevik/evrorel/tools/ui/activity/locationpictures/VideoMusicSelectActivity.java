/*
 * Lets the user pick background music from two tabs, a local list and a network list, and returns
 * the choice to the calling screen. start launches it for a result with the current MusicInfo as
 * an extra, and onCreate reads that extra into selectedMusic after the views are set up. The title
 * bar's done button sends selectedMusic back under the key musicInfo with RESULT_OK, but only when
 * it is usable. The pager refreshes a tab's list each time the user settles on a different tab.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import app.toast.ToastManager;

import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.video.MusicLocalSelectFragment;
import com.pelbevik.evrorel.tools.ui.fragment.video.MusicNetSelectFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoMusicSelectActivity extends TemplateActivity {
    /**
     * Intent extra key shared by start and onCreate for the music passed in.
     */
    private static String musicExtraKey = "EXTRA_CURMUSIC_PATH";
    /**
     * Public, so code outside the activity can read or replace the current choice. Null means
     * nothing has been picked, which the done button answers with a toast.
     */
    public MusicInfo selectedMusic;
    private MusicLocalSelectFragment localMusicFragment;
    private MusicNetSelectFragment netMusicFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;
    /**
     * Starts at 0, matching the pager's first page, so settling on tab 0 at first triggers no
     * refresh.
     */
    private int currentPageIndex;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teams);
        // Created before initView because the pager adapter hands out this same instance for page
        // 0.
        localMusicFragment = new MusicLocalSelectFragment();
        initView();
        selectedMusic = (MusicInfo) getIntent().getSerializableExtra(musicExtraKey);
    }


    public static void start(Activity activity, MusicInfo selectMusic, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(musicExtraKey, selectMusic);
        intent.setClass(activity, VideoMusicSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        titleBar.setTitle("选择音乐");
        titleBar.addBackButton(this);
        titleBar.addRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Music with a fileId of 0 is returned unchanged.
                if (selectedMusic != null&&selectedMusic.fileId==0) {
                    Intent intent = new Intent();
                    intent.putExtra("musicInfo", selectedMusic);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else if(selectedMusic!=null&&selectedMusic.fileId>0&&new File(FilePaths.getAudioDir() + File.separator +selectedMusic.id+"_"+selectedMusic.fileId+ ".mp3").exists())
                {
                    selectedMusic.musicPath = FilePaths.getAudioDir() + File.separator +selectedMusic.id+"_"+selectedMusic.fileId+ ".mp3";
                    Intent intent = new Intent();
                    intent.putExtra("musicInfo", selectedMusic);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (selectedMusic == null) {
                    ToastManager.showText("请先选择音乐", false);
                } else if (selectedMusic.fileId > 0&&!new File(FilePaths.getAudioDir() + File.separator + selectedMusic.id + "_" + selectedMusic.fileId + ".mp3").exists()){
                    ToastManager.showText("请先下载选择的音乐", false);
                }


            }
        });
        tabLayout = (TabLayout) this.getViewById(R.id.tabLayout);
        viewPager = (ViewPager) this.getViewById(R.id.vpContainer);
        tabTitles = new ArrayList<>();
        tabTitles.add("我的音乐");
        tabTitles.add("网络音乐");
        // A limit of 2 keeps the other of the two pages alive while it is off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MusicPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Acts only when scrolling settles on a page other than the one last handled, and
                // then redraws that page's list. The null checks cover a fragment or adapter that
                // has not been created yet.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPageIndex == viewPager.getCurrentItem()) {
                        return;
                    }
                    currentPageIndex = viewPager.getCurrentItem();
                    if (currentPageIndex == 0) {
                        if (localMusicFragment != null && localMusicFragment.adapter != null) {
                            localMusicFragment.adapter.notifyDataSetChanged();
                        }
                    } else if (currentPageIndex == 1) {
                        if (netMusicFragment != null && netMusicFragment.adapter != null) {
                            netMusicFragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private class MusicPagerAdapter extends FragmentPagerAdapter {

        public MusicPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 gets one shared network fragment, which is created the
            // first time it is asked for.
            if (position == 0) {
                return localMusicFragment;
            } else {
                if (netMusicFragment == null) {
                    netMusicFragment = new MusicNetSelectFragment();
                }
                return netMusicFragment;
            }
        }
    }
}
