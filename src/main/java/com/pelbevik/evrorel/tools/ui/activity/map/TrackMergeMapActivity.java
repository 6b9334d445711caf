/*
 * Lets the user combine two recorded tracks on a map and saves the result. The two tracks arrive
 * as intent extras. On the first resume their points and annotation points are read in the
 * background, and both lines are drawn. When each track has exactly one fragment, the user can
 * reverse either track or swap their order, and a connector line joins the end of the first track
 * to the start of the second; the confirm button then merges them with those choices. Otherwise
 * the tracks are merged and saved straight away without interaction.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.map.cluster.marker.HisPointLayer;
import app.toast.ToastManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.TrackMergeUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;
import com.evrorel.map.graphic.line.GraphicLine;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 轨迹合并地图
 */
public class TrackMergeMapActivity extends BaseMapActivity {


    /**
     * Labels for the two display slots. updateTitles fills them; while swapped, slot 1 describes
     * track 2 and slot 2 describes track 1.
     */
    private TextView originText1;
    private TextView originText2;
    private TextView endText1;
    private TextView endText2;
    /**
     * Panel hidden by enterFullScreen and shown again by exitFullScreen; the fullScreen flag
     * records which state is current.
     */
    private View bottomLayout;
    private TextView dataFullScreenText;
    private ImageView fullScreenView;
    private boolean fullScreen = false;

    /**
     * When true, track 2 comes first in the route and the labels; it is also passed to the confirm
     * merge as !swapped.
     */
    private boolean swapped = false;

    protected TitleBar titleBar;
    /**
     * Both tracks come from the launching intent; loadTracks does nothing if either is null.
     */
    private Track mergeTrack;
    private Track track;
    public static final String EXTRA_TRACK = "EXTRA_TRACK";
    public static final String EXTRA_MERGE_TRACK = "EXTRA_MERGE_TRACK";
    /**
     * Created in the background load. onClick reads segment 0 of both lines, so both must exist
     * before the reverse buttons are used.
     */
    private MyTrackLine trackLine1;
    private MyTrackLine trackLine2 = null;
    private HisPointLayer hisPointLayer1;
    private HisPointLayer hisPointLayer2;

    /**
     * First and last points of these lists choose the connector's ends. They stay null until
     * prepareLatLngs finds both point lists non-empty, and updateRoute draws nothing while they
     * are null.
     */
    private List<LatLng> trackLatLngs1;
    private List<LatLng> trackLatLngs2;
    private List<LatLng> routeLatLngs = null;
    /**
     * Start as empty lists and are replaced only when both tracks have one fragment. Otherwise
     * they stay empty, so no connector is drawn and the confirm merge receives empty lists.
     */
    private List<LineLatlng> lineLatlngs1 = new ArrayList();
    private List<LineLatlng> lineLatlngs2 = new ArrayList();

    /**
     * Per-track reversal flags, indexed by track rather than by display slot.
     */
    private boolean  reversed1 = false;
    private boolean  reversed2 = false;

    /**
     * Every close opens the local detail screen for the first track. This includes the back button
     * and the early exit from loadTrackData when a track has no data.
     */
    @Override
    public void finish() {
        super.finish();
        TrackLocalDetailMapActivity.start((Context) mActivity, track.id);
    }

    private void setupViews() {
        titleBar = findViewById(R.id.title_bar);
        originText1 = getViewById(R.id.tvStart1);
        originText2 = getViewById(R.id.tvStart2);
        endText1 = getViewById(R.id.tvFinish1);
        endText2 = getViewById(R.id.tvFinish2);
        dataFullScreenText = getViewById(R.id.tvDataFullScreen);
        bottomLayout = getViewById(R.id.lyrelatives);

        // The extras are read after the title bar is set up but before the confirm handler can
        // run, because that handler reads track and mergeTrack.
        Intent intent = getIntent();
        track = (Track) intent.getSerializableExtra(EXTRA_TRACK);
        mergeTrack = (Track) intent.getSerializableExtra(EXTRA_MERGE_TRACK);

        titleBar.addBackButton(this);
        // Merges using the current point lists, reversal flags and order on a worker thread from
        // ThreadExecuteHelper, with a loading message shown for the duration.
        titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示进度框
                TNotifyListener notifyListener = new TNotifyListener<Track>(true) {
                    // A null result shows no toast and does not navigate; the loading dialog is
                    // still dismissed in onPostExecute.
                    @Override
                    public void onSucceed(Track coorectTrack) {

                        if (coorectTrack != null) {
                            //合并之后的轨迹,回到我的轨迹界面
                            ToastManager.showText(getString(R.string.track_merge_text_13).replace("{a}", coorectTrack.name), true);
                            MyTracksActivity.launch(mActivity);
                        }
                    }

                    // Failures also go back to the track list, after showing the failure text.
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);

                        ToastManager.showText(getString(R.string.track_merge_text_6), true);
                        MyTracksActivity.launch(mActivity);
                    }

