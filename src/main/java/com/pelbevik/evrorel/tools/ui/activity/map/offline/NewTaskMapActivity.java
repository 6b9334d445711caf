/*
 * Lets the user outline a polygon on a map and hands it to the screen that creates an offline
 * download task for a tile source. The tile source name arrives as an intent extra. The two
 * special names from tile_source_12 and tile_source_13 lead to the contour and road-network task
 * screens, while any other name must match a stored tile source. Points are held by a LineDrawer
 * attached to the map view, and a top button bar removes the last point or resets them. The
 * confirm button needs at least three points and a closing edge that crosses none of the tested
 * segments before it launches the next screen, and a RESULT_OK from that screen closes this one.
 * An optional track handed over through a static field is drawn on the map, and the field is
 * cleared when the activity is destroyed.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import app.util.GeoUtils;
import app.map.overlay.line.LineDrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.model.LatLngE6;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.TileUtil;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.dialog.LocationSearchDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.MapAddButtonView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.Utils;
import com.pelbevik.evrorel.tools.utils.tif.TifUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.PointD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NewTaskMapActivity extends BaseActivity {

    /**
     * Generated at class load, unlike the two fixed codes below; each request code routes one
     * returning screen in onActivityResult.
     */
    public static final int REQUEST_CODE_INTEREST_POINT = RequestCodeGenerator.generate();
    public static final int REQUEST_CODE_INPUT_LOCATION = 667;
    public static final int REQUEST_CODE_TASK_CREATE = 668;

    /**
     * Looked up by name in onCreate; for the contour and road-network names it is replaced with
     * the current tile source, and it is only passed on when an ordinary task is launched.
     */
    private TileSource tileSource;

    protected TitleBar titleBar;

    private ViewGroup mapContainer;

    /** 地图控件 */
    private MapViewWithButton mapView;

    /**
     * Holds the polygon vertices; the point-count check, the crossing test and the task launch all
     * read from getPoints.
     */
    protected LineDrawer mapHelper;

    private View menuView;

    /**
     * Key written by start and startWithTrack and read in onCreate; if it is missing, the activity
     * finishes at once.
     */
    public static final String EXTRA_TILE_SOURCE_NAME = "EXTRE_TILE_SOURCE_NAME";

    private MapAddButtonView addButtonView;

    private String tileSourceName;

    /** 要显示的轨迹 */
    private static SegmentedTrackPoints trackPoints = null;
    /**
     * Created only when trackPoints was set before launch, so it stays null otherwise.
     */
    private MyTrackLine trackLine;


    /**
     * 重置确认框点了确定：清除已选的点
     */
    void onDialogConfirmed() {
        clearPoints();
    }

    private void clearPoints() {
        if (mapHelper != null) {
            mapHelper.clearPoints();
        }
    }

    /**
     * 返回线段是否相交<br>
     * true表示线段相交，false表示不相交。
     *
     * @return boolean
     */
    private boolean hasIntersectingSegments() {
        // Only the closing edge, from the last point back to the first, is tested against the
        // segments i to i+1 for i from 1 to size-3. The first and last segments are left out
        // because they share an endpoint with it. With 5 points, the edge p4-p0 is tested against
        // p1-p2 and p2-p3.
        if (mapHelper != null) {
            List<com.amap.api.maps.model.LatLng> mapPoints = mapHelper.getPoints();
            LatLngE6 point1;
            LatLngE6 point2;
            LatLngE6 point3;
            LatLngE6 point4;

            boolean boo = false;
            // With exactly three points the loop body never runs (1 < 1 fails), so a triangle
            // always passes.
            if (mapPoints != null && mapPoints.size() > 2) {
                for (int i = 1; i < mapPoints.size() - 2; i++) {

                    point1 = new LatLngE6(mapPoints.get(mapPoints.size() - 1).longitude, mapPoints.get(mapPoints.size() - 1).latitude);

                    point2 = new LatLngE6(mapPoints.get(0).longitude, mapPoints.get(0).latitude);

                    point3 = new LatLngE6(mapPoints.get(i).longitude, mapPoints.get(i).latitude);

                    point4 = new LatLngE6(mapPoints.get(i + 1).longitude, mapPoints.get(i + 1).latitude);

                    // Returns on the first crossing found; otherwise boo is still false after the
                    // loop.
                    boo = Utils.isLineIntersect(point1, point2, point3, point4);
                    if (boo) {
                        return boo;
                    }


                }
            }
            return boo;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored here, but the task-create check below runs whether or
        // not data is present.
        if (data != null) {
            if (requestCode == REQUEST_CODE_INTEREST_POINT) {
                InterestPoint p = (InterestPoint) data.getSerializableExtra("result_return_interest_point");
                if (p != null) {
                    mapView.setCenter(p.getLatLng());
                }
            } else if (requestCode == REQUEST_CODE_INPUT_LOCATION) {
                // A missing extra reads as 0, and the lat > 0 && lon > 0 test skips it; that test
                // also skips any coordinate at or below zero.
                double lat = data.getDoubleExtra("result_lat", 0);
                double lon = data.getDoubleExtra("result_lon", 0);
                if (lat > 0 && lon > 0) {
                    LatLng latLonE6 = new LatLng(lat,lon,false);
                    mapView.setCenter(latLonE6);
                }
            }
        }

        //离线下载任务创建页面返回
        if (requestCode == REQUEST_CODE_TASK_CREATE && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK from any task screen launched with REQUEST_CODE_TASK_CREATE closes this
            // map as well.
            finish();
            return;
        }
    }

    /**
     * Dispatches the menu rows and the confirm button by view id, after the click has been logged.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.tvInterestPoint:
                InterestPointSearchActivity.launch(this, true, REQUEST_CODE_INTEREST_POINT);
                // The menu is hidden once a search is launched, so it is closed when the user
                // returns.
                menuView.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvInput:
                LatLng pCenter = mapView.getCenterGpsPoint();
                // Prefills the coordinate input screen with the current map centre only when that
                // centre is a valid coordinate.
                if (GeoUtils.isValidLatLng(pCenter)) {
                    InputJinweiduActivity.launchWithCoordsForResult(this, pCenter.latitude, pCenter.longitude, true, REQUEST_CODE_INPUT_LOCATION);
                } else {
                    InputJinweiduActivity.launchForResult(this, true, REQUEST_CODE_INPUT_LOCATION);
                }
                menuView.setVisibility(View.INVISIBLE);
                break;
            case R.id.vMenus:
                menuView.setVisibility(View.INVISIBLE);
                break;
            case R.id.osm_bottom:
                if (mapHelper != null) {
                    final List<LatLng> geoPoints = mapHelper.getPoints();
                    // Needs at least three points to enclose an area; with fewer, a toast is shown
                    // and nothing is launched.
                    if (geoPoints != null && geoPoints.size() > 2) {
                        if (!hasIntersectingSegments()) {
                            // A new ArrayList is built because hasTileNetInArea takes an
                            // ArrayList, and it keeps the list passed on separate from the
                            // drawer's own list.
                            final ArrayList<LatLng> points = new ArrayList<>();
                            points.addAll(mapHelper.getPoints());
                            //等高线下载任务下载
                            if (tileSourceName.equals(getString(R.string.tile_source_12))) {
                                // Type 0 is passed for the contour task; the road-network branch
                                // passes 1 to the same screen.
                                ContourNewTaskActivity.start(this, points, 0, REQUEST_CODE_TASK_CREATE);
                                //路网下载任务创建
                            } else if (tileSourceName.equals(getString(R.string.tile_source_13))) {
                                // Runs hasTileNetInArea through BoltsUtil.excuteInBackground. The
                                // continuation launches the task screen with type 1 only when some
                                // network's bounds meet the polygon, and otherwise shows a toast.
                                BoltsUtil.excuteInBackground(new Callable<Boolean>() {

                                    @Override
                                    public Boolean call() throws Exception {
                                        return hasTileNetInArea(points);
                                    }
                                }, new Continuation<Boolean, Object>() {
                                    @Override
                                    public Object then(Task<Boolean> task) throws Exception {
                                        if (task.getResult()) {
                                            ContourNewTaskActivity.start(NewTaskMapActivity.this, points, 1, REQUEST_CODE_TASK_CREATE);
                                        } else {
                                            ToastManager.showText("当前区域无路网可供下载", false);
                                        }
                                        return null;
                                    }
                                });
                            } else {
                                //普通离线任务
                                OsmNewTaskNameActivity.startWithPolygon(this, tileSource, points, (int) mapView.getZoomLevel(), REQUEST_CODE_TASK_CREATE);
                            }
                        } else {
                            // This refusal means the last-to-first edge crosses one of the earlier
                            // segments tested.
                            ToastManager.showTextForDuration("不可绘制相交的线段，请重新绘制。", 2000);
                            return;
                        }
                    } else {
                        ToastManager.showTextForDuration("请至少点击3个点，确定下载区域。", 2000);
                        return;
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before setContentView when the extra is missing, or when an ordinary name has
        // no stored tile source, so the rest of the method can rely on tileSource for ordinary
        // names.
        tileSourceName = getIntentString(EXTRA_TILE_SOURCE_NAME, null);
        if (tileSourceName == null) {
            this.finish();
            return;
        }
        tileSource = TileSourceDB.getInstace().queryByName(tileSourceName);
        // The two special names are let through even without a database entry.
        if (tileSource == null && !tileSourceName.equals(getString(R.string.tile_source_12)) && !tileSourceName.equals(getString(R.string.tile_source_13))) {
           this.finish();
            return;
        }
        setContentView(R.layout.activity_osm_new_task_map);

        mapContainer = (ViewGroup) getViewById(R.id.lyMapContainer);
        menuView = getViewById(R.id.vMenus);

        titleBar = (TitleBar) getViewById(R.id.title_bar);

        if (tileSourceName.equals(getString(R.string.tile_source_12))) {
            titleBar.setTitle(getString(R.string.tile_source_12));
            // The special names draw over the current tile source rather than a source looked up
            // by name.
            tileSource = TileSourceDB.getInstace().getCurrentTileSource();
            mapView = new MapViewWithButton(this);
        } else if (tileSourceName.equals(getString(R.string.tile_source_13))) {
            titleBar.setTitle(getString(R.string.tile_source_13));
            tileSource = TileSourceDB.getInstace().getCurrentTileSource();
            mapView = new MapViewWithButton(this);
        }else {
            // Only reached for ordinary names, where the check above guarantees that tileSource is
            // non-null.
            titleBar.setTitle(tileSource.getDescriptionOrName()+getString(R.string.offline_map_down));
            mapView = new MapViewWithButton(this,tileSource);
        }
        mapView.setRemindDownloadTif(false);
        mapView.setTifOverlayVisible(false);
        mapContainer.addView(mapView);
        // Until this line mapHelper is null, and the null checks in clearPoints, onClick and the
        // button callbacks turn those calls into no-ops.
        mapHelper = new LineDrawer();
        mapHelper.attachToMapView(mapView);
        titleBar.addBackButton(this);
        titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new LocationSearchDialog(mActivity, new LocationSearchDialog.OnLatLngSelectedListener() {

                    @Override
                    public void onLatLngSelected(final LatLng point) {
                        // setCenter is posted to the map view's queue instead of running directly
                        // inside the dialog callback.
                        mapView.post(new Runnable() {

                            @Override
                            public void run() {
                                mapView.setCenter(point);
                            }
                        });

                    }
                }).show();
            }
        });
        titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the menu between VISIBLE and INVISIBLE; INVISIBLE keeps the menu's
                // layout space.
                if (NewTaskMapActivity.this.menuView.getVisibility() == View.VISIBLE) {
                    menuView.setVisibility(View.INVISIBLE);
                } else {
                    menuView.setVisibility(View.VISIBLE);
                }
            }
        });

        // trackPoints is set only by startWithTrack before launch. When it is present, the track
        // is drawn and the map is told not to move to the user's location on init.
        if(trackPoints!=null){
            trackLine = new MyTrackLine(SpUtils.getRecordTrackColor());
            trackLine.attachToMapView(mapView);//将轨迹图层加入到地图
            mapView.setMoveToMyLocationWhenInit(false);
            trackLine.updateTrack(trackPoints, true, 0);
        }

            // Handles the bar with id 1: index 0 removes the last point and index 1 resets. With
            // one or two points the reset clears at once, while with three or more it first asks
            // through a MessageDialog whose ok clears them.
            addButtonView = new MapAddButtonView(this, 1, new MapAddButtonView.ClickListener() {
                @Override
                public void onButtonClick(int buttonNumberId, int index) {
                    if (buttonNumberId == 1) {
                        if (index == 0) {
                            if (mapHelper!=null)
                                mapHelper.removeLastPoint();
                        } else if (index == 1) {
                            if (mapHelper!=null&&mapHelper.getPoints().size() > 0) {
                                if(mapHelper.getPoints().size()>0&&mapHelper.getPoints().size()<3){
                                    clearPoints();
                                }else {
                                    new MessageDialog(NewTaskMapActivity.this, NewTaskMapActivity.this.getString(R.string.prompt), getString(R.string.reset_tip), new ButtonDialog.ButtonListener() {
                                        @Override
                                        public void ok() {
                                            clearPoints();
                                        }
                                        @Override
                                        public void cancel() {

                                        }
                                    }).show();
                                }
                            }
                        }
                    }
                }
            });

        mapView.addCompassView();
        mapView.addScaleView();
        mapView.addMyLocationButton(6);
        mapView.addHisPointButton(6);
        //加入缩放组件
        mapView.addZoomButtons(true);

        // The special names get button group 1, and ordinary tile sources get group 2.
        if (tileSourceName.equals(getString(R.string.tile_source_12))||tileSourceName.equals(getString(R.string.tile_source_13))){
            mapView.createButtonGroup(1);
        }else {
            mapView.createButtonGroup(2);
        }
        // The top views show the help text for selecting the download polygon, and the full-width
        // view hosts the add-button bar.
        mapView.addTopDataView(false).setHelp(getString(R.string.select_download_polygon_range));
        mapView.addTopTipView(false);
        mapView.addTopFullWidthView(addButtonView);

    }

    @Override
    protected void onDestroy() {
        // The static track is cleared here so that a later plain start does not draw it again.
        trackPoints = null; //绘制完毕置空
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirstResume();
        // The history-point icon is refreshed on every resume, not only the first.
        mapView.refreshHisPointIcon();
    }

    /**
     * Plain launch without a track; it leaves trackPoints as it is, and onDestroy resets that
     * field to null.
     */
    public static void start(Context context, String tileSourceName) {
        Intent intent = new Intent(context, NewTaskMapActivity.class);
        intent.putExtra(EXTRA_TILE_SOURCE_NAME, tileSourceName);
        IntentUtil.startActivity(context, intent);
    }

    public static void startWithTrack(Context context,String tileSourceName, SegmentedTrackPoints trackPoints)
    {
        Intent intent = new Intent(context, NewTaskMapActivity.class);
        intent.putExtra(EXTRA_TILE_SOURCE_NAME, tileSourceName);
        // The track goes through a static field instead of the intent, so it must be set before
        // the activity starts, and it is shared by every instance until onDestroy clears it.
        NewTaskMapActivity.trackPoints=trackPoints;
        IntentUtil.startActivity(context, intent);
    }

    private boolean hasTileNetInArea(ArrayList<LatLng> points) {
        // Networks are first fetched for the polygon's GeoSpan, and then each one's bounding
        // rectangle is tested against the vertices converted to PointD, longitude first. The first
        // hit returns true, and an empty network list or point list gives false.
        List<TrackNetInfo> nets = TifUtil.getNetsByGeoSpan(new GeoSpan(points));
        ArrayList<PointD> geoPoints = new ArrayList<PointD>();
        for(LatLng latLng:points){
            geoPoints.add(new PointD(latLng.longitude,latLng.latitude));
        }
        boolean boo = false;
        if (!geoPoints.isEmpty() && !nets.isEmpty()) {
            for (TrackNetInfo info : nets) {
                if (TileUtil.rectIntersectsTrack(info.minLon, info.minLat, info.maxLat, info.maxLon, geoPoints)) {
                    boo = true;
                    break;
                }
            }
        }
        return boo;
    }
}
