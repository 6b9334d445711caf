/*
 * Lets the user build a track by picking points at the map center or by tapping the map, then
 * saves it as a finished drawn track and opens the track editor. Picked points live in
 * markerPositions. In mode 0 each new pair of points is joined by a straight segment. In mode 1
 * each pair is sent through RoutePlanTask to a walking, driving or biking route planner, and the
 * answer is drawn as a segment. Each segment is a RoutePlanLayer2 kept in routeOverlays, and
 * trackPoints holds the flattened line that feeds the distance total and the saved track. A
 * temporary line follows the map center from the last track point, and undo removes the newest
 * segment and rebuilds trackPoints from what remains.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import com.pelbevik.evrorel.tools.utils.LocationUtils;
import app.map.track.layer.RoutePlanLayer2;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventMapMove;
import com.pelbevik.evrorel.map.model.LatLngPosition;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.LocationSearchDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.DrawPlanTypeView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.overlay.MarkerOverlay;
import com.evrorel.map.model.interfaces.HasId;
import com.evrorel.map.model.interfaces.MapPressListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绘制(规划)轨迹界面
 *
 */
public class DrawTrackActivity extends BaseMapActivity implements View.OnClickListener {

    private TitleBar titleBar;
    /**
     * Intent extra holding a drawable resource id for the center icon; onCreate applies it only
     * when the value is greater than zero, so 0 keeps the default image.
     */
    public static final String EXTRA_MIDDLE_PIC_RES_ID = "EXTRE_MIDDLE_PIC_RES_ID";
    /**
     * Intent extra with help text for the top data view; when it is absent or empty, initViews
     * shows the default location hint string instead.
     */
    public static final String EXTRA_HELP = "EXTRE_HELP";
    /**
     * Map container taken from the layout; createMapView hands this same view to the base
     * activity, so getMapView() and mapView13 refer to one object.
     */
    private MapViewWithButton mapView13;
    /**
     * Pop-up menu holding coordinate input and interest point search; the title bar's more icon
     * toggles it, and each menu action hides it again.
     */
    private View moreMenuView;
    /**
     * 撤销
     */
    private ImageView revokeButton;
    /**
     * 轨迹计算结果
     */
    private TextView distanceView;
    /**
     * 添加位置
     */
    private TextView addPointButton;
    /**
     * 完成
     */
    private TextView completeButton;
    /**
     * 中点
     */
    private ImageView centerIcon;
    /**
     * Shows one dot per entry in markerPositions; every add, undo or reset pushes the whole list
     * again with setItems instead of adding single items.
     */
    private MarkerOverlay markerLayer;

    /**
     * User-picked points in pick order. Each segment joins the last two markers, so with k
     * segments drawn the list normally holds k + 1 points. In mode 1 a point is added before its
     * route is planned, and removeLastPoint takes it off again if planning fails.
     */
    private final List<LatLngPosition> markerPositions = new LinkedList<>();

    /**
     * 路段
     */
    private final List<RoutePlanLayer2> routeOverlays = new LinkedList<>();

    /**
     * 轨迹点
     */
    private final List<LatLng> trackPoints = new LinkedList<>();

    /**
     * 中心位置
     */
    private LatLng centerPoint;


    /**
     * 总距离
     */
    double totalDistance = 0;

    /**
     * 是否在规划路线
     */
    private boolean planning = false;
    /**
     * Top strip for help text; showDistanceHelp, refreshButtons and the route planner write the
     * running total or a status message into it.
     */
    private MapTopDataView topDataView = null;
    /**
     * Request code for the interest point search; onActivityResult reads the chosen point from the
     * returned intent when this code comes back.
     */
    public static final int REQUEST_CODE_INTEREST_POINT = RequestCodeGenerator.generate();
    /**
     * Request code for coordinate input; the returned intent carries result_lat and result_lon.
     */
    public static final int REQUEST_CODE_COORDINATE_INPUT = 667;

    /**
     * Map center at the last distance-label refresh; updateDistanceText does nothing while the
     * center stays within 3 of it, which limits redraws during small map moves.
     */
    private LatLng lastCenterPoint = null;
    /**
     * Temporary line from the last track point to the map center. drawRouteLine creates it lazily,
     * and clearRouteLine removes it after each new segment or undo.
     */
    private GraphicLine routeLine;
    /**
     * Last accepted pick; a new pick lying within 3 of it is dropped, so a repeated tap on one
     * spot does not add a zero-length segment.
     */
    private LatLng lastPoint;
    /**
     * Route request in flight, or null; planRoute sets it, and it is cleared when the answer
     * arrives or when a validity check in plan fails.
     */
    private RoutePlanTask routePlanTask;
    /**
     * Mode switch: getType() 0 draws straight segments and 1 plans routes, while getPlanType()
     * picks the kind of route that is requested.
     */
    private DrawPlanTypeView planTypeView;