                    @Override
                    public void onPostExecute() {
                        super.onPostExecute();
                        dismissLoading();
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading(getString(R.string.track_merge_text_8));
                    }
                };
                Executable executable = new Executable<Track>(notifyListener) {
                    @Override
                    public Track execute() {
                        return TrackMergeUtil.merge(track, lineLatlngs1, reversed1, mergeTrack, lineLatlngs2, reversed2, !swapped);
                    }
                };
                ThreadExecuteHelper.execute(executable);
            }
        });
        titleBar.setTitle(getString(R.string.track_merger));
        dataFullScreenText.setText(getString(R.string.track_merge_text_10));
    }


    /**
     * The two reverse buttons refer to display slots, not tracks. While swapped, button 1 toggles
     * reversed2 and button 2 toggles reversed1.
     */
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
        switch (v.getId()) {
        // After toggling, both lines' arrows are set from their own flags: 2 when reversed, 1
        // otherwise. The labels and connector are then refreshed to match.
        case R.id.btnRefresh1:
            //轨迹1反转
        	if (!swapped){
        		reversed1 = !reversed1;
        	}else{
        		reversed2 = !reversed2;
        	}
        	((GraphicLine) trackLine1.getSegments().get(0)).setArrowType(reversed1?2:1);
        	((GraphicLine) trackLine2.getSegments().get(0)).setArrowType(reversed2?2:1);
            updateTitles();
            updateRoute();
            break;
        case R.id.btnRefresh2:
            //轨迹2反转
        	if (!swapped){
        		reversed2 = !reversed2;
        	}else{
        		reversed1 = !reversed1;
        	}
        	((GraphicLine) trackLine1.getSegments().get(0)).setArrowType(reversed1?2:1);
        	((GraphicLine) trackLine2.getSegments().get(0)).setArrowType(reversed2?2:1);
            updateTitles();
            updateRoute();
            break;
        case R.id.btnRefreshIcon:
            //交换
            swapped = !swapped;
            // A swap leaves the arrows unchanged, since the direction of each track stays the
            // same; only the connector and labels change.
            updateRoute();
            updateTitles();
            break;
        }
    }

    /**
     * The layout must be set before getMapView is used. setupViews runs last, after the map
     * buttons are added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_track_merge);
        MapViewWithButton mapViewWithButton = (MapViewWithButton) getMapView();
        // One button toggles full screen. Its click handler checks fullScreen, so the same button
        // both enters and leaves.
        fullScreenView = mapViewWithButton.addIconButton(8, R.mipmap.btn_full_screen, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    exitFullScreen();
                    return;
                }
                // 进入全屏界面
                enterFullScreen();
            }
        }, "\u5168\u5c4f-\u8f68\u8ff9\u5408\u5e76");
        mapViewWithButton.addCompassView();
        mapViewWithButton.addScaleView();
        mapViewWithButton.addMyLocationButton(6);
        mapViewWithButton.addHisPointButton(6);
        mapViewWithButton.addZoomButtons(true);
        mapViewWithButton.createButtonGroup(1);
        mapViewWithButton.addTopDataView(false);
        mapViewWithButton.addTopTipView(false);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs only on the first resume, so returning to this screen does not query again
        // or attach duplicate layers. The annotation icon is refreshed on every resume.
        if (isFirstResume())
            loadTracks();
        ((MapViewWithButton) getMapView()).refreshHisPointIcon();
    }

    private void enterFullScreen() {
        bottomLayout.setVisibility(View.GONE);
        fullScreenView.setImageResource(R.mipmap.btn_exit_full_screen);
        fullScreen = true;
    }

    private void loadTracks() {
        // If either extra is missing, nothing is loaded and the map stays empty.
        if (track == null || mergeTrack == null)
            return;
        loadTrackData(track, mergeTrack);
    }

    private void exitFullScreen() {
        bottomLayout.setVisibility(View.VISIBLE);
        fullScreenView.setImageResource(R.mipmap.btn_full_screen);
        fullScreen = false;
    }

    @Override
    protected ArcgisMapView createMapView() {
        return findViewById(R.id.map_view);
    }

    /**
     * Puts both tracks into the intent as extras; mTrack becomes track and mergeTrack becomes the
     * second track.
     */
    public static void start(Activity activity, Track mTrack, Track mergeTrack) {
        Intent intent = new Intent();
        intent.setClass(activity, com.pelbevik.evrorel.tools.ui.activity.map.TrackMergeMapActivity.class);
        intent.putExtra(com.pelbevik.evrorel.tools.ui.activity.map.TrackMergeMapActivity.EXTRA_MERGE_TRACK, mergeTrack);
        intent.putExtra(com.pelbevik.evrorel.tools.ui.activity.map.TrackMergeMapActivity.EXTRA_TRACK, mTrack);
        IntentUtil.startActivity(activity, intent);
    }

    /**
     * Each slot is labelled with its track's number. A reversed track swaps its origin and end
     * labels. Example: not swapped and reversed1 true gives slot 1 the end label followed by "1"
     * as its origin text.
     */
    private void updateTitles() {
        if (swapped) {
            if (!reversed2) {
                originText1.setText(getString(R.string.origin) + "2");
                endText1.setText(getString(R.string.end) + "2");
            } else {
                originText1.setText(getString(R.string.end) + "2");
                endText1.setText(getString(R.string.origin) + "2");
            }

            if (!reversed1) {
                originText2.setText(getString(R.string.origin) + "1");
                endText2.setText(getString(R.string.end) + "1");
            } else {
                originText2.setText(getString(R.string.end) + "1");
                endText2.setText(getString(R.string.origin) + "1");
            }
        } else {
            if (!reversed1) {
                originText1.setText(getString(R.string.origin) + "1");
                endText1.setText(getString(R.string.end) + "1");
            } else {
                originText1.setText(getString(R.string.end) + "1");
                endText1.setText(getString(R.string.origin) + "1");
            }

            if (!reversed2) {
                originText2.setText(getString(R.string.origin) + "2");
                endText2.setText(getString(R.string.end) + "2");
            } else {
                originText2.setText(getString(R.string.end) + "2");
                endText2.setText(getString(R.string.origin) + "2");
            }
        }
    }

    /**
     * The connector runs from the end of the first track to the start of the second. A reversed
     * track's end is its index 0, and its start is its last index.
     */
    private void updateRoute() {
        if (trackLatLngs1 == null || trackLatLngs2 == null) {
            return;
        }
        routeLatLngs = new ArrayList();
        // Example: swapped, reversed2 false and reversed1 true, with track 2 holding 4 points and
        // track 1 holding 6. The route is then track 2 point 3 followed by track 1 point 5.
        if (swapped) {
            if (reversed2) {
                routeLatLngs.add(trackLatLngs2.get(0));
            } else {
                routeLatLngs.add(trackLatLngs2.get(trackLatLngs2.size() - 1));
            }
            if (reversed1) {
                routeLatLngs.add(trackLatLngs1.get(trackLatLngs1.size() - 1));
            } else {
                routeLatLngs.add(trackLatLngs1.get(0));
            }
        } else {
            if (reversed1) {
                routeLatLngs.add(trackLatLngs1.get(0));
            } else {
                routeLatLngs.add(trackLatLngs1.get(trackLatLngs1.size() - 1));
            }
            if (reversed2) {
                routeLatLngs.add(trackLatLngs2.get(trackLatLngs2.size() - 1));
            } else {
                routeLatLngs.add(trackLatLngs2.get(0));
            }
        }
        drawRoute(routeLatLngs);
    }

    private void prepareLatLngs() {
        // Both lists must be non-empty. Otherwise get(0) and get(size - 1) in updateRoute would
        // fail, so the connector is skipped.
        if (lineLatlngs1 != null && lineLatlngs2 != null && !lineLatlngs1.isEmpty() && !lineLatlngs2.isEmpty()) {
            trackLatLngs1 = ListUtil.toGpsLatLngs(lineLatlngs1);
            trackLatLngs2 = ListUtil.toGpsLatLngs(lineLatlngs2);
            updateRoute();
        }
    }

    /**
     * The three arguments form a sequence: the runnable shows the loading text, the callable
     * queries and builds the layers, and the continuation dismisses the loading.
     */
    private void loadTrackData(final Track track, final Track mergeTrack) {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                showLoading(getString(R.string.data_down_text));
            }
        }, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // 查询轨迹要素点
                List<LineLatlng> lineLatlngs1 = TrackPointDB.getInstace().getTrackPointsByLocalId(track.id, track.getLinePointsFilePath());
                // Points are read per track by local id and point file path, then split into
                // fragments. A null or empty result for either track closes the screen below.
                SegmentedTrackPoints stp1 = TrackPointDB.segmentedTrackPoints(lineLatlngs1);

                List<LineLatlng> lineLatlngs2 = TrackPointDB.getInstace().getTrackPointsByLocalId(mergeTrack.id, mergeTrack.getLinePointsFilePath());
                SegmentedTrackPoints stp2 = TrackPointDB.segmentedTrackPoints(lineLatlngs2);
                // 查询标注点
                List<TrackPoint> hisPoints1 = TrackPointDB.getInstace().getHisPointsByLocalId(track.id);
                List<TrackPoint> hisPoints2 = TrackPointDB.getInstace().getHisPointsByLocalId(mergeTrack.id);
                if (stp1 == null || stp2 == null || !stp1.isHaveDatas() || !stp2.isHaveDatas()) {
                    //关闭
                    finish();
                    return null;
                }
                // Track 1 is drawn in red and track 2 in blue, each with its own start and end
                // icons.
                trackLine1 = new MyTrackLine(Color.RED);
                trackLine1.attachToMapView(getMapView());
                // 初始化时不移动到我的位置
                getMapView().setMoveToMyLocationWhenInit(false);
                trackLine1.updateTrack(stp1, true, 0);
                trackLine1.setIcons(R.drawable.point_line1_start, R.drawable.point_line1_end);

                trackLine2 = new MyTrackLine(0xFF5085E4);
                trackLine2.attachToMapView(getMapView());
                trackLine2.updateTrack(stp2);
                trackLine2.setIcons(R.drawable.point_line2_start, R.drawable.point_line2_end);

                // An annotation layer is attached only for a track that has annotation points.
                if (hisPoints1 != null && !hisPoints1.isEmpty()) {
                    hisPointLayer1 = new HisPointLayer(track.name, track.id, hisPoints1, false);
                    hisPointLayer1.attachToMapView(getMapView());
                }
                if (hisPoints2 != null && !hisPoints2.isEmpty()) {
                    hisPointLayer2 = new HisPointLayer(mergeTrack.name, mergeTrack.id, hisPoints2, false);
                    hisPointLayer2.attachToMapView(getMapView());
                }
                // Only two single-fragment tracks can be reordered and reversed interactively. Any
                // other combination is merged at once by mergeAndSave.
                if (stp1.getFragmentNum() == 1 && stp2.getFragmentNum() == 1) {
                    TrackMergeMapActivity.this.lineLatlngs1 = lineLatlngs1;
                    TrackMergeMapActivity.this.lineLatlngs2 = lineLatlngs2;
                } else {
                    // The point-list fields stay as empty lists on this path, so prepareLatLngs
                    // draws no connector afterwards.
                    mergeAndSave(track, stp1, hisPoints1, mergeTrack, stp2, hisPoints2);
                }
                //合并线路
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // These run on the UI thread because they change views and the connector
                        // line. They use the point-list fields assigned just above.
                        prepareLatLngs();
                        updateTitles();
                    }
                });
                return null;
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) {
                dismissLoading();
                return null;
            }
        });
    }

    /**
     * 合并两条航迹
     *
     * @param track1     第一条航迹
     * @param stp1       第一条航迹数据
     * @param hisPoints1 第一条航迹的标注点
     * @param track2     第二条航迹
     * @param stp2       第二条航迹数据
     * @param hisPoints2 第二条航迹的标注点
     */
    private void mergeAndSave(final Track track1, final SegmentedTrackPoints stp1, final List<TrackPoint> hisPoints1,
                              final Track track2, final SegmentedTrackPoints stp2, final List<TrackPoint> hisPoints2) {
        // Shows one of two loading texts depending on whether both tracks have a single fragment,
        // then merges the segmented points and annotation points in the callable.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                if (stp1.getFragmentNum() == 1 && stp2.getFragmentNum() == 1) {
                    showLoading(getString(R.string.track_merge_text_11));
                } else {
                    showLoading(getString(R.string.track_merge_text_12));
                }
            }
        }, new Callable<Track>() {
            @Override
            public Track call() {
                return TrackMergeUtil.merge(track1, stp1, hisPoints1, track2, stp2, hisPoints2);
            }
        }, new Continuation<Track, Object>() {
            @Override
            public Object then(Task<Track> task) {
                dismissLoading();
                // The merged track is taken from the task result. When it is non-null, its name
                // replaces "{a}" in the toast text and the track list opens.
                Track track = task.getResult();
                if (track != null) {
                    ToastManager.showText(getString(R.string.track_merge_text_13).replace("{a}", track.name), true);
                    MyTracksActivity.launch(mActivity);
                }
                return null;
            }
        });
    }

    /**
     * Connector line between the two tracks. It is created on the first drawRoute and then reused.
     */
    private GraphicLine mergeLine;

    private void drawRoute(List<LatLng> points) {
        if (mergeLine == null) {
            // Created once, half-transparent red with the user's stroke width from SpUtils. Later
            // calls only replace the points.
            mergeLine = new GraphicLine(0x88FF0000, SpUtils.getLineStrokeWidth());
            mergeLine.attachToMapView(getMapView());
            mergeLine.setVisible2(true);
        }
        // The points come from ListUtil.toGpsLatLngs, so they are passed with the GPS coordinate
        // type.
        mergeLine.updatePoints(points, CoordinateCorrectType.gps);
    }

}
