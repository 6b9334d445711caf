/*
 * Previews a track file handed over by intent extra or data URI, then shows it on three pager
 * pages: map, details and marked points. The pages are built in onCreate, while loading starts
 * only on the first resume or on a new intent. Loading first works out a file path to check the
 * file extension, then parses the file on a background thread via ThreadExecuteHelper, and the
 * listener passes the result to showTrackInfo. Results holding interest points, or marked points
 * with no segment data, go to MainActivity instead and this screen closes. The Home watcher and
 * the map's location listener are registered in onResume and removed in onPause.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.domain.events.EventTrackRenderChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.TrackDataDetailView;
import com.pelbevik.evrorel.tools.ui.views.TrackFilePreViewMapView;
import com.pelbevik.evrorel.tools.ui.views.TrackHisPointListView;
import com.pelbevik.evrorel.tools.ui.widget.HomeWatcher;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.kml.KmlUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import app.toast.ToastManager;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * desc ：预览轨迹文件
 */
public class TrackFilePreViewActivity extends TemplateActivity {

    /**
     * 轨迹文件路径
     */
    private Uri trackUri;
    /**
     * 轨迹信息
     */
    private KmlTrackInfo trackInfo;
    /**
     * ViewPager页面View集合
     */
    private List<View> pageViews = new ArrayList<>(3);
    /**
     * 每一tab标题
     */
    private List<String> pageTitles;

    /**
     * Hosts pageViews through TrackPagerAdapter, and is also handed to the map and chart views as
     * their parent for touch handling.
     */
    private ScrollViewPager viewPager;
    /**
     * 下划线TabLayout
     */
    public TabLayout tabLayout;

    /**
     * These three are created in addPageViews, and showTrackInfo fills them once a track is
     * parsed.
     */
    private TrackFilePreViewMapView mapView;
    private TrackDataDetailView detailView;
    private TrackHisPointListView hisPointListView;



