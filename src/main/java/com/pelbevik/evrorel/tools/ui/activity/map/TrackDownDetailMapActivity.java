/*
 * Shows a track stored on the server, looked up by its server id, in a three-tab pager (map, data
 * details, history points) and offers a title-bar overflow menu of track actions. onCreate reads
 * the intent extras, builds the pager and the menu, and registers a download broadcast receiver.
 * The first onResume calls loadTrackData, which requests the track and its counters in parallel; a
 * successful result is stored in trackInfo and passed to the map fragment by showTrack. The other
 * two tabs are filled only when the user settles on them. trackInfo, trackNum and travelArticle
 * are shared between the network callbacks, the event handlers and the menu actions.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.analytics.keys.UmengReporter;
import app.map.cluster.marker.HisPointLayer;
import app.toast.ToastManager;
import app.util.MainHandler;
import app.util.NetworkUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.android.entity.output.OtherUserInfo;
import com.pelbevik.android.entity.output.TrackNum;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.evrorel.domain.TrackArticlesInfo;
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete;
import com.pelbevik.evrorel.domain.events.EventGenerateTravelsChanged;
import com.pelbevik.evrorel.domain.events.EventTrackPrivateStatusChanged;
import com.pelbevik.evrorel.domain.events.EventTrackRenderChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.TravelArticleProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity;
import com.pelbevik.evrorel.tools.ui.activity.TrackSportShareActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelArticleListActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.NewTaskMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OsmNewTaskNameActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.ExportInterestActivity;
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.TrackExportTypeSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMorePopup;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackDataDetailFragment;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackDownDetailFragment;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackHisPointListFragment;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.MediaDataUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TrackPathUtil;
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import com.evrorel.model.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackDownDetailMapActivity extends TemplateActivity {
    /**
     * Intent extra keys. The start overloads write these, and onCreate and iniView read them back.
     * The server id is written as an int extra.
     */
    public static final String KEY_TRACK_SERVER_ID = "EXTRA_TRACK_SERVER_ID";
    public static final String KEY_TRACK_SIMPLE_INFO = "EXTRA_TRACK_SIMPLE_INFO";
    public static final String KEY_USER_NAME = "EXTRA_USER_NAME";
    public static final String KEY_ICON = "EXTRA_ICON";
    public static final String KEY_THUMBNAIL = "EXTRA_THUMBNAIL";
    public static final String KEY_ISPRIVATE = "EXTRA_ISPRIVATE";
    public static final String KEY_GO_TO_INDEX = "EXTRA_GO_TO_INDEX";
    public static final String KEY_IS_MY_TRACK = "EXTRA_IS_MY_TRACK";
    public static final String KEY_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    /**
     * Stays null until loadTrackData receives a KmlTrackInfo, and each later successful load
     * replaces it. Most menu handlers read trackInfo.track without a null check. They rely on the
     * more button, which opens the menu, staying invisible until showTrack runs after a load.
     */
    public KmlTrackInfo trackInfo;
    public TabLayout tabLayout;
    /**
     * When non-null, this is removed in onDestroy.
     */
    public HisPointLayer pendingTask;
    /**
     * First travel article linked to this track, or null when there is none. The article query in
     * onResume and the EventGenerateTravelsChanged handler both set it. It decides the label and
     * action of menu item 4.
     */
    TravelArticleBaseInfo travelArticle;
    /** 获取该轨迹下的旅记数量 */
    int travelArticleCount;
    //轨迹相关数目
    volatile TrackNum trackNum;
    /** 轨迹服务器id */
    int trackServerId;
    private ScrollViewPager viewPager;
    private TextView reloadButton, loadFailText;
    /**
     * Stub for the tip area that shows "not found" and "load failed" messages, plus a reload
     * button.
     */
    private ViewStub trackTipStub;
    private List<String> tabTitles;
    /** 当前标签页 */
    private int currentPage = 0;
    /** 默认进入轨迹详情界面时显示的轨迹标签页 */
    private int goToIndex = 0;
    /**
     * Taken from the intent. isOwnTrack ORs it with a check that the current user uploaded the
     * track.
     */
    private boolean isMyTrack = false;
    private String userName = null;
    private long iconId = 0;
    private long thumbnailId = 0;
    /**
     * May be null when the launcher did not pass it. It is forwarded to the track request and to
     * sharing, and its startDistrictId is reused by openCreateLine.
     */
    private TrackSimpleInfo simpleInfo;//轨迹详情
    private ImageView moreButton;
    private TitleMorePopup moreMenu;

    private TileSource tileSource;
    private TrackDownDetailFragment detailFragment;
    private TrackHisPointListFragment hisPointFragment;
    private TrackDataDetailFragment dataFragment;
    /**
     * Starts true and is cleared the first time the data tab is filled. This means the data
     * fragment receives the track only once per activity.
     */
    private boolean pendingDetailLoad = true;

    /**
     * Counts reloads after a result with no track data. After 3 such reloads the activity gives up
     * and finishes.
     */
    private int parseRetryCount = 0;
    /** 通知消息id */
    private int messageId;

    /**
     * Checks the id and the network before any loading is shown. Without a usable id it shows a
     * not-found message with no reload button, because retrying the same id cannot help. Without a
     * network it shows a load-failed message with a reload button.
     */
    private void iniView() {
        trackTipStub = findViewById(R.id.vsTrackTip);
        // The int extra is read first, which is how every start overload stores the id. When that
        // read yields less than 1, the same key is read again as a long.
        trackServerId = (int) getIntentInteger(KEY_TRACK_SERVER_ID, 0);
        if (trackServerId < 1) {
            trackServerId = (int) getIntentLong(KEY_TRACK_SERVER_ID, 0);
        }
        if (trackServerId < 1) {
            trackTipStub.setVisibility(View.VISIBLE);
            loadFailText = findViewById(R.id.tvTrackLoadFail);
            if (loadFailText.getVisibility() == View.GONE) {
                loadFailText.setVisibility(View.VISIBLE);
            }

            loadFailText.setText(getResources().getString(R.string.track_no_found));

            reloadButton = findViewById(R.id.tvTrackReload);
            if (reloadButton.getVisibility() == View.VISIBLE) {
                reloadButton.setVisibility(View.GONE);
            }
        }
        if (!NetworkUtils.isUseable()) {
            // inflate returns the inflated tip view. The reload click handler keeps that view so
            // it can animate it away.
            final View tipView = trackTipStub.inflate();
            loadFailText = findViewById(R.id.tvTrackLoadFail);
            if (loadFailText.getVisibility() == View.GONE) {
                loadFailText.setVisibility(View.VISIBLE);
            }

            loadFailText.setText(getResources().getString(R.string.track_load_fail));

            reloadButton = findViewById(R.id.tvTrackReload);
            if (reloadButton.getVisibility() == View.GONE) {
                reloadButton.setVisibility(View.VISIBLE);
            }


            reloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                    // The network is checked again on click. If it is still down, the tip stays
                    // and a toast is shown. If it is up, the tip fades out with the track_out
                    // animation and is hidden when the animation ends, while loadTrackData starts
                    // at once rather than waiting for the fade.
                    if (NetworkUtils.isUseable()) {
                        reloadButton.setVisibility(View.GONE);
                        loadFailText.setVisibility(View.GONE);
                        // 设置LOADING动画
                        final Animation anim = AnimationUtils.loadAnimation(TrackDownDetailMapActivity.this, R.anim.track_out);
                        anim.setInterpolator(new AccelerateInterpolator());
                        // 监听动画的执行状况
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                trackTipStub.setVisibility(View.GONE);
                            }
                        });
                        tipView.startAnimation(anim);
                        loadTrackData();
                    } else {
                        ToastManager.showResource(R.string.down_failure_text, true);
                    }
                }
            });
        }
    }

    /**
     * The title order here must match the positions in TrackPagerAdapter: 0 is the map, 1 the data
     * details, 2 the history points. An offscreen limit of 3 keeps all three fragments alive, so
     * the cached fragment fields stay attached while the user swipes.
     */
    private void setupViews() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.map_name));
        tabTitles.add(getString(R.string.details));
        tabTitles.add(getString(R.string.his_point));

        tabLayout = getViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new TrackPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);

        titleBar.addBackButton(mActivity);
        initMoreMenu();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state. Work is done only once a swipe has settled,
                // not in onPageSelected.
                if (state == 0) {
                    if (currentPage == viewPager.getCurrentItem()) {
                        return;
                    }
                    currentPage = viewPager.getCurrentItem();
                    // The load-tip preference is true only while the map page is showing, and
                    // false on the other two pages.
                    if (currentPage == 0) {
                        MapSettingsPrefs.setShowLoadTip(true);
                    } else if (currentPage == 1) {//详情界面
                        MapSettingsPrefs.setShowLoadTip(false);
                        // The data tab is filled only if the track has loaded and the fragment
                        // exists. pendingDetailLoad is never set back to true, so a later swipe
                        // back here does not reload it.
                        if (trackInfo != null&&trackInfo.track!=null&&pendingDetailLoad && dataFragment != null) {
                            pendingDetailLoad = false;
                            dataFragment.setTrackData(trackInfo.track, userName, iconId, true);
                        }
                    }else if (currentPage == 2){
                        MapSettingsPrefs.setShowLoadTip(false);
                        // Unlike the data tab, the history-point tab receives the points again
                        // each time the pager settles on it. Guidance is allowed only for the
                        // owner's own tracks.
                        if (hisPointFragment==null || trackInfo == null || trackInfo.track==null){
                            return;
                        }
                        hisPointFragment.setGuideAllowed(isOwnTrack());
                        hisPointFragment.setTrackData(trackInfo.segPoints.getPoints(true),trackInfo.hisPoints,trackInfo.track,true);
                    }
                }
            }
        });

        titleBar.addRightIcon(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the share click as a monitoring event and an analytics counter before
                // checking whether a track exists.
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfCloudTrack.Share", "Me.DetailsOfCloudTrack"));
                UmengReporter.onEventNumAdd("ShareTrailRecord");
                if (trackInfo != null&&trackInfo.track!=null) {
                    // The Kotlin builder fills the share intent with the loaded track and
                    // simpleInfo, not local, share type 0. It returns null in place of Unit, which
                    // works because the value is not used.
                    TrackSportShareActivity.Companion.start(mActivity, new Function2<TrackSportShareActivity.IntentOptions, Intent, Unit>() {
                        @Override
                        public Unit invoke(TrackSportShareActivity.IntentOptions f, Intent i) {
                            f.setTrack(i, trackInfo.track);
                            f.setTrackSimpleInfo(i, simpleInfo);
                            f.setLocals(i, false);
                            f.setShareType(i, 0);
                            return null;
                        }
                    });
                }
            }
        });
        // The more button stays invisible until showTrack makes it visible. This keeps the menu,
        // whose handlers assume trackInfo is set, out of reach before a track has loaded.
        moreButton= titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenu.toggle();
            }
        });
        moreButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // When the map is in full screen, the first back press only leaves full screen.
        if(detailFragment!=null&&detailFragment.mapWithBottomView.isFullScreen()){
            detailFragment.mapWithBottomView.setFullScreen(false);
            return;
        }
        // When opened for a notice message, the main screen is launched too.
        if(messageId>0){
            MainActivity.launchMain(this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent pixel format is set before super.onCreate and setContentView, so it
        // applies to the window before any content is attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_track_down_detail_map);
        isMyTrack = getIntentBoolean(KEY_IS_MY_TRACK, false);
        messageId = getIntentInteger(KEY_MESSAGE_ID, 0);
        goToIndex = getIntentInteger(KEY_GO_TO_INDEX, 0);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
        iconId = getIntentLong(KEY_ICON, 0);
        thumbnailId=getIntentLong(KEY_THUMBNAIL,0);
        simpleInfo=(TrackSimpleInfo) getIntent().getSerializableExtra(KEY_TRACK_SIMPLE_INFO);
        // trackNum must exist before setupViews, because initMoreMenu calls updatePrivacyMenuItem,
        // which reads trackNum.isPrivate. The privacy flag defaults to 0, meaning public, when the
        // extra is missing.
        trackNum = new TrackNum();
        trackNum.isPrivate=(int)getIntentByte(KEY_ISPRIVATE, (byte) 0);
        // The content stays hidden until loadTrackData gets a result or finds there is no network.
        hideContentView();
        setupViews();
        registerTrackDownReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and resets the load-tip preference,
        // which onFirstStart and the map page set to true.
        if(pendingTask!=null){
            pendingTask.remove();
        }
        unregisterTrackDownReceiver();
        MapSettingsPrefs.setShowLoadTip(false);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventTrackRenderChange event) {
        if (event == null) {
            return;
        }
        // Color type 3 is ignored. Any other type is applied only once the detail fragment and the
        // track's segment points exist. It is then saved as the preferred render color and applied
        // to the map line.
        if (event.colorType == 3||detailFragment==null||trackInfo==null||trackInfo.segPoints==null) {
            return;
        }

        SpUtils.setTrackRenderColorType(event.colorType);
        detailFragment.setLineMode(event.colorType);
    }

    @Override
    protected void onFirstStart() {
        // Runs iniView, which may show the not-found or offline tip, and enables the load tip for
        // the map page that shows first.
        super.onFirstStart();
        iniView();
        MapSettingsPrefs.setShowLoadTip(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.DetailsOfCloudTrack.DetailsOfCloudTrackInterface", "Me.DetailsOfCloudTrack"));
        // Only the first resume shows the loading dialog and requests the track. Later resumes
        // skip the track request but still query the travel articles again.
        if (isFirstResume()) {
            showLoading(getResources().getString(R.string.data_down_text));
            loadTrackData();
        }
        if (trackServerId > 0) {
            // Refreshes the travel article info on every resume for a valid id. On success the
            // result is processed on a background thread through BoltsUtil.
            TravelArticleProxy.queryTrackArticleInfo(this, trackServerId, new HttpCallback<TrackArticlesInfo>() {
                @Override
                public void onAfterUIThread(@Nullable final TrackArticlesInfo trackArticlesInfo, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                    if (errorCode == 0) {
                        BoltsUtil.excuteInBackground(new Callable<Void>() {
                            @Override
                            public Void call() {
                                if (trackArticlesInfo != null && trackArticlesInfo.getArticles() != null && !trackArticlesInfo.getArticles().isEmpty()) {
                                    List<TravelArticleBaseInfo> articles = trackArticlesInfo.getArticles();
                                    travelArticle = articles.get(0);
                                    travelArticleCount = trackArticlesInfo.getCount();
                                    // trackInfo is read once into a local so the null check and
                                    // the write use the same object. If the track has not loaded
                                    // yet, loadTrackData copies the article URL in later, so the
                                    // URL ends up on the track whichever request finishes first.
                                    KmlTrackInfo loadedInfo = trackInfo;
                                    if (loadedInfo != null && loadedInfo.track != null) {
                                        loadedInfo.track.travelArticleUrl = travelArticle.url;
                                    }
                                } else {
                                    // An empty or null article list clears any article found
                                    // earlier.
                                    travelArticle = null;
                                }
                                return null;
                            }
                        });
                    }
                }
            });
        }
    }
    /**
     * 生成线路
     */
    final void openCreateLine(){
        int districtId=simpleInfo==null?0:simpleInfo.startDistrictId;
        if(districtId<=0){
            List<LineLatlng> points = trackInfo.segPoints.getPoints(true);
            double latitude = points.get(0).gpsLatlng.latitude;
            double longitude = points.get(0).gpsLatlng.longitude;
            showLoading("");
            ReverseGeocodeManager.requestAddress(new LatLng(latitude, longitude,false), new GeocodeCallback() {
                @Override
                public void onError() {
                    dismissLoading();
                    ToastManager.showText("城市信息获取失败！", false);
                }

                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    dismissLoading();
                    // An address with no detail text is treated as a failed lookup and only shows
                    // the error toast.
                    if (!TextUtils.isEmpty(addressInfo.getAddressDetail())) {
                        Region region = RegionManager.getInstance().queryRegion(addressInfo.province, addressInfo.city, addressInfo.area);
                        int districtId=region == null ? 0 : (int) region.getId();
                        CreateLineActivity.start(mActivity,trackInfo.track.serverTrackid,trackInfo.track.name,districtId);
                    }else{
                        ToastManager.showText("城市信息获取失败！", false);
                    }
                }
            });
        }else {
            CreateLineActivity.start(mActivity,trackInfo.track.serverTrackid,trackInfo.track.name,districtId);
        }
    }

    /**
     * Asks for an export format, writes the file in the background and opens
     * ExportInterestActivity with the chosen type. The time-related option is enabled only when
     * the segment points carry timestamps.
     */
    final void exportTrack(){
        //点击导出,选择导出类型
        TrackExportTypeSelectDialog dialog = new TrackExportTypeSelectDialog(mActivity, getString(com.pelbevik.evrorel.tools.R.string.export_track_file),
                true,trackInfo.segPoints != null && trackInfo.segPoints.isHaveTimePoints(), new TrackExportTypeSelectDialog.ExportTypeListener() {
            @Override
            public void onExportTypeSelected(final @TrackExportTypeSelectDialog.TrackExportType int exportType, View clickView) {
                BoltsUtil.excuteInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        showLoading( getString(com.pelbevik.evrorel.tools.R.string.exports) + "......");
                        return exportToFile(exportType);
                    }
                }, new Continuation<String, Object>() {
                    @Override
                    public Object then(Task<String> task) {
                        dismissLoading();
                        // A thrown exception and an empty or null path from exportToFile both end
                        // in the same failure toast.
                        if (task.isFaulted()) {
                            task.getError().printStackTrace();
                            ToastManager.showText("文件导出失败", false);
                        } else {
                            if (!TextUtils.isEmpty(task.getResult())) {
                                ExportInterestActivity.start(mActivity, trackInfo.track, exportType,
                                        2);
                            } else {

                                ToastManager.showText("文件导出失败", false);
                            }
                        }
                        return null;
                    }
                });
                UmengReporter.onEventNumAdd("EventExportTrack");
            }
        });
        dialog.show();
    }

    /**
     * The numeric ids given here are the cases handled by TrackMoreMenuListener. Item 6 carries a
     * preference key, which case 6 sets to false when the item is tapped. Items 4 and 1 come from
     * their update methods, so their labels reflect the state at the time they are added.
     */
    private void initMoreMenu() {
        moreMenu = new TitleMorePopup(this);
        moreMenu.setItemClickListener(menuListener);
        moreMenu.addItem( new TitleMenuItem(5, this, R.string.export, R.mipmap.btn_title_more_export));
        moreMenu.addItem(new TitleMenuItem(0, this, R.string.offline_map, R.mipmap.btn_title_more_offline_map));
        moreMenu.addItem(new TitleMenuItem(6, this, "生成线路", R.mipmap.btn_title_more_generating_line, "KEY_ALERT_GENERATING_LINE"));
        updateTravelMenuItem();
        updatePrivacyMenuItem();
        moreMenu.addItem(new TitleMenuItem(3, this, "导出轨迹动画", R.mipmap.btn_title_more_export_video));
        moreMenu.addItem(new TitleMenuItem(2, this, R.string.delete, R.mipmap.btn_title_more_delete));
    }


    /**
     * Broadcasts are ignored until the map fragment exists. Both actions cause the same refresh of
     * the download state, and only when the broadcast id is positive and equals this track's
     * server id.
     */
    private BroadcastReceiver trackDownReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Since the fragment check comes first, broadcasts that arrive before the pager
            // creates the map fragment are dropped, not queued.
            if (detailFragment == null) {
                return;
            }
            if (intent.getAction().equals("ACTION_TRACK_DOWN_FAILED")) {
                int id = intent.getIntExtra("EXTRA_TRACK_ID", 0);
                if (id > 0 && id == trackServerId) {
                    detailFragment.updateDownloadState();
                }
            } else if (intent.getAction().equals("ACTION_TRACK_DOWN_FINISH")) {
                int id = intent.getIntExtra("EXTRA_TRACK_ID", 0);
                if (id > 0 && id == trackServerId) {
                    detailFragment.updateDownloadState();
                }
            }
        }
    };

    private void registerTrackDownReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TRACK_DOWN_FAILED");
        filter.addAction("ACTION_TRACK_DOWN_FINISH");

        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerReceiver(trackDownReceiver, filter);
    }

    /**
     * Sends two independent requests: the track itself and its counters (privacy and praise).
     * Either callback may run first. Neither callback does anything once the activity is
     * finishing.
     */
    private void loadTrackData() {
        // Without a valid id or a usable network nothing is requested. Without a network the
        // activity stays open and shows the reload tip; otherwise it finishes.
        if (trackServerId > 0 && NetworkUtils.isUseable()) {
            UserAPI.reqTrackInfoAsyc(mActivity, trackServerId, simpleInfo,new ResultCallback<Object>() {
                @Override
                public void onResult(Object trackResult) {
                    dismissLoading();
                    // A finishing activity takes no branch; the loading dialog was already
                    // dismissed above.
                    if(isFinishing()){
                    } else if (trackResult != null) {
                        showContentView();
                        if (trackResult instanceof KmlTrackInfo) {//返回数据
                            trackInfo = (KmlTrackInfo) trackResult;
                            // The requested id is written into the loaded track, so later menu
                            // actions that read track.serverTrackid match trackServerId.
                            trackInfo.track.serverTrackid  = trackServerId;
                            TravelArticleBaseInfo loadedArticle = travelArticle;
                            if (loadedArticle != null) {
                                trackInfo.track.travelArticleUrl = loadedArticle.url;
                            }
                            // A positive thumbnail id from the intent overrides whatever the
                            // server result carried.
                            if(thumbnailId>0){
                                trackInfo.track.thumbnailId = thumbnailId;
                            }
                            // A result with no track data is reported to the server and the cached
                            // KML and 2tk files are deleted, so the next request does not reuse
                            // them. The load is then retried after 10000 ms. The counter starts at
                            // 0, so the 1st, 2nd and 3rd empty results retry, and the 4th finishes
                            // with a toast.
                            if(!trackInfo.segPoints.isHaveDatas()){
                                if(parseRetryCount<3){
                                    parseRetryCount++;
                                    showLoading("正在解析轨迹数据，请耐心等待");
                                    // 上报异常轨迹
                                    UserAPI.reportExceptionalTrack(this,trackServerId);
                                    // 删除文件
                                    File originKml = new File(FilePaths.getTrackKmlPath(trackServerId));
                                    if(originKml.exists()){
                                        originKml.delete();
                                    }
                                    File track2TkFile = new File(FilePaths.getTrack2tkPath(trackServerId));
                                    if(track2TkFile.exists()){
                                        track2TkFile.delete();
                                    }
                                    MainHandler.postDelayed2(new Runnable(){
                                        @Override
                                        public void run() {
                                            // 重新加载
                                            loadTrackData();
                                        }
                                    },10000);
                                }else {
                                    ToastManager.showText("抱歉，轨迹加载失败", false);
                                    finish();
                                }
                                return;
                            }
                            showTrack(trackInfo);
                            loadUploaderInfo();
                            // 获取下目的地信息
                            if(trackInfo.track.endDistrictId<=0){
                                ReverseGeocodeManager.requestAddress(new LatLng(trackInfo.segPoints.trackStatisticInfo.startPointLat,
                                        trackInfo.segPoints.trackStatisticInfo.startPointLon,false), new GeocodeCallback() {
                                    @Override
                                    public void onError() {
                                        // 出错暂时不管
                                    }

                                    @Override
                                    public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                                        if (!TextUtils.isEmpty(addressInfo.getAddressDetail())) {
                                            Region region = RegionManager.getInstance().queryRegion(addressInfo.province, addressInfo.city, addressInfo.area);
                                            trackInfo.track.endDistrictId= region == null ? 0 : (int) region.getId();
                                        }
                                    }
                                });
                            }
                            // Jumps to the tab requested by the intent only after the track has
                            // been shown. An index of 0 keeps the map tab.
                            if (goToIndex > 0) {
                                viewPager.setCurrentItem(goToIndex);
                            }
                        } else {
                            // Any non-null result that is not a KmlTrackInfo is cast to
                            // TrackDownResult. A server message is shown in the tip area without a
                            // reload button. Without a message, a toast shows the error code and
                            // the activity finishes.
                            TrackDownResult errResult = (TrackDownResult) trackResult;
                            String errMsg = errResult.errMsg;
                            if (!TextUtils.isEmpty(errMsg)) {// 服务器返回错误信息
                                trackTipStub.setVisibility(View.VISIBLE);
                                loadFailText = findViewById(R.id.tvTrackLoadFail);
                                if (loadFailText.getVisibility() == View.GONE) {
                                    loadFailText.setVisibility(View.VISIBLE);
                                }
                                loadFailText.setText(TextUtils.isEmpty(errMsg) ? getResources().getString(R.string.track_no_found_or_private) : errMsg);

                                reloadButton = findViewById(R.id.tvTrackReload);
                                if (reloadButton.getVisibility() == View.VISIBLE) {
                                    reloadButton.setVisibility(View.GONE);
                                }
                            } else {
                                ToastManager.showText("轨迹加载失败！（" + errResult.errCode + "）", true);
                                finish();
                            }
                        }
                    } else {
                        ToastManager.showText("轨迹加载失败！", false);
                        finish();
                    }
                }
            });
            // Merges the counters under the trackNum lock. isPrivate is kept from the intent when
            // the server omits it. A missing hasPraised defaults to 1.
            UserAPI.reqTrackNumbers(mActivity, trackServerId, new HttpCallback<TrackNum>() {
                @Override
                public void onAfterUIThread(@Nullable TrackNum data, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                    if(isFinishing()){
                    }else if(errorCode==0&&data!=null) {
                        synchronized (trackNum){
                            if (data.isPrivate!=null) {
                                trackNum.isPrivate=data.isPrivate;
                            }
                            //是否赞过的修改
                            if (data.hasPraised!=null) {
                                trackNum.hasPraised=data.hasPraised;
                            } else {
                                trackNum.hasPraised=(byte)1;//默认赞过
                            }
                        }
                        // Only the owner's menu shows the privacy item, so only then is it
                        // refreshed.
                        if(isMyTrack){
                            updatePrivacyMenuItem();
                        }
                        if(detailFragment!=null){
                            detailFragment.updateDownloadState();
                            detailFragment.mapBottomView.updatePraiseView(trackNum.hasPraised);
                        }
                    }
                }
            });
        } else {
            // With a usable network this branch means the id was invalid, so the activity
            // finishes. Without a network the content is shown under the offline tip that iniView
            // put up.
            dismissLoading();
            if (NetworkUtils.isUseable()) {
                finish();
            } else {
                showContentView();
            }
        }
    }

    /**
     * Created as a field initializer, which runs during construction before onCreate, so
     * initMoreMenu can attach it.
     */
    private TitleMorePopup.ItemClickListener menuListener = new TrackMoreMenuListener(this);

    /**
     * Dispatches menu taps by item id. The nested helper classes reach the activity through this
     * listener's activity field. Every case except 5 and 3 reads trackInfo.track directly, relying
     * on the menu only being reachable once a track has loaded.
     */
    class TrackMoreMenuListener implements TitleMorePopup.ItemClickListener {
        @Override
        public void onItemClick(TitleMenuItem menuItem, int id) {
            switch (menuItem.id) {
                case 1://公开或隐私事件
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfCloudTrack.PublicOrPrivate", "Me.DetailsOfCloudTrack"));
                    // Toggles privacy: a track marked private (1) is made public, and any other
                    // value is made private. The callback receives the requested value so it can
                    // update the local state when the request succeeds.
                    boolean isPrivate = trackNum.isPrivate!=1;   //非隐私时点击进行上报
                    UserAPI.reqModifyTrackPrivacy(mActivity, trackInfo.track.serverTrackid, isPrivate, new PrivacyUpdateCallback(this,isPrivate));
                    break;
                case 2:// 点击了删除
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfCloudTrack.Delete", "Me.DetailsOfCloudTrack"));
                    // The list holds only this track's server id. A background check for attached
                    // photos or videos decides which confirmation dialog appears.
                    final List<Long> idList = new ArrayList<>(1);
                    idList.add((long) trackInfo.track.serverTrackid);
                    BoltsUtil.excuteInBackground(new HasMediaPointsCallable(this), new DeleteTrackContinuation(this,idList));
                    break;
                case 5:// 点击了导出
                    if(trackInfo!=null)
                    exportTrack();
                    break;
                case 6:// 生成线路
                    SpUtils.setBoolean(menuItem.tag,false);
                    openCreateLine();
                    break;
                case 0:// 点击离线地图
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfCloudTrack.DownloadOfflineMap", "Me.DetailsOfCloudTrack"));
                    // Integer.MAX_VALUE opens GaodeOfflineMapActivity. Integer.MAX_VALUE - 1 only
                    // shows a message that this map does not support offline download. Every other
                    // tile source id gets the area or along-track choice dialog.
                    int currentTileSourceId = SpUtils.getTileSourceId();
                    if (currentTileSourceId == Integer.MAX_VALUE) {
                        GaodeOfflineMapActivity.start(mActivity);
                    } else if (currentTileSourceId == 2147483646){
                        MessageDialog.showTextDialogWithoutNeutral(TrackDownDetailMapActivity.this, "离线地图", "当前使用的为高德卫星地图，该地图不支持离线地图下载", new OfflineMapWarningListener(this));
                    } else {
                        showOfflineDownloadDialog(TrackDownDetailMapActivity.this);
                    }
                    break;
                // Travel note item. With no article it starts a new post prefilled from the track.
                // With more than one article it opens the article list. A single draft (status 0)
                // opens in the editor. A single saved article opens its URL in the web view, or
                // does nothing when the URL is empty.
                case 4:
                    if (travelArticle == null) {
                        PostEditActivity.Companion.startWithTrack(mActivity, trackServerId, trackInfo.track.name, trackInfo.hisPoints, trackInfo.track.endDistrictId, trackInfo.track.thumbnailId);
                    } else {
                        if (travelArticleCount > 1) {
                            //生成了多篇文章
                            TravelArticleListActivity.start(mActivity, trackServerId);
                        } else {
                            if (travelArticle.status == 0) {
                                //旅记是草稿状态，需要先进行编辑
                                PostEditActivity.Companion.startWithRelatedPosts(mActivity, travelArticle.articleId, travelArticle.articleIds);
                            } else {
                                //旅记已经保存成功，直接进行预览
                                if (!TextUtils.isEmpty(travelArticle.url)) {
                                    CommonWebviewActivity.start(mActivity, travelArticle.url, "");
                                }

                            }
                        }
                    }
                    break;
                case 3:
                    // Video export needs the segment points. When there is no current tile source,
                    // or its id exceeds 2147483545, the satellite tile source is used instead.
                    if(trackInfo!=null&&trackInfo.segPoints!=null) {
                        TileSource tileSource = TileSourceDB.getInstace().getCurrentTileSource();
                        if (tileSource == null || tileSource.id > 2147483545) {
                            tileSource = TileSourceDB.getInstace().getGoogleSatelliteTileSource();
                        }

                        TrackPathUtil.PathPicInfo pathPicInfo = new TrackPathUtil.PathPicInfo(trackInfo.segPoints.getAllLinePoints(), null, null, null, 0, null, 0,
                                tileSource.getTileAttribute(), 0xaaff0000, 0xff000000, 1000);
                        String validFileName = FileUtil.getValidFileName(trackInfo.track.name);
                        // The file name is the sanitized track name with all spaces removed, then
                        // an underscore, a unique timestamp and ".mp4". If getValidFileName
                        // returns "My Walk" unchanged, the file becomes "MyWalk_<timestamp>.mp4"
                        // in the app movies directory.
                        String fileName = validFileName.replaceAll(" ", "") + "_" + FilePaths.nextUniqueTimestamp() + ".mp4";
                        final String filePath = FilePaths.getAppMoviesDir() + "/" + fileName;

                        showLoading("正在生成视频");
                        TrackPathUtil.generateVideo(mActivity, pathPicInfo, filePath, 100, new VideoExportCallback(this, filePath, fileName));
                    }
                    break;
            }
        }

        /**
         * Receives the result of generateVideo. On success it copies the video out through
         * MediaDataUtil. The file in the app movies directory is deleted only when the copy
         * returned a non-empty path, and the toast then shows that path.
         */
        class VideoExportCallback implements ResultCallback<Boolean> {
            final TrackMoreMenuListener menuListener;
            final String path;
            final String name;
            VideoExportCallback(TrackMoreMenuListener menuListener, String path, String name) {
                this.menuListener = menuListener;
                this.path = path;
                this.name = name;
            }

            @Override
            public void onResult(Boolean result) {
                menuListener.activity.dismissLoading();
                if (result) {
                    String exportMp4FilePath = MediaDataUtil.INSTANCE.exportMp4ReturnPath(menuListener.activity.mActivity, new File(path), name, null);
                    if (!TextUtils.isEmpty(exportMp4FilePath)) {
                        ToastManager.showText("视频已成功导出到："+exportMp4FilePath,true);
                        new File(path).delete();
                    } else {
                        ToastManager.showText("导出失败", false);
                    }
                } else {
                    ToastManager.showText("导出失败", false);
                }
            }
        }

        /**
         * Shows a loading dialog before the privacy request. On success it updates the track flag,
         * trackNum and the menu item, then posts EventTrackPrivateStatusChanged. Any error leaves
         * the local state unchanged. Loading is dismissed either way unless the activity is
         * finishing.
         */
        class PrivacyUpdateCallback extends HttpCallback<HttpResult> {
            final TrackMoreMenuListener menuListener;
            final boolean isPrivate;

            PrivacyUpdateCallback(TrackMoreMenuListener menuListener, boolean isPrivate) {
                this.menuListener = menuListener;
                this.isPrivate = isPrivate;
            }

            @Override
            public void onBeforeUIThread() {
                menuListener.activity.showLoading(menuListener.activity.getString(R.string.privacy_settings) + "......");
            }

            @Override
            public void onAfterUIThread(@Nullable HttpResult data, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                if (menuListener.activity.isFinishing()) {
                } else {
                    if (errorCode == 0) {
                        menuListener.activity.trackInfo.track.isPrivacy = isPrivate;
                        menuListener.activity.trackNum.isPrivate =isPrivate?1:0;
                        // The toast is chosen from the value just stored, so it always matches the
                        // requested privacy.
                        if(menuListener.activity.trackNum.isPrivate==1){
                            ToastManager.showText("轨迹成功设置为私有", false);
                        }else{
                            ToastManager.showText("轨迹成功设置为公开", false);
                        }
                        menuListener.activity.updatePrivacyMenuItem();
                        EventUtil.post(new EventTrackPrivateStatusChanged(menuListener.activity.trackInfo.track.serverTrackid,isPrivate));
                    }
                    menuListener.activity.dismissLoading();
                }
            }
        }

        /**
         * Returns true as soon as any history point has a picture or video attached. A null or
         * empty list gives false.
         */
        class HasMediaPointsCallable implements Callable<Boolean> {
            final TrackMoreMenuListener menuListener;
            HasMediaPointsCallable(TrackMoreMenuListener menuListener) {
                this.menuListener = menuListener;
            }

            @Override
            public Boolean call() throws Exception {
                List<TrackPoint> hisPoints = menuListener.activity.trackInfo.hisPoints;
                boolean hasMedia = false;
                if (hisPoints != null && hisPoints.size() > 0) {
                    for (TrackPoint point : hisPoints) {
                        if (point.attachType == PointAttachType.PICTURE || point.attachType==PointAttachType.VIDEO) {
                            hasMedia = true;
                            break;
                        }
                    }
                }
                return hasMedia;
            }
        }
        /**
         * Runs after HasMediaPointsCallable. With media, a checkbox dialog also lets the user
         * delete the cloud photos and videos. Without media, a plain confirmation deletes only the
         * track.
         */
        class DeleteTrackContinuation implements Continuation<Boolean, Object> {
            final TrackMoreMenuListener menuListener;
            final List idList;

            DeleteTrackContinuation(TrackMoreMenuListener menuListener, List idList) {
                this.menuListener = menuListener;
                this.idList = idList;
            }

            @Override
            public Object then(Task<Boolean> t) throws Exception {
                if (t.getResult()) {
                    //弹出删除确认框
                    CheckBoxDialog cdlg = new CheckBoxDialog(menuListener.activity.mActivity, "删除",
                            "同时删除我的云端照片/视频 ", "确定删除该轨迹？", true, new CloudDeleteChoiceListener(this));
                    cdlg.show();
                } else {
                    String msg = menuListener.activity.getString(R.string.claud_track_delete_text);
                    MessageDialog.showTextDialog(menuListener.activity.mActivity, menuListener.activity.getString(R.string.prompt), msg, new DeleteConfirmListener(this));
                }
                return null;
            }

            class CloudDeleteChoiceListener implements CheckBoxDialog.CheckBoxDialogListener {
                final DeleteTrackContinuation continuation;

                CloudDeleteChoiceListener(DeleteTrackContinuation continuation) {
                    this.continuation = continuation;
                }

                @Override
                public void ok(boolean isCkecked) {
                    // The checkbox state becomes the isDelMedia flag of deleteTrack.
                    continuation.menuListener.activity.deleteTrack(isCkecked, continuation.idList);
                }

                @Override
                public void cancel() {

                }
            }

            class DeleteConfirmListener implements ButtonDialog.ButtonListener {
                final DeleteTrackContinuation continuation;

                DeleteConfirmListener(DeleteTrackContinuation continuation) {
                    this.continuation = continuation;
                }

                @Override
                public void ok() {
                    // 不删除图片
                    continuation.menuListener.activity.deleteTrack(false, continuation.idList);
                }

                @Override
                public void cancel() {
                }
            }
        }

        public TrackMoreMenuListener(TrackDownDetailMapActivity activity) {
            this.activity = activity;
        }

        final TrackDownDetailMapActivity activity;

        /**
         * Both buttons do nothing; the dialog only tells the user that the current map cannot be
         * downloaded.
         */
        class OfflineMapWarningListener implements ButtonDialog.ButtonListener {
            final TrackMoreMenuListener menuListener;

            OfflineMapWarningListener(TrackMoreMenuListener menuListener) {
                this.menuListener = menuListener;
            }

            @Override
            public void ok() {
            }

            @Override
            public void cancel() {
            }
        }
    }

    /**
     * Builds each fragment once and caches it in an activity field, so other methods and the
     * receiver can reach it. Position 0 is the map, 1 the data details, and any other position the
     * history-point list. getCount follows tabTitles, so it stays 3.
     */
    private class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (detailFragment == null) {
                    detailFragment = new TrackDownDetailFragment();
                }
                return detailFragment;
            } else if (position == 1) {
                if (dataFragment == null) {
                    dataFragment = new TrackDataDetailFragment();
                }
                return dataFragment;
            }
            if(hisPointFragment==null){
                hisPointFragment = new TrackHisPointListFragment();
            }
            return hisPointFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    private void unregisterTrackDownReceiver() {
        unregisterReceiver(trackDownReceiver);
    }

    /**
     * 更新旅记菜单项
     */
    private void updateTravelMenuItem() {
        if (travelArticle == null) {
            moreMenu.addItem( new TitleMenuItem(4, this, "生成游记", R.mipmap.btn_title_more_generate_travel_notes));
        } else {
            moreMenu.addItem(new TitleMenuItem(4, this, "查看游记", R.mipmap.btn_title_more_see_travel_notes));
        }
    }

    /**
     * Fills the uploader's icon and name only when there is a positive uploader id. The local
     * friend database is tried first, and only on a miss is the server asked, which fills the
     * fields asynchronously. In both paths the nickname is used unless it is null or empty, in
     * which case the account name is used.
     */
    private void loadUploaderInfo() {
        if (trackInfo.track.uploaderId > 0) {
            FriendInfoApp app = FriendInfoDB.getInstance().query(trackInfo.track.uploaderId);
            if (app != null) {
                trackInfo.track.uploaderIcon = app.pic_id;
                trackInfo.track.uploaderName = app.nickname == null || app.nickname.isEmpty() ? app.name : app.nickname;
            } else {
                UserAPI.reqOtherUserInfos(null, trackInfo.track.uploaderId, new HttpCallback<OtherUserInfo>() {
                    @Override
                    public void onAfterUIThread(@Nullable OtherUserInfo data, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                        if (errorCode == 0 && data != null) {
                            trackInfo.track.uploaderIcon = data.picId;
                            trackInfo.track.uploaderName = data.nickName == null || data.nickName.isEmpty() ? data.userName : data.nickName;
                        }
                    }
                });
            }
        }
    }

    /**
     * 更新隐私选项菜单项
     */
    synchronized final void updatePrivacyMenuItem() {
        if (trackNum.isPrivate == 1) {
            moreMenu.addItem( new TitleMenuItem(1, this, R.string.track_data_time13, R.mipmap.btn_title_more_privacy_open));
        } else {
            moreMenu.addItem(new TitleMenuItem(1, this, R.string.sheweisiyou, R.mipmap.btn_title_more_privacy));
        }
    }

    /**
     * Dereferences trackInfo.track, so it may be called only after a track has loaded.
     */
    public boolean isOwnTrack() {
        return isMyTrack || AuthManager.getInstance().isCurrentUser(trackInfo.track.uploaderId);
    }

    /**
     * Writes the track to a file in the KML export directory and returns its path, or null when
     * the writer reports failure. Type 2 produces GPX; every other type produces KML, with the
     * last flag true only for type 0. Newlines are removed from the name first, so a name "Day
     * 1\nHike" gives "Day 1Hike.gpx" for type 2 if filterIllegalWords keeps it as is.
     */
    private String exportToFile(@TrackExportTypeSelectDialog.TrackExportType int exportType) {
        String name = trackInfo.track.name.replace("\n", "");
        String fileName;
        if (exportType == 2) {
            fileName = FilePaths.getKmlExportDir() + "/" + StringUtils.filterIllegalWords(name) + ".gpx";
            return GpxUtil.exportGpxMySelf(trackInfo.track, fileName, trackInfo.segPoints, trackInfo.hisPoints) ? fileName : null;
        } else {
            fileName = FilePaths.getKmlExportDir() + "/" + StringUtils.filterIllegalWords(name) + ".kml";
            return NewKmlUtil.generateNewKml(trackInfo.track, fileName, trackInfo.segPoints, trackInfo.hisPoints, false, true, (exportType == 0)) ? fileName : null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventGenerateTravelsChanged event) {
        if (event == null) {
            return;
        }
        // The article from the event replaces the stored one even when it belongs to another
        // track. The URL is copied and the count increased only when the article's track ids
        // include this track.
        travelArticle = event.travelArticleBaseInfo;
        if (travelArticle != null && travelArticle.trackIds != null && travelArticle.trackIds.contains(trackInfo.track.serverTrackid)) {
            trackInfo.track.travelArticleUrl = travelArticle.url;
            travelArticleCount++;
        }
        updateTravelMenuItem();
    }
    /**
     * The long id is turned into an int by parsing its decimal string. An id outside the int
     * range, such as 5000000000, makes Integer.parseInt throw NumberFormatException before the
     * activity starts.
     */
    public static void start(Context context, long trackServerId, boolean isMyTrack) {
        Intent intent = new Intent();
        intent.setClass(context, TrackDownDetailMapActivity.class);
        intent.putExtra(KEY_TRACK_SERVER_ID, Integer.parseInt(trackServerId + ""));
        intent.putExtra(KEY_IS_MY_TRACK, isMyTrack);
        IntentUtil.startActivity(context, intent);
    }
    /**
     * Same as the two-argument form, plus the track summary that is later used for sharing, the
     * track request and the district lookup in openCreateLine.
     */
    public static void start(Context context, long trackServerId, boolean isMyTrack,TrackSimpleInfo simpleInfo) {
        Intent intent = new Intent();
        intent.setClass(context, TrackDownDetailMapActivity.class);
        intent.putExtra(KEY_TRACK_SERVER_ID, Integer.parseInt(trackServerId + ""));
        intent.putExtra(KEY_TRACK_SIMPLE_INFO, simpleInfo);
        intent.putExtra(KEY_IS_MY_TRACK, isMyTrack);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Adds uploader name, icon, thumbnail and initial privacy. onCreate reads the privacy byte
     * into trackNum, and a positive thumbnail id overrides the loaded track's thumbnail.
     */
    public static void start(Context context, long trackServerId, long iconId, String userName, long thumbnailId, boolean isMyTrack, byte isPrivate) {
        Intent intent = new Intent();
        intent.setClass(context, TrackDownDetailMapActivity.class);
        intent.putExtra(KEY_TRACK_SERVER_ID, Integer.parseInt(trackServerId + ""));
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_ICON, iconId);
        intent.putExtra(KEY_THUMBNAIL, thumbnailId);
        intent.putExtra(KEY_IS_MY_TRACK, isMyTrack);
        intent.putExtra(KEY_ISPRIVATE, isPrivate);
        IntentUtil.startActivity(context, intent);
    }
    /**
     * The full form: every extra from the previous overload plus the track summary.
     */
    public static void start(Context context, long trackServerId, long iconId, String userName, long thumbnailId, boolean isMyTrack, byte isPrivate,TrackSimpleInfo simpleInfo) {
        Intent intent = new Intent();
        intent.setClass(context, TrackDownDetailMapActivity.class);
        intent.putExtra(KEY_TRACK_SERVER_ID, Integer.parseInt(trackServerId + ""));
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_ICON, iconId);
        intent.putExtra(KEY_THUMBNAIL, thumbnailId);
        intent.putExtra(KEY_IS_MY_TRACK, isMyTrack);
        intent.putExtra(KEY_ISPRIVATE, isPrivate);
        intent.putExtra(KEY_TRACK_SIMPLE_INFO, simpleInfo);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Called once the track has loaded. It makes the menu reachable and sets the title; appending
     * "" turns a null name into the text "null". For tracks the user does not own, the owner-only
     * items are removed: privacy, delete, generate travel notes and generate line. The track is
     * then passed to the map fragment.
     */
    public void showTrack(KmlTrackInfo trackInfo) {
        moreButton.setVisibility(View.VISIBLE);
        titleBar.setTitle(trackInfo.track.name+ "");
        if (!isOwnTrack()) {
            moreMenu.removeItem( new TitleMenuItem(1, this, R.string.sheweisiyou, R.mipmap.btn_title_more_privacy));
            moreMenu.removeItem(new TitleMenuItem(2, this, R.string.delete, R.mipmap.btn_title_more_delete));
            moreMenu.removeItem(new TitleMenuItem(4, this, "生成游记", R.mipmap.btn_title_more_generate_travel_notes));
            moreMenu.removeItem(new TitleMenuItem(6, this, "生成线路", R.mipmap.btn_title_more_generating_line, "KEY_ALERT_GENERATING_LINE"));
        }

        showLoading(getResources().getString(R.string.data_down_text));
        if(detailFragment!=null){
            detailFragment.setTrackInfo(trackInfo);
        }
        trackInfo.track.isLocal =false;
        //曾经同步过某条通知消息,更新已读状态
        if (this.messageId>0) {
            NoticeMessageDB.getInstace().updateReadedStatusAsyn(this.messageId,new TNotifyListener<Integer>(true) {
                @Override
                public void onSucceed(Integer result) {
                    super.onSucceed(result);
                }
            });
        }
        // The map and its chart preview are told the pager is their parent, so their touch
        // handling can take the pager into account when swiping.
        if(detailFragment!=null&&detailFragment.mapView!=null){
            detailFragment.mapView.setOnTouchListener(null);
            detailFragment.mapView.setParentGroup(viewPager);
            detailFragment.chartPreview.setTouchParent(viewPager);
        }
        dismissLoading();
    }


    /**
     * Offers two offline download modes. The tile source is read from the map view at the time of
     * selection. The area mode also needs segment points; the along-track mode checks for them in
     * startOsmOfflineTask. Touching outside does not dismiss the dialog.
     */
    public void showOfflineDownloadDialog(final Activity hostActivity) {
        List<String> items = new ArrayList<>();
        items.add(hostActivity.getString(R.string.polygon_area));
        items.add(hostActivity.getString(R.string.track_area));

        com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog dialog = new com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog(
                hostActivity, hostActivity.getString(R.string.OsmLoad_select), items, -1, new com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog.ChoiceListener() {
            @Override
            public void itemSelected(int position) {
                tileSource = detailFragment.mapView.getStaticTileSource();
                if (position == 0) {//按范围下载
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfCloudTrack.DownloadByCustom",
                            "Me.DetailsOfCloudTrack"));
                    if (trackInfo != null && tileSource != null && trackInfo.segPoints != null) {
                        NewTaskMapActivity.startWithTrack(hostActivity,tileSource.name,trackInfo.segPoints);
                    }
                } else if (position == 1) {//沿轨迹下载
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfCloudTrack.DownloadAlongTheTrack",
                            "Me.DetailsOfCloudTrack"));
                    if (trackInfo != null && tileSource != null) {
                        startOsmOfflineTask(tileSource);
                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Passes the segment points and the map's current zoom level, cut down to an int, to the task
     * naming screen.
     */
    private void startOsmOfflineTask(final TileSource tileSource) {
        if (trackInfo.segPoints != null) {
            OsmNewTaskNameActivity.startWithLines(this, tileSource, trackInfo.segPoints.getPoints(), (int) detailFragment.mapView.getZoomLevel(),  0);
        }
    }

    /**
     * 删除轨迹
     */
    final void deleteTrack(final boolean isDelMedia, final List<Long> idList) {
        UserAPI.reqDelTrackInfo(mActivity, isDelMedia ? 1 : 0, idList, new HttpCallback<HttpResult>() {

            @Override
            public void onBeforeUIThread() {
                showLoading("");
            }

            @Override
            public void onAfterUIThread(@Nullable HttpResult data, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                if (isFinishing()) {
                } else {
                    dismissLoading();
                    if (errorCode == 0) {
                        EventUtil.post(new EventClaudTrackDelete(idList));
                        TrackDB.getInstace().resumeTrackSyncStatusAsync(trackInfo.track.serverTrackid);
                        finish();
                    } else {
                        ToastManager.showText(getString(R.string.claud_track_delete_failure), false);
                    }
                }
            }
        });
    }
}