    /**
     * Both results only recenter the map and add no point. Following my-location is turned off
     * first, and the move is then posted with a 200 ms delay on the main handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent data is ignored for both request codes.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_INTEREST_POINT) {
            final InterestPoint interestPoint = (InterestPoint) data.getSerializableExtra("result_return_interest_point");
            if (GeoUtils.isValidCoordinate(interestPoint.latitude, interestPoint.longitude)) {
                getMapView().setMyLocationNeedCenter(false);
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMapView().setCenter(new LatLng(interestPoint.latitude, interestPoint.longitude, false));
                    }
                }, 200);
            }
        } else if (requestCode == REQUEST_CODE_COORDINATE_INPUT) {
            // Both coordinates default to 0 when an extra is missing; the validity check that
            // follows decides whether the map moves at all.
            final double latitude = data.getDoubleExtra("result_lat", 0);
            final double longitude = data.getDoubleExtra("result_lon", 0);
            if (GeoUtils.isValidCoordinate(latitude, longitude)) {
                getMapView().setMyLocationNeedCenter(false);
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMapView().setCenter(new LatLng(latitude, longitude, false));
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged first, then dispatched by view id.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.ivAdd://添加位置
            {
                // Adding goes through the same path as a map tap, using the current map center as
                // the point, so all of onMapClick's guards apply.
                onMapClick(getMapView().getCenterGpsPoint());
                break;
            }
            case R.id.ivComplete://完成绘制
            {
                completeDrawing();
                break;
            }
            // Tapping the center icon runs guards like onMapClick's (network in planning mode, the
            // 3-distance filter and the planning check), then adds the map center as a point.
            case R.id.ivCenter: {
                // In planning mode (type 1) a point starts a network route request, so nothing is
                // added while the network is unavailable.
                if (planTypeView.getType() == 1 && !NetworkUtils.isUseable()) {
                    ToastManager.showText(getString(R.string.network_abnormal_text), false);
                    return;
                }
                centerPoint = getMapView().getCenterGpsPoint();
                if (centerPoint != null && lastPoint != null) {
                    double distance = GeoUtils.distanceBetween(centerPoint, lastPoint);
                    // Example: a center 2 away from the last pick returns here without adding; one
                    // 4 away passes on to the planning check.
                    if (distance <= 3) {
                        return;
                    }
                }
                lastPoint = centerPoint;
                if (planning) {
                    ToastManager.showText("线路规划中,请稍候.....", false);
                    return;
                }
                // 显示撤回按钮
                revokeButton.setImageResource(R.drawable.icon_revoke_sel);
                revokeButton.setEnabled(true);
                addPoint();
                break;
            }

            case R.id.ivRevoke://撤销一点
            {
                revokeLastPoint();
                break;
            }
            // Tapping the menu view itself hides it.
            case R.id.dotMoreMenu:
                moreMenuView.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvInput://坐标输入
                LatLng latLng = getMapView().getCenterGpsPoint();
                // When the center is a valid coordinate, the input screen opens prefilled with it;
                // otherwise it opens empty.
                if (GeoUtils.isValidLatLng(latLng)) {
                    InputJinweiduActivity.launchWithCoordsForResult(this, latLng.latitude, latLng.longitude, true, REQUEST_CODE_COORDINATE_INPUT);
                } else {
                    InputJinweiduActivity.launchForResult(this, true, REQUEST_CODE_COORDINATE_INPUT);
                }
                moreMenuView.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvInterestPoint:
                InterestPointSearchActivity.launch(DrawTrackActivity.this, true, REQUEST_CODE_INTEREST_POINT);
                moreMenuView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_track);
        // The center icon is looked up before initViews, because initViews sets its default image;
        // an extra resource id can then override that default.
        centerIcon = (ImageView) findViewById(R.id.ivCenter);
        initViews();
        int centerResId = getIntentInteger(EXTRA_MIDDLE_PIC_RES_ID, 0);
        if (centerResId > 0) {
            centerIcon.setImageResource(centerResId);
        }

        // Changing the mode only swaps the center icon; points and segments already drawn are
        // kept, so one track may mix straight and planned segments.
        planTypeView = new DrawPlanTypeView(this, new DrawPlanTypeView.OnPlanTypeClickListener() {
            @Override
            public void onPlanTypeSelected(int type) {
                if (type == 1) {
                    centerIcon.setImageResource(R.drawable.icon_plan_point);
                } else {
                    centerIcon.setImageResource(R.drawable.icon_draw_point);
                }
            }
        });
        // The mode switch is placed in the map container with small margins, followed by the
        // compass, scale, location, hot point and zoom controls.
        mapView13.addViewWithMargins(0, planTypeView, mapView13.marginSmall, mapView13.marginSmall, 0, 0);
        mapView13.addCompassView();
        mapView13.addScaleView();
        mapView13.addMyLocationButton(6);
        mapView13.addHisPointButton(6);
        mapView13.addZoomButtons(true);
        mapView13.createButtonGroup(1);
        mapView13.addTopDataView(false);
        mapView13.addTopTipView(false);

        // Dots are anchored at their center (0.5, 0.5), carry no title or snippet, and ignore
        // taps.
        markerLayer = new MarkerOverlay(0.5f, 0.5f) {

            @Override
            protected String getTitle(HasId item) {
                return null;
            }

            @Override
            protected String getSnippet(HasId item) {
                return null;
            }

            @Override
            protected MarkerIconInfo getIcon(HasId item) {
                return new MarkerIconInfo(R.drawable.icon_dotmartker_draw, (int) DensityUtils.dpToPx(8), 0);
            }

            @Override
            protected void onItemClick(HasId item) {

            }
        };
        // Attached once here; later changes only replace its items.
        markerLayer.attachToMapView(getMapView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapMove event) {
        if (event.mapView == null || event.mapView != getMapView()) return;
        if (event.type == 2 || event.type == 4 || event.type == 5) {
            if (trackPoints != null && trackPoints.size() > 0) {
                distanceView.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDistanceText();
                    }
                });
            } else {
                distanceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // Hot point icons are refreshed on every resume, including after returning from the search
        // or coordinate input screens.
        super.onResume();
        // 重新刷新热点图标显示
        ((MapViewWithButton) getMapView()).refreshHisPointIcon();
    }

    /**
     * 添加位置
     */
    private void addPoint() {
        // The marker is always recorded first. In mode 1 the route request that follows may remove
        // it again through removeLastPoint.
        markerPositions.add(new LatLngPosition(centerPoint));
        // Straight mode: the point goes straight into trackPoints, and from the second point on a
        // two-point segment from the previous marker is drawn and stored as its own overlay so
        // undo can remove it. Example: markers A, B, C give segments A–B and B–C.
        if (planTypeView.getType() == 0) {//直线
            markerLayer.setItems(markerPositions);
            trackPoints.add(centerPoint);
            if (markerPositions != null && markerPositions.size() > 1) {
                List<LatLng> pathPoints = new ArrayList<LatLng>();
                pathPoints.add(markerPositions.get(markerPositions.size() - 2).getLatLng());
                pathPoints.add(markerPositions.get(markerPositions.size() - 1).getLatLng());
                GraphicLine graphicLine = new GraphicLine(0xffff0000, (int) DensityUtils.dpToPx(4));
                graphicLine.attachToMapView(getMapView());
                graphicLine.updatePoints(pathPoints, CoordinateCorrectType.gps);
                final RoutePlanLayer2 layer = new RoutePlanLayer2(graphicLine);
                layer.attachToMapView(getMapView());
                // The straight segment is wrapped as a RoutePlanResult, so straight and planned
                // segments share RoutePlanLayer2, undo and the marked point checks.
                layer.setRoutePlan(new RoutePlanResult(pathPoints, CoordinateCorrectType.gps));
                routeOverlays.add(layer);
                // refreshButtons recomputes totalDistance from trackPoints and updates the
                // buttons; the center-following line is then cleared, since it started from the
                // previous point.
                refreshButtons();
                clearRouteLine();
            }
        } else {//线路规划
            markerLayer.setItems(markerPositions);
            // The first planned point has nothing to route from, so it only enters trackPoints.
            // From the second point on, a route from the previous marker to this one is requested,
            // and trackPoints grows when the answer arrives.
            if (markerPositions.isEmpty() || markerPositions.size() <= 1) {
                trackPoints.add(centerPoint);
            } else {
                LatLng last = markerPositions.get(markerPositions.size() - 2).getLatLng();
                planRoute(last.latitude, last.longitude, centerPoint.latitude, centerPoint.longitude);
            }
        }
    }