    //监听Home键
    private HomeWatcher navigationBackHandler;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_track_file_per_detail_map);

        // Must run before setupViews and the map setup, because both the adapter and the map use
        // the views created here.
        addPageViews();
        setupViews();
        // Pressing Home closes the preview; the watcher is registered only between onResume and
        // onPause.
        navigationBackHandler = new HomeWatcher(this);
        navigationBackHandler.setListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                finish();
            }
        });

        // Forwards the saved state to the embedded map view, which needs it before it can be used.
        mapView.mapView.onCreate(savedInstanceState);
        //添加 viewpager
        mapView.mapView.setParentGroup(viewPager);
        mapView.chartView.setTouchParent(viewPager);

    }

    /**
     * 向集合添加View
     */
    private void addPageViews() {

        // The order of these adds fixes the page positions: map 0, details 1, points 2; pageTitles
        // in setupViews must follow the same order.
        mapView = new TrackFilePreViewMapView(this);
        pageViews.add(mapView);

        detailView = new TrackDataDetailView(this, 2);
        pageViews.add(detailView);

        hisPointListView = new TrackHisPointListView(this);
        pageViews.add(hisPointListView);
    }


    /**
     * 读取轨迹文件
     */
    private void loadTrackFile() {
        // The path extra comes first; if it is missing or yields no URI, the intent's data URI is
        // used instead.
        trackUri = UriUtil.INSTANCE.parseDataUri(getIntentString(EXTRA_KML_PATH, null));

        if (trackUri == null) {
            trackUri = getIntent().getData();
        }

        if (trackUri == null) {
            ToastManager.showText("轨迹文件路径异常", false);
            finish();
            return;
        }

        // A null or file scheme gives the URI path directly, a content scheme is looked up through
        // the _data column, and any other scheme leaves the path empty.
        String scheme = trackUri.getScheme();

        String kmlPath = "";
        if (scheme == null) {
            kmlPath = trackUri.getPath();
        } else if ("file".equals(scheme)) {
            kmlPath = trackUri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = null;
            try {
               // A failing query is only logged; the cursor stays null, so the path stays empty
               // and falls back to the decoded URI string below.
               cursor = getContentResolver().query(trackUri, new String[]{"_data"}, null, null, null);
            } catch (Exception e) {
                LogUtil.e(TrackFilePreViewActivity.class,e.toString());
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int xiaomiIndex = cursor.getColumnIndex("_data");
                    // getColumnIndex returns -1 when the provider has no _data column, leaving the
                    // path empty.
                    if (xiaomiIndex > -1) {
                        kmlPath = cursor.getString(xiaomiIndex);
                    }
                }
                cursor.close();
            }
        }
        if(TextUtils.isEmpty(kmlPath))
        {
            //取不到路径时，使用解码后的Uri字符串
            kmlPath=URLDecoder.decode(trackUri.toString());
        }
        // This gate uses contains, so a name such as run.gpx..octet-stream passes; the stricter
        // suffix tests in the background task then pick the parser.
        String fileNameL = new File(kmlPath).getName().toLowerCase();
        if(fileNameL.contains(".kml") || //文件名包含.kml
                fileNameL.contains(".gpx")|| //文件名包含.gpx
                fileNameL.contains(".2tk") //文件名包含.2tk
        ){//是kml、gpx或2tk文件

        }else {
            ToastManager.showText(getString(R.string.track_file_1), false);
            finish();
            return;
        }


        // On success, a result holding interest points is forwarded to MainActivity and the screen
        // closes; otherwise it is displayed. A parse error shows a toast and closes the screen.
        TNotifyListener tNotifyListener = new TNotifyListener<KmlTrackInfo>(true) {
            @Override
            public void onSucceed(KmlTrackInfo result) {
                super.onSucceed(result);

                if (!result.isInterestPoints) {
                    showTrackInfo(result);
                } else {
                    MainActivity.startMainActivityWithKmlTrack(TrackFilePreViewActivity.this, 0, result, true);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastManager.showText(getString(R.string.track_file_3), false);
                finish();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(getString(R.string.track_file_2));
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                dismissLoading();
            }
        };

        // A final copy is needed because the anonymous Executable captures it.
        final String kmlPathL = kmlPath;
        ThreadExecuteHelper.execute(new Executable<KmlTrackInfo>(tNotifyListener) {

            @Override
            public KmlTrackInfo execute() throws Exception {
                String fileName = new File(kmlPathL).getName().toLowerCase();
                // The suffix test plus length check: for a.kml the length is 5 and lastIndexOf is
                // 1, and 5 minus 1 gives 4.
                if (fileName.endsWith(".kml") && (fileName.length() - fileName.lastIndexOf(".kml")) == 4) {
                    LogUtil.e("kml文件");
                    InputStream kmlInputStream = UriUtil.INSTANCE.uriToInputStream(trackUri);
                    if (kmlInputStream != null) {
                        trackInfo = KmlUtil.parseKml(kmlInputStream, fileName.replace(".kml",""));
                    }
                } else if ((fileName.endsWith(".gpx") && (fileName.length() - fileName.lastIndexOf(".gpx")) == 4)||
                        fileName.endsWith(".gpx..octet-stream") && (fileName.length() - fileName.lastIndexOf(".gpx..octet-stream")) == 18
                        ) {//gpx结尾的文件
                    LogUtil.e("gpx文件");
                    InputStream gpxInputStream = UriUtil.INSTANCE.uriToInputStream(trackUri);
                    if (gpxInputStream != null) {
                        // Only .gpx is stripped for the parser's name, so run.gpx..octet-stream is
                        // passed as run..octet-stream.
                        trackInfo = GpxUtil.parseGpx(gpxInputStream, fileName.replace(".gpx",""));
                    }
                    if(trackInfo!=null){
                        LogUtil.e("标注点个数："+trackInfo.hisPoints.size());
                    }

                } else  if (fileName.endsWith(".2tk") && (fileName.length() - fileName.lastIndexOf(".2tk")) == 4) {
                    LogUtil.e("kml文件");
                    InputStream kmlInputStream = UriUtil.INSTANCE.uriToInputStream(trackUri);
                    if (kmlInputStream != null) {
                        // The .2tk parser gets the stream alone, with no name derived from the
                        // file.
                        trackInfo = KmlTrackInfo.parseFromTtkFile(kmlInputStream);
                    }
                }

                // An empty track name falls back to the file name. The .gpx..octet-stream replace
                // runs before .gpx, so run.gpx..octet-stream becomes run, while a .2tk name keeps
                // its suffix.
                if (trackInfo != null && trackInfo.track != null && !trackInfo.isInterestPoints) {
                    if (TextUtils.isEmpty(trackInfo.track.name)) {
                        trackInfo.track.name = fileName.replace(".kml","").replace(".gpx..octet-stream","").replace(".gpx","");
                    }
                }

                return trackInfo;
            }

        });

    }

    /**
     * 初始化控件
     */
    private void setupViews() {
        viewPager = (ScrollViewPager
                ) findViewById(R.id.viewpager);
        tabLayout = getViewById(R.id.underLinetabView);
        // A limit of 4 exceeds the three pages, so no page is destroyed while swiping and the map
        // keeps its state.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new TrackPagerAdapter());

        // Titles must exist before setupWithViewPager, which builds the tabs from the adapter's
        // getPageTitle.
        pageTitles = new ArrayList<>();
        pageTitles.add(getString(R.string.map_name));
        pageTitles.add(getString(R.string.details));
        pageTitles.add(getString(R.string.his_point));

        tabLayout.setupWithViewPager(viewPager);
        titleBar.addBackButton(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * 显示轨迹信息
     *
     * @param trackInfo 轨迹信息
     */
    public void showTrackInfo(KmlTrackInfo trackInfo) {
        // The field is stored before the null check, so a null result clears it; onEventMainThread
        // then ignores render changes.
        this.trackInfo = trackInfo;
        if (trackInfo == null) {
            ToastManager.showText(getString(R.string.track_file_4), false);
            finish();
            return;
        }
        //没有轨迹数据只有标注点时，转到主界面显示
        if (trackInfo.segPoints == null || !trackInfo.segPoints.isHaveDatas()) {
            if (trackInfo.hisPoints != null && !trackInfo.hisPoints.isEmpty()) {
                MainActivity.startMainActivityWithKmlTrack(this, 0, trackInfo, true);
                finish();
                return;
            }
        }
        // Above 500 fragments a slow-load warning is shown, but loading still continues.
        if(trackInfo.segPoints!=null&&trackInfo.segPoints.getFragmentNum()>500){
            ToastManager.showText("轨迹片段教多，加载可能需要较长时间",false);
        }
        // String concatenation turns a null name into the text null rather than throwing.
        titleBar.setTitle(trackInfo.track.name+"");
        mapView.setData(trackInfo);
        detailView.bindTrack(trackInfo.track, "", 0L, false);
        hisPointListView.setTrackInfo(trackInfo, false);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen map mode; only otherwise is the user asked to confirm
        // discarding the import, and cancel keeps the screen open.
        if (mapView.mapWithBottomView.isFullScreen()) {
            mapView.mapWithBottomView.setFullScreen(false);
        } else {
            MessageDialog.showTextDialog(mActivity, "放弃导入轨迹", "您还未导入该轨迹到行迹通，确认放弃？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so the map gets location updates only while this screen is in the
        // foreground.
        navigationBackHandler.unregister();
        LocationManager2.getInstance().removeLocationListener(mapView.mapWithBottomView.getMapView().locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationBackHandler.register();
        //注册定位回调
        LocationManager2.getInstance().addLocationListener(mapView.mapWithBottomView.getMapView().locationListener);
    }

    @Override
    protected void onDestroy() {
        // The point list releases its resources before the base class tears the activity down.
        hisPointListView.releaseResources();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackRenderChange eventTrackRenderChange){
        // The event is ignored until a track is loaded; the chosen color type is saved to
        // preferences before the map is redrawn with it.
        if(eventTrackRenderChange!=null&&mapView!=null&&trackInfo!=null){
           //保存轨迹渲染类型并刷新地图
            SpUtils.saveTrackRenderColorType(eventTrackRenderChange.colorType);
            this.mapView.setTrackLineIndex(eventTrackRenderChange.colorType);
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Loading starts here, after onCreate has built the pages that showTrackInfo fills.
        loadTrackFile();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because loadTrackFile reads the path extra and data URI
        // through getIntent.
        setIntent(intent);
        loadTrackFile();
    }

    /**
     * viewPager适配器
     */
    private class TrackPagerAdapter extends PagerAdapter {

        /**
         * Every position maps to a prebuilt view; instantiateItem adds that same view to the
         * container and returns it, and destroyItem removes it, so isViewFromObject can compare by
         * identity.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions index pageTitles in the same order as pageViews.
            return pageTitles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @NotNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NotNull View arg0, @NotNull Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public int getCount() {
            return pageViews.size();
        }
    }

    /**
     * Intent extra holding the track location as a string, which UriUtil.parseDataUri turns into a
     * URI.
     */
    public static final String EXTRA_KML_PATH = "extra_kml_path";
}
