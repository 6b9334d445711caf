/*
 * Shows one saved sport record as two swipeable pages, a map page and a data detail page, under
 * tabs that follow the pager. The record comes from the launching intent either as a serialized
 * SportRecord or as a ttk file id; on first resume loadRecord fetches its TtkTrackInfo, and
 * onTrackInfoLoaded either closes the screen on null or hands the data to the map page through
 * showTrackInfo. The data page is filled later, the first time a page change settles. The map
 * page's location listener is added in onResume and removed in onPause, and ScreenLockHelper is
 * switched on only while the map page is current.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.keys.UmengReporter;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.io.file.ScreenLockHelper;
import com.evrorel.model.ResultCallback;
import com.pelbevik.evrorel.tools.ui.activity.TrackSportShareActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.SportRecordDataDetailView;
import com.pelbevik.evrorel.tools.ui.views.SportRecordDetailMapView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class SportRecordDetailActivity1 extends TemplateActivity {
    public static final String EXTRA_TTK_FILE_ID = "EXTRA_TTK_FILE_ID";
    public static final String EXTRA_SPORT_RECORD = "extra_sport_record";
    /**
     * Stays null when the screen was opened with a ttk file id instead of a record.
     */
    @Nullable
    private SportRecord sportRecord;
    public TabLayout tabLayout;

    private ScrollViewPager viewPager;
    /**
     * Stays 0 when the screen was opened with a SportRecord, because it is only read from the
     * intent in the branch where no record extra exists.
     */
    private long ttkFileId;

    private SportRecordDetailMapView mapView;
    private SportRecordDataDetailView dataView;

    private int currentPageIndex = 0;

    /**
     * The order of this list fixes pager positions: index 0 is the map page and index 1 the data
     * page.
     */
    private List<View> pageViews = new ArrayList<>(2);
    private ArrayList<String> pageTitles = new ArrayList<>();
    private TtkTrackInfo trackInfo;

    @Override
    public void onBackPressed() {
        // Back first leaves the map's full-screen mode and keeps the screen open; only a press
        // made outside full screen finishes the activity.
        if (mapView.getMapViewWithBottomView().isFullScreen()) {
            mapView.getMapViewWithBottomView().setFullScreen(false);
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_record_detail_map);
        mapView = new SportRecordDetailMapView(this);
        pageViews.add(mapView);
        dataView = new SportRecordDataDetailView(this);
        pageViews.add(dataView);
        tabLayout = (TabLayout) getViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        // With only two pages, a limit of 4 keeps both attached, so the adapter's prebuilt views
        // are not removed while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new SportRecordPagerAdapter());
        // Titles are read by position through getPageTitle, while the adapter count follows
        // pageViews, so index 0 names the map page and index 1 the data page.
        pageTitles.add(getString(R.string.map_name));
        pageTitles.add(getString(R.string.details));
        pageTitles.add(getString(R.string.his_point));

        // The adapter is set before this call, so the tabs are built from its count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        titleBar.addBackButton(this);
        titleBar.addRightIcon(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengReporter.onEventNumAdd("ShareSportRecord");
                // Opened by file id, sportRecord is null here; opened with a record, ttkFileId is
                // 0, so the share screen receives whichever of the two identifies the track.
                TrackSportShareActivity.Companion.start(mActivity, new Function2<TrackSportShareActivity.IntentOptions, Intent, Unit>() {
                    @Override
                    public Unit invoke(TrackSportShareActivity.IntentOptions builder, Intent intent) {
                        builder.setSportRecord(intent, sportRecord);
                        builder.setTtkFileId(intent, ttkFileId);
                        builder.setLocals(intent, true);
                        builder.setShareType(intent, 1);
                        return null;
                    }
                });
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Lives in this one listener, so setDatas on the data view runs at most once per
            // activity instance.
            boolean firstIdle = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a settled pager decides the screen-lock state: index 0, the map page,
                // enables it and any other page disables it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentPageIndex = viewPager.getCurrentItem();
                    if (currentPageIndex == 0) {
                        ScreenLockHelper.setEnabled(true);
                    } else {
                        ScreenLockHelper.setEnabled(false);
                    }
                    if (firstIdle) {
                        firstIdle = false;
                        // Posting runs setDatas on the view's message queue after the current
                        // scroll callback returns, using whatever trackInfo holds at that moment.
                        dataView.post(new Runnable() {
                            @Override
                            public void run() {
                                dataView.setDatas(trackInfo);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switched off on destroy so the setting does not carry past this screen.
        ScreenLockHelper.setEnabled(false);
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The pager starts on page 0, the map page, which matches the rule applied when a scroll
        // settles.
        ScreenLockHelper.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the map only receives location updates
        // while the screen is in the foreground.
        LocationManager2.getInstance().removeLocationListener(mapView.mapWithBottomView.getMapView().locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManager2.getInstance().addLocationListener(mapView.mapWithBottomView.getMapView().locationListener);
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Sport.DetailsOfSport.DetailsOfSportInterface", "Sport.DetailsOfSport"));
        // The record is loaded once; later resumes only re-register the location listener and
        // report the monitoring event.
        if (isFirstResume()) {
            loadRecord();
        }
    }

    /**
     * A SportRecord extra takes precedence; the file id is read only when that extra is absent,
     * and an id of 0 or less, which includes a missing extra since 0 is the default, ends the
     * screen with a toast.
     */
    private void loadRecord() {
        sportRecord = (SportRecord) getIntent().getSerializableExtra(EXTRA_SPORT_RECORD);
        showLoading(getString(R.string.data_down_text));
        if (sportRecord == null) {
            ttkFileId = getIntentLong(EXTRA_TTK_FILE_ID, 0);
            if (ttkFileId > 0) {
                SportRecord.getTtkTrackInfoByTtkFileId(ttkFileId, new ResultCallback<TtkTrackInfo>() {
                    @Override
                    public void onResult(TtkTrackInfo result) {
                        onTrackInfoLoaded(result);
                    }
                });
            } else {
                showToastInfo("没有运动记录信息！", true);
                finish();
            }
        } else {
            // Both loading paths end in onTrackInfoLoaded, so success and failure are handled in
            // one place.
            sportRecord.loadDetailInfo(new ResultCallback<TtkTrackInfo>() {
                @Override
                public void onResult(TtkTrackInfo result) {
                    onTrackInfoLoaded(result);
                }
            });
        }
    }

    /**
     * Example: opened with file id 42, the map gets file id 42, record id 0 and a null record;
     * opened with a record whose id is 9, it gets file id 0, record id 9 and that record.
     */
    public void showTrackInfo() {
        titleBar.setTitle("" + trackInfo.trackinfo.title);
        mapView.post(new Runnable() {
            @Override
            public void run() {
                mapView.setTrackData(ttkFileId, sportRecord != null ? sportRecord.id : 0, sportRecord, trackInfo);
            }
        });
    }

    /**
     * Entry point for a record already in memory; the record travels as a Serializable extra.
     */
    public static void startWithRecord(Context context, SportRecord sportRecord) {
        Intent intent = new Intent(context, SportRecordDetailActivity1.class);
        intent.putExtra(EXTRA_SPORT_RECORD, sportRecord);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Entry point when only the ttk file id is known; the track info is then fetched by that id.
     */
    public static void startWithTtkFileId(Context context, long ttkFileId) {
        Intent intent = new Intent(context, SportRecordDetailActivity1.class);
        intent.putExtra(EXTRA_TTK_FILE_ID, ttkFileId);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * The loading indicator shown by loadRecord is dismissed before either outcome; a null result
     * shows a failure toast and closes the screen.
     */
    private void onTrackInfoLoaded(TtkTrackInfo result) {
        dismissLoading();
        trackInfo = result;
        if (trackInfo == null) {
            showToastInfo("数据加载失败", false);
            finish();
        } else {
            showTrackInfo();
        }
    }

    /**
     * Serves the prebuilt views in pageViews instead of creating pages, so each page keeps its
     * state for the activity's lifetime.
     */
    private class SportRecordPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            View pageView = pageViews.get(position);
            container.addView(pageView);
            return pageView;
        }
    }
}