    /**
     * 删除上一个点
     */
    private void removeLastPoint() {
        // Drops the newest marker and rebuilds trackPoints from all segment overlays' points when
        // any exist, otherwise from the remaining markers. routeOverlays is left unchanged, which
        // fits undoing a point whose segment was never added. It needs at least one marker,
        // because remove(-1) throws on an empty list.
        int lastPosition = markerPositions.size() - 1;
        markerPositions.remove(lastPosition);
        {
            //移除点
            trackPoints.clear();
            if (routeOverlays.size() > 0) {
                int sizeRout = routeOverlays.size();
                for (int p = 0; p < sizeRout; p++) {
                    RoutePlanLayer2 routOverlay = routeOverlays.get(p);
                    trackPoints.addAll(routOverlay.getPoints());
                }
            } else {
                for (LatLngPosition point : markerPositions) {
                    trackPoints.add(point.getLatLng());
                }
            }

            // lastPoint moves back to the new last marker, so the next pick is measured against
            // it; with no markers left it is null and no distance filter applies.
            lastPoint = markerPositions.isEmpty() ? null : markerPositions.get(markerPositions.size() - 1).getLatLng();
            markerLayer.setItems(markerPositions);
        }

        refreshButtons();
    }

    /**
     * 计算总的距离
     */
    private double calculateTotalDistance() {
        // Sums distances between consecutive trackPoints: for A, B, C it is d(A,B) + d(B,C), and
        // with fewer than two points it stays 0. The result is also stored in totalDistance for
        // saveTrack.
        double dis = 0;
        int size = trackPoints.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                break;
            }
            dis += GeoUtils.distanceBetween(trackPoints.get(i), trackPoints.get(i + 1));
        }
        totalDistance = dis;
        return dis;
    }

    private void clearRouteLine() {
        // Removes the center-following line if it is shown; drawRouteLine creates a fresh one on
        // the next refresh.
        if (routeLine != null){
            routeLine.remove();
            routeLine = null;
        }
    }

    /**
     * 完成绘制
     */
    private void completeDrawing() {
        // 点数不足两个时，提示无有效轨迹可以保存
        if (trackPoints.size() < 2) {
            ToastManager.showText(getString(R.string.draw_track_1), false);
            return;
        }
        // A save also needs at least one segment overlay; with points but no overlay, a
        // save-failed toast is shown.
        if (routeOverlays.size() > 0) {
            //判断是否有标注点
            boolean hasMarkedPoints = false;
            // The search stops at the first overlay holding a step with a valid coordinate. The
            // last step of each overlay is not examined, the same range saveMarkPoints stores.
            int sizeRout = routeOverlays.size();
            for (int p = 0; p < sizeRout; p++) {//循环判断是否有标注点存在
                RoutePlanLayer2 routOverlay = routeOverlays.get(p);
                if (routOverlay != null) {
                    List<RoutePlanResult.RoutePlanStep> makePoints = routOverlay.getMarkers();
                    if (makePoints != null && makePoints.size() > 0) {
                        int sizeMakePoint = makePoints.size();
                        for (int m = 0; m < sizeMakePoint - 1; m++) {
                            RoutePlanResult.RoutePlanStep overPointView = makePoints.get(m);
                            if (overPointView != null){
                                LatLng point = overPointView.getLatLng();
                                if (GeoUtils.isValidCoordinate(point.latitude, point.longitude)) {
                                    hasMarkedPoints = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (hasMarkedPoints) {
                    break;
                }
            }
            if (hasMarkedPoints) {//绘制有标注点的轨迹时
                // With marked steps found, the user chooses whether they are stored with the
                // track; both answers save the line itself.
                MessageDialog.showTwoButtonDialog(this, "标注点保存", "是否保存轨迹中的标注点？", getString(R.string.save1), "不保存", new ButtonDialog.ButtonListener() {

                    @Override
                    public void ok() {
                        saveTrack(trackPoints, true);
                    }

                    @Override
                    public void cancel() {
                        saveTrack(trackPoints, false);
                    }
                });
            } else {//绘制无标注点的轨迹时
                saveTrack(trackPoints, false);
            }
        } else {
            ToastManager.showText("轨迹保存失败", false);
        }
    }

    /**
     * 撤销操作
     */
    private void revokeLastPoint() {
        // The center-following line goes first, since it starts from the point being removed.
        clearRouteLine();
        int routSize = routeOverlays.size();
        // With at least one segment, undo removes the newest segment and newest marker together,
        // then rebuilds trackPoints from the remaining segments or, if none remain, from the
        // remaining markers. Example: markers A, B, C with segments A–B and B–C become A, B with
        // A–B.
        if (routSize > 0) {
            //移除路段
            int lastOverlyIndex = routeOverlays.size() - 1;
            RoutePlanLayer2 movRoute = routeOverlays.get(lastOverlyIndex);
            movRoute.remove();
            int lastRouteIndex = routeOverlays.size() - 1;
            routeOverlays.remove(lastRouteIndex);

            //移除标记点
            int lastPointIndex = markerPositions.size() - 1;
            markerPositions.remove(lastPointIndex);
            totalDistance = 0;
            //移除点
            trackPoints.clear();
            if (routeOverlays.size() > 0) {
                int sizeRout = routeOverlays.size();
                for (int p = 0; p < sizeRout; p++) {
                    RoutePlanLayer2 routOverlay = routeOverlays.get(p);
                    trackPoints.addAll(routOverlay.getPoints());
                }
            } else {
                for (LatLngPosition point : markerPositions) {
                    trackPoints.add(point.getLatLng());
                }
            }

            markerLayer.setItems(markerPositions);
            refreshButtons();

            // Fewer than two points leaves nothing to save, so the complete button is greyed again
            // after refreshButtons turned it green.
            if (trackPoints.size() < 2) {
                completeButton.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                completeButton.setBackgroundResource(R.color.dark_gray);
            }
        } else {
            // With no segment, all markers, points and the overlay list are cleared at once rather
            // than one point at a time, and the user is told nothing has been drawn.
            routeOverlays.clear();
            trackPoints.clear();
            markerPositions.clear();
            markerLayer.setItems(null);
            completeButton.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
            completeButton.setBackgroundResource(R.color.dark_gray);
            addPointButton.setEnabled(true);
            refreshButtons();
            ToastManager.showText("您还没有绘制轨迹！", false);

            if (trackPoints.size() < 2) {
                completeButton.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                completeButton.setBackgroundResource(R.color.dark_gray);
            }
        }
        // Both branches then move lastPoint and lastCenterPoint to the new end of the line, so the
        // next pick and the distance label measure from there; with no points left both are
        // cleared and the label hidden.
        if (trackPoints.size() > 0) {
            lastPoint = trackPoints.get(trackPoints.size() - 1);
            lastCenterPoint = lastPoint;
            distanceView.post(new Runnable() {
                @Override
                public void run() {
                    updateDistanceText();
                }
            });
        } else {
            distanceView.setVisibility(View.GONE);
            lastPoint = null;
            lastCenterPoint = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Complete and undo start disabled and the distance label hidden; refreshButtons enables
        // them once a point changes the state.
        moreMenuView = getViewById(R.id.dotMoreMenu);
        mapView13 = (MapViewWithButton) getViewById(R.id.vMapViewWithButton);
        revokeButton = (ImageView) getViewById(R.id.ivRevoke);
        addPointButton = (TextView) getViewById(R.id.ivAdd);
        distanceView = (TextView) getViewById(R.id.tvAngles);
        addPointButton.setOnClickListener(this);
        completeButton = (TextView) getViewById(R.id.ivComplete);

        revokeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        completeButton.setEnabled(false);
        revokeButton.setEnabled(false);
        distanceView.setVisibility(View.GONE);
        moreMenuView.setOnClickListener(this);

        titleBar = (TitleBar) getViewById(R.id.title_bar);
        // The title reuses the drawn-track label that createTrack also puts into saved track
        // names.
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle(getString(R.string.track_source_5));
        topDataView = mapView13.addTopDataView(false);
        // Search icon: a chosen location recenters the map on the next frame without adding a
        // point.
        titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationSearchDialog dialog = new LocationSearchDialog(mActivity, new LocationSearchDialog.OnLatLngSelectedListener() {
                    @Override
                    public void onLatLngSelected(final LatLng latLngGps) {
                        getMapView().post(new Runnable() {
                            @Override
                            public void run() {
                                getMapView().setCenter(latLngGps);
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

        titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenuView.getVisibility() == View.VISIBLE) {
                    moreMenuView.setVisibility(View.INVISIBLE);
                } else {
                    moreMenuView.setVisibility(View.VISIBLE);
                }
            }
        });

        String help = getIntentString(EXTRA_HELP, null);
        if (TextUtils.isEmpty(help)) {
            topDataView.setHelp(getString(R.string.location_set_text));
        } else {
            topDataView.setHelp(help);
        }
        centerIcon.setImageResource(R.drawable.icon_draw_point);
        // A map press is passed to onMapClick, and the map then centers on the pressed spot even
        // when onMapClick rejected the point.
        mapView13.addOnMarkerClickListener(new MapPressListener() {
            @Override
            public void onMapPress(LatLng latLng) {
                onMapClick(latLng);
                mapView13.setCenter(latLng);
            }
        });
    }

    /**
     * Shows the distance and azimuth from the last track point to the map center and draws a line
     * between them. It needs at least one track point, and both callers check this before posting.
     */
    private void updateDistanceText() {
        LatLng center = getMapView().getCenterGpsPoint();
        // Skips when the center moved less than 3 since the last refresh, so tiny moves neither
        // redraw the line nor change the label.
        if (lastCenterPoint != null && GeoUtils.distanceBetween(lastCenterPoint, center) < 3) return;
        distanceView.setVisibility(View.VISIBLE);
        // calculateDistance returns an azimuth, which the label shows truncated to whole degrees
        // in brackets after the distance: 45.7 is shown as (45°).
        float bearing = calculateDistance(trackPoints.get(trackPoints.size() - 1), center);
        String distance = StringUtils.getFormatDistance((int) GeoUtils.distanceBetween(trackPoints.get(trackPoints.size() - 1), getMapView().getCenterGpsPoint()), true);
        List<LatLng> linePoints = new ArrayList<>();
        linePoints.add(trackPoints.get(trackPoints.size() - 1));
        linePoints.add(getMapView().getCenterGpsPoint());
        drawRouteLine(linePoints);
        distanceView.setText(distance + "(" + (int) bearing + "°)");
        lastCenterPoint = center;
    }

    @Override
    protected ArcgisMapView createMapView() {
        // The base activity takes its map from the layout container found in initViews.
        return mapView13;
    }

    public void refreshButtons() {
        // Runs after every change to the points. It clears planning (ending any wait for a route),
        // recomputes totalDistance, and then updates the UI.
        planning = false;
        totalDistance = calculateTotalDistance();
        // runOnUiThread runs the body at once on the UI thread and posts it from any other thread,
        // so route callbacks can call this too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                completeButton.setBackgroundColor(0xff13c60e);
                completeButton.setTextColor(Color.WHITE);
                // Undo is enabled exactly when at least one marker exists; complete is enabled and
                // green regardless of the point count.
                if (markerPositions.size() > 0) {
                    revokeButton.setImageResource(R.drawable.icon_revoke_sel);
                    revokeButton.setEnabled(true);
                } else {
                    revokeButton.setImageResource(R.drawable.icon_revoke_no_sel);
                    revokeButton.setEnabled(false);
                }
                completeButton.setEnabled(true);
                // Offline in planning mode the help strip shows a network warning instead of the
                // total.
                if (planTypeView.getType() == 1 && !NetworkUtils.isUseable()) {
                    topDataView.setHelp(getString(R.string.login_text_4));
                } else {
                    showDistanceHelp(totalDistance);
                }
            }
        });

    }

    /**
     * 保存轨迹
     */
    private void saveTrack(final List<LatLng> trackPoints, final boolean saveMarkpoints) {
        // Track creation and marked point storage run in the background through BoltsUtil; the
        // continuation hides loading, and on success opens SaveOrEditTrackActivity with the saved
        // track and finishes this screen.
        BoltsUtil.excuteInBackground(new Callable<Track>() {
            @Override
            public Track call() throws Exception {
                showLoading(getString(R.string.draw_track_2));
                // 根据绘制的点创建轨迹
                Track track = createTrack(trackPoints, (int) totalDistance);
                // Marked points are stored only when a track came back, since each one is linked
                // to its id.
                if (track != null && saveMarkpoints) {
                    saveMarkPoints(track);
                }
                return track;
            }
        }, new Continuation<Track, Object>() {
            @Override
            public Object then(Task<Track> task) throws Exception {
                // 创建轨迹成功，打开轨迹编辑界面
                dismissLoading();
                Track track1 = task.getResult();
                if (track1 != null) {
                    SaveOrEditTrackActivity.launch(mActivity, track1, true);
                    finish();
                } else {
                    ToastManager.showText("轨迹保存失败", false);
                }
                return null;
            }
        });
    }

    /**
     * 保存标注点
     */
    public void saveMarkPoints(Track track) {
        // Collects every valid step except the last of each overlay as a TrackPoint named after
        // the step's info, linked to the track id, flagged local history and unsynced, then writes
        // them all in one call. A database error is only printed; the track already saved is still
        // returned to the caller.
        if (routeOverlays.size() > 0) {
            ArrayList<TrackPoint> carPoints = new ArrayList<TrackPoint>();//新增标注点的集合
            for (RoutePlanLayer2 routOverlay : routeOverlays) {
                if (routOverlay != null) {
                    List<RoutePlanResult.RoutePlanStep> makePoints = routOverlay.getMarkers();
                    if (makePoints != null && makePoints.size() > 0) {
                        int sizeMakePoint = makePoints.size();
                        for (int m = 0; m < sizeMakePoint - 1; m++) {
                            RoutePlanResult.RoutePlanStep overPointView = makePoints.get(m);
                            if (overPointView != null){
                                LatLng point = overPointView.getLatLng();
                                if (GeoUtils.isValidCoordinate(point.latitude, point.longitude)) {
                                    TrackPoint carPoint = new TrackPoint(point.latitude, point.longitude, 0);
                                    carPoint.attachType = PointAttachType.NONE;
                                    carPoint.name = overPointView.info;
                                    carPoint.isHistory = true;
                                    carPoint.isLocal = true;
                                    carPoint.trackId = track.id;
                                    carPoint.synchStatus = SynchStatus.UNSync;
                                    carPoints.add(carPoint);
                                }
                            }
                        }
                    }
                }
            }
            try {// 一并保存标注点
                TrackPointDB.getInstace().recordAHisPoints(carPoints, track, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据点创建轨迹
     */
    public Track createTrack(List<LatLng> linePoints, int trackDistance) {
        // Builds a finished, unsynced track record from the line: times and altitudes are zero,
        // the end and last point are the final coordinate as float, and the point count is the
        // line length.
        Track track = new Track();
        int size = linePoints.size();

        // The name is the drawn-track label in brackets followed by the formatted current time.
        track.name = "(" + getString(R.string.track_source_5) + ")" + DateUtil.formatTime(System.currentTimeMillis());
        track.trackType = TrackType.OTHER;
        track.elapsedTime = 0;
        track.totalDistance = trackDistance;

        // Needs a non-empty list; completeDrawing passes only lists with at least two points.
        LatLng end = linePoints.get(size - 1);
        track.endPointLatitude = (float) end.latitude;
        track.endPointLongitude = (float) end.longitude;
        track.lastPointLatitude = track.endPointLatitude;
        track.lastPointLongitude = track.endPointLongitude;
        track.lastPointAltitude = 0;
        track.maxAltitude = 0;
        track.minAltitude = 0;
        track.trackStatus = TrackStatus.FINISH;
        track.synchStatus = SynchStatus.UNSync;
        track.beginTime = 0;
        track.endTime = track.beginTime;
        track.totolTrackPointNums = size;
        try {
            // Only when the database returns a track with a positive id are the points appended to
            // its line-point file, one LineLatlng per point with every other field zero.
            Track track1 = TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.DrawTrack);// 创建轨迹

            if (track1 != null && track1.id > 0) {
                List<LineLatlng> pointList = new ArrayList<>(linePoints.size());
                for (LatLng linePoint : linePoints) {
                    pointList.add(new LineLatlng(0, linePoint, 0, 0f, 0f, 0, 0f, 0));
                }
                LineLatlng.appendToFile(track1.getLinePointsFilePath(), pointList);
            }
            return track1;
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return null;
    }

    /**
     * 地图点击事件
     */
    private void onMapClick(LatLng mapPosition) {
        // Shared entry for map presses and the add button. It rejects picks while offline in
        // planning mode, while a route is being planned, and within 3 of the last pick; otherwise
        // it records the point as centerPoint and lastPoint and calls addPoint, which reads
        // centerPoint.
        if (planTypeView.getType() == 1 && !NetworkUtils.isUseable()) {
            ToastManager.showText(getString(R.string.network_abnormal_text), false);
            return;
        }
        if (planning) {
            ToastManager.showText("线路规划中,请稍候.....", false);
            return;
        }
        centerPoint = mapPosition;
        if (centerPoint != null && lastPoint != null) {
            double distance = GeoUtils.distanceBetween(centerPoint, lastPoint);
            if (distance <= 3) {
                return;
            }
        }
        lastPoint = centerPoint;
        // 显示撤回按钮
        revokeButton.setImageResource(R.drawable.icon_revoke_sel);
        revokeButton.setEnabled(true);
        addPoint();
    }

    public float calculateDistance(LatLng lat_a, LatLng lat_b) {
        // Returns the azimuth from a to b computed by LocationUtils, narrowed to float.
        return (float) LocationUtils.computeAzimuth(lat_a.latitude, lat_a.longitude, lat_b.latitude, lat_b.longitude);
    }

    private void drawRouteLine(List<LatLng> linePoints) {
        // Creates the line on first use with the stroke width from settings, then only replaces
        // its points on later calls.
        if (routeLine == null) {
            routeLine = new GraphicLine(Color.RED, SpUtils.getLineStrokeWidth());
            routeLine.setVisible2(true);
            routeLine.attachToMapView(getMapView());
        }
        routeLine.updatePoints(linePoints, CoordinateCorrectType.gps);
    }

    /**
     * 规划两点间路线，先取消正在进行的规划
     */
    private void planRoute(double aLat, double aLon, double bLat, double bLon) {
        // A task still referenced is flagged cancelled so its late answer is discarded, and
        // removeLastPoint drops the newest marker before the new request starts.
        if (routePlanTask != null) {
            routePlanTask.cancel3();
            routePlanTask = null;
            removeLastPoint();
        }
        routePlanTask = new RoutePlanTask();
        routePlanTask.plan(aLat, aLon, bLat, bLon);
    }

    /**
     * One route request between two picks. plan checks both ends and the network, sets planning
     * and shows loading, then asks LocationManager2 for a walking (plan type 0), driving (2) or
     * biking (any other) route; every answer goes to onPlanResult.
     */
    private class RoutePlanTask {
        /**
         * volatile makes a flag set by cancel3 visible to whichever thread runs onPlanResult.
         */
        private volatile boolean cancelled = false;

        public void cancel3() {
            cancelled = true;
        }

        public void plan(double aLat, double aLon, final double bLat, final double bLon) {
            topDataView.setHelp("线路规划中......");
            // An invalid start resets all markers, points and the overlay list, and the task
            // forgets itself.
            if (!GeoUtils.isValidCoordinate(aLat, aLon)) {
                ToastManager.showText(getString(R.string.plan_track_text_1).replace("{a}", aLat + "").replace("{b}", aLon + ""), false);
                trackPoints.clear();
                markerPositions.clear();
                routeOverlays.clear();
                markerLayer.setItems(null);
                routePlanTask = null;
                return;
            }
            // An invalid end or a missing network only undoes the newly added marker, and
            // removeLastPoint's call to refreshButtons restores the buttons.
            if (!GeoUtils.isValidCoordinate(bLat, bLon)) {
                ToastManager.showText(getString(R.string.plan_track_text_2).replace("{a}", bLat + "").replace("{b}", bLon + ""), false);
                removeLastPoint();
                routePlanTask = null;
                return;
            }
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText(getString(R.string.login_text_4), false);
                topDataView.setHelp(getString(R.string.login_text_4));
                removeLastPoint();
                routePlanTask = null;
                return;
            }
            // planning stays true until refreshButtons runs; success reaches it directly and
            // failure reaches it through removeLastPoint.
            planning = true;
            showLoading(getString(R.string.plan_track_text_3));
            final LatLng start = new LatLng(aLat, aLon, false);
            final LatLng end = new LatLng(bLat, bLon, false);
            if (planTypeView.getPlanType() == 0) {
                LocationManager2.getInstance().planWalkingRoute(start, end, CoordinateCorrectType.gps, new OnResultTListener<RoutePlanResult>() {

                    @Override
                    public void onResponse(short resultCode, int errorCode, String desc, RoutePlanResult routePlanResult) {
                        onPlanResult(routePlanResult, desc, start, end);
                    }
                });
            } else if (planTypeView.getPlanType() == 2) {
                LocationManager2.getInstance().planDrivingRoute(start, end, CoordinateCorrectType.gps, new OnResultTListener<RoutePlanResult>() {

                    @Override
                    public void onResponse(short resultCode, int errorCode, String desc, RoutePlanResult routePlanResult) {
                        onPlanResult(routePlanResult, desc, start, end);
                    }
                });
            } else {
                LocationManager2.getInstance().planBikingRoute(start, end, CoordinateCorrectType.gps, new OnResultTListener<RoutePlanResult>() {
                    @Override
                    public void onResponse(short resultCode, int errorCode, String desc, RoutePlanResult routePlanResult) {
                        onPlanResult(routePlanResult, desc, start, end);
                    }
                });
            }
        }

        /**
         * The task reference is cleared first. A cancelled task, a null answer or an empty route
         * shows desc and undoes the marker; otherwise the route points plus the picked center are
         * appended to trackPoints and the segment is drawn.
         */
        private void onPlanResult(RoutePlanResult routePlanResult, String desc, LatLng start, LatLng end) {
            routePlanTask = null;
            if (cancelled || routePlanResult == null || routePlanResult.allPoints.isEmpty()) {
                ToastManager.showText(desc, true);
                removeLastPoint();
            } else {
                trackPoints.addAll(routePlanResult.allPoints);
                // centerPoint here is the last accepted pick at the time the answer arrives.
                trackPoints.add(centerPoint);
                //将路线加入路线集合并显示
                addRouteOverlay(routePlanResult, start, end);
                refreshButtons();
                clearRouteLine();
            }
            // Loading is hidden on both the success and failure paths.
            dismissLoading();
        }
    }

    /**
     * Draws the planned segment in blue, 4 dp wide. start and end are inserted into allPoints so
     * the drawn segment reaches both picks: route points P1..Pn become start, P1..Pn, end. This
     * runs after onPlanResult has copied allPoints into trackPoints.
     */
    private void addRouteOverlay(RoutePlanResult routePlanResult, LatLng start, LatLng end) {
        GraphicLine graphicLine = new GraphicLine(0xff0000ff, (int) DensityUtils.dpToPx(4));
        graphicLine.attachToMapView(getMapView());
        routePlanResult.allPoints.add(0, start);
        routePlanResult.allPoints.add(end);
        graphicLine.updatePoints(routePlanResult.allPoints, routePlanResult.resultCoordinateCorrectType);
        final RoutePlanLayer2 newOverlay = new RoutePlanLayer2(graphicLine);
        newOverlay.attachToMapView(getMapView());
        newOverlay.setRoutePlan(routePlanResult);
        routeOverlays.add(newOverlay);
    }

    private void showDistanceHelp(double distance) {
        // A positive total is split into value and unit with the given meter and kilometer labels
        // and joined into one string; zero falls back to the default hint.
        if (distance > 0) {
            String[] distances = StringUtils.getFormatDistanceArray((int) distance, "米", "千米", 0, true);
            topDataView.setHelp(distances[0] + distances[1]);
        } else {
            topDataView.setHelp(getString(R.string.location_set_text));
        }
    }
}
