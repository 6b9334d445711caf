/*
 * Lets the user measure an area on a map by dropping polygon vertices at the map centre, one tap
 * at a time. Each accepted centre point goes both into the points list and into a LineDrawer
 * overlay. As map-move events arrive, a red guide line and a distance-and-bearing label follow the
 * map centre from the last vertex. After every add or undo, refreshRevokeState recomputes the
 * polygon area and shows it in the top data view, or shows a prompt when the closing edge crosses
 * or no positive area exists yet. The map can be recentred directly by a search dialog, or by the
 * coordinate-input and interest-point screens, whose results come back through onActivityResult.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import app.map.overlay.line.LineDrawer;
import app.toast.ToastManager;
import app.util.GeoUtils;
import app.util.MainHandler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventMapAreaUnitChange;
import com.pelbevik.evrorel.domain.events.EventMapMove;
import com.pelbevik.evrorel.map.model.LatLngE6;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.LocationSearchDialog;
import com.pelbevik.evrorel.tools.ui.dialog.AreaUnitDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.Utils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.polygon.BasePolygonOverlay;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapAreaActivity extends BaseMapActivity implements View.OnClickListener {
    /**
     * Intent extra holding a drawable resource id for the centre icon; onCreate applies it only
     * when it is greater than 0, so a missing extra keeps the layout's icon.
     */
    public static final String EXTRA_MIDDLE_PIC_RES_ID = "EXTRE_MIDDLE_PIC_RES_ID";

    /**
     * Request codes passed to the launched screens and matched in onActivityResult to tell the
     * interest point result from the coordinate result.
     */
    public static final int REQUEST_INTEREST_POINT = RequestCodeGenerator.generate();
    public static final int REQUEST_INPUT_COORDINATE = RequestCodeGenerator.generate();
    private ImageView revokeButton;
    private ImageView centerIcon;
    private TextView addPointButton;
    private TitleBar titleBar;
    private TextView areaDistanceView;

    /**
     * Map centre captured by the latest add tap; addCenterPoint reads this field, so it must be
     * set right before that call.
     */
    private LatLng pendingPoint;

    /**
     * Last accepted vertex, used to ignore a new tap that lands within 3 of it; undoLastPoint
     * moves it back to the new last vertex or clears it.
     */
    private LatLng lastPoint;


    /**
     * Temporary red guide line from the last vertex to the map centre, created lazily by
     * drawPolyline and removed whenever a vertex is added or undone.
     */
    private GraphicLine polylineOverlay;
    private MapViewWithButton mapView14;

    /**
     * Accepted vertices in order; kept in step with areaDrawer, which gets the same add and remove
     * calls, and used for the area calculation.
     */
    private List<LatLng> points = new ArrayList<>();
    //面积单位
    private int unitType = 0;
    /**
     * Created in onCreate before initViews runs, because initViews writes the starting help text
     * into it.
     */
    private MapTopDataView topDataView = null;
    private LineDrawer areaDrawer;
    /**
     * Area formatted with unit 0, set only once a positive area with no crossing exists; while it
     * is empty, clicking the top view opens no unit dialog.
     */
    private String areaText;


    /**
     * Wires the add and undo buttons, the title bar search and more menus, and a LineDrawer on the
     * map; undo starts disabled and the distance label hidden because no vertex exists yet.
     */
    private void initViews() {

        // 已添加点撤销按钮
        revokeButton = getViewById(R.id.ivRevoke);
        // 中心+按钮
        addPointButton = getViewById(R.id.ivAreaCenterAdd);
        // 绘制距离显示
        areaDistanceView = getViewById(R.id.tvAreaAngle);
        // 创建点
        addPointButton.setOnClickListener(this);
        // 撤销
        revokeButton.setOnClickListener(this);
        // 禁用撤销按钮
        revokeButton.setEnabled(false);
        areaDistanceView.setVisibility(View.GONE);


        // 标题栏
        titleBar = getViewById(R.id.titleBar);
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle(getResources().getString(R.string.map_area_title));
        // 查询
        titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationSearchDialog dialog = new LocationSearchDialog(mActivity, new LocationSearchDialog.OnLatLngSelectedListener() {
                    @Override
                    public void onLatLngSelected(final LatLng temp) {
                        // The centre change is posted to the map view's queue instead of being run
                        // inside the dialog callback.
                        getMapView().post(new Runnable() {
                            @Override
                            public void run() {
                                getMapView().setCenter(temp);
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
                new ActionSheetDialog(mActivity)
                        .buildView()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.des_select_mode2), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        // The current centre prefills the coordinate screen when
                                        // it is valid; otherwise the screen opens without
                                        // coordinates.
                                        LatLng p = getMapView().getCenterGpsPoint();
                                        if (GeoUtils.isValidLatLng(p)) {
                                            InputJinweiduActivity.launchWithCoordsForResult(MapAreaActivity.this, p.latitude, p.longitude, true, REQUEST_INPUT_COORDINATE);
                                        } else {
                                            InputJinweiduActivity.launchForResult(MapAreaActivity.this, true, REQUEST_INPUT_COORDINATE);
                                        }
                                    }
                                })
                        .addSheetItem(getString(R.string.interest_select), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        InterestPointSearchActivity.launch(MapAreaActivity.this,
                                                true, REQUEST_INTEREST_POINT);
                                    }
                                }).show();

            }
        });

        topDataView.setHelp("拖动地图，点击图标或“添加”确定点(至少3个点)");
        topDataView.setClick(false);
        // The drawer only receives vertices through addCenterPoint and undoLastPoint, and
        // setEnabled(false) is applied before any point is added.
        areaDrawer = new LineDrawer();
        areaDrawer.attachToMapView(getMapView());
        areaDrawer.setEnabled(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == REQUEST_INTEREST_POINT) {
                //兴趣点选择返回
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
            } else if (requestCode == REQUEST_INPUT_COORDINATE) {
                // Missing extras default to 0 and go through the same isValidCoordinate check as
                // any other input.
                final double lat = data.getDoubleExtra("result_lat", 0);
                final double lon = data.getDoubleExtra("result_lon", 0);
                if (GeoUtils.isValidCoordinate(lat, lon)) {
                    getMapView().setMyLocationNeedCenter(false);
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMapView().setCenter(new LatLng(lat, lon, false));
                        }
                    }, 200);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
        switch (v.getId()) {
            case R.id.tvInterestPoint:
                // 兴趣点选择
                InterestPointSearchActivity.launch(this, true, REQUEST_INTEREST_POINT);
                break;
            case R.id.tvInput:
                // 输入经纬度
                LatLng p = getMapView().getCenterGpsPoint();
                if (GeoUtils.isValidLatLng(p)) {
                    InputJinweiduActivity.launchWithCoordsForResult(MapAreaActivity.this, p.latitude, p.longitude, true, REQUEST_INPUT_COORDINATE);
                } else {
                    InputJinweiduActivity.launchForResult(this, true, REQUEST_INPUT_COORDINATE);
                }
                break;
            case R.id.ivCenter:
                // 创建点
                pendingPoint = getMapView().getCenterGpsPoint();
                if (pendingPoint != null && lastPoint != null) {
                    if (GeoUtils.distanceBetween(pendingPoint, lastPoint) <= 3) {
                        return;
                    }
                }
                // lastPoint is updated before addCenterPoint, so it moves to the new centre even
                // when that point is then rejected for crossing an edge.
                lastPoint = pendingPoint;
                if (pendingPoint != null) {
                    String lonStr = getString(R.string.jindu) + "：" + LatlonUtil.transToMS(pendingPoint.longitude);
                    String latStr = getString(R.string.weidu) + "：" + LatlonUtil.transToMS(pendingPoint.latitude);
                    ToastManager.showText(getString(R.string.location_select_text) + "\n" + latStr + "\n" + lonStr, true);
                }
                revokeButton.setImageResource(R.drawable.icon_revoke_sel);
                revokeButton.setEnabled(true);
                addCenterPoint();
                break;
            case R.id.ivAreaCenterAdd:
                // 创建点
                pendingPoint = getMapView().getCenterGpsPoint();
                if (pendingPoint !=null && lastPoint != null){
                    if (GeoUtils.distanceBetween(pendingPoint,lastPoint) <=3){
                        return;
                    }
                }
                lastPoint = pendingPoint;
                revokeButton.setImageResource(R.drawable.icon_revoke_sel);
                revokeButton.setEnabled(true);
                addCenterPoint();
                break;
            case R.id.ivRevoke:
                // 撤销
                undoLastPoint();
                refreshRevokeState();
                break;
            default:
                break;

        }

    }

    /**
     * Rejects a point when the drawer reports that it crosses a drawn line, showing a toast for
     * 2000 ms. Otherwise it appends the point to points and to the drawer, drops the guide line,
     * and refreshes the undo state and area.
     */
    private void addCenterPoint() {
        if (areaDrawer.crossesLine(pendingPoint)) {
            ToastManager.showTextForDuration("不可绘制相交的线段，请重新绘制", 2000);
        }else {
            points.add(pendingPoint);
            removeLineOverlay();
            areaDrawer.addPoint(pendingPoint);
            refreshRevokeState();
        }
    }


    /**
     * Does nothing when no guide line exists; nulling the field makes drawPolyline create a fresh
     * line on its next call.
     */
    private void removeLineOverlay() {
        if (polylineOverlay != null) {
            polylineOverlay.remove();
            polylineOverlay = null;
        }
    }

    /**
     * 撤销最后添加的点
     */
    private void undoLastPoint() {
        removeLineOverlay();
        if (areaDrawer != null) {
            areaDrawer.removeLastPoint();
        }
        if (!points.isEmpty()) {
            points.remove(points.size() - 1);
        }
        // With vertices left, lastPoint follows the new last vertex and the label is redrawn after
        // a post; undoing the 3rd of 3 vertices makes the 2nd the guard point. With none left, the
        // label is hidden and the guard cleared.
        if (points != null && points.size() > 0) {
            lastPoint = points.get(points.size() - 1);
            areaDistanceView.post(new Runnable() {
                @Override
                public void run() {
                    updateDistanceLabel();
                }
            });
        } else {
            areaDistanceView.setVisibility(View.GONE);
            lastPoint = null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_area);
        centerIcon = findViewById(R.id.ivCenter);
        int imgId = getIntentInteger(EXTRA_MIDDLE_PIC_RES_ID, 0);
        if (imgId > 0) {
            centerIcon.setImageResource(imgId);
        }
        // The map view from the layout is cast to MapViewWithButton to add buttons, compass, scale
        // and top views.
        mapView14 = (MapViewWithButton) getMapView();
        topDataView = mapView14.addTopDataView(false);
        initViews();
        topDataView.setClickListener(new MapTopDataView.ClickCallback() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(areaText))
                    new AreaUnitDialog(mActivity, areaText).show();
            }
        });
        mapView14.addCompassView();
        mapView14.addScaleView();
        mapView14.addMyLocationButton(6);
        mapView14.addHisPointButton(6);
        mapView14.addZoomButtons(true);
        mapView14.createButtonGroup(1);
        mapView14.addTopDataView(false);
        mapView14.addTopTipView(false);
    }

    @Override
    protected ArcgisMapView createMapView() {
        return findViewById(R.id.map14);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // The history point icon is refreshed on every resume, not only on first creation.
        super.onResume();
        ((MapViewWithButton) getMapView()).refreshHisPointIcon();
    }


    /**
     * Bearing from LatLng1 to LatLng2 in degrees clockwise from north, treating latitude and
     * longitude as flat y and x offsets. A north reference vector, 20 degrees of latitude up, is
     * compared with the target offset. angleBetween is positive counterclockwise, so a positive
     * angle becomes 360 minus it and a negative one its absolute value. A target due east gives
     * -90, reported as 90; due west gives 90, reported as 270.
     */
    public float getBearing(LatLng LatLng1, LatLng LatLng2) {
        // 以正北为0度，顺时针方向的角度
        LatLng LatLng3 = new LatLng(LatLng1.latitude + 20, LatLng1.longitude, false);
        LatLng LatLng_1 = new LatLng(LatLng3.latitude - LatLng1.latitude, LatLng3.longitude
                - LatLng1.longitude, false);
        LatLng LatLng_2 = new LatLng(LatLng2.latitude - LatLng1.latitude, LatLng2.longitude
                - LatLng1.longitude, false);
        double Sita = angleBetween(LatLng_1, LatLng_2);
        if (Sita > 0) {
            Sita = 360 - Sita;
        } else {
            Sita = Math.abs(Sita);
        }

        return (float) Sita;
    }

    /**
     * Signed angle in degrees from the first vector to the second, with longitude as x and
     * latitude as y. It is atan2 of the cross product over the dot product, so it ranges from -180
     * to 180 and is positive counterclockwise.
     */
    public double angleBetween(LatLng latlng_1, LatLng latLng_2) {
        double x_1 = latlng_1.longitude;
        double y_1 = latlng_1.latitude;

        double x_2 = latLng_2.longitude;
        double y_2 = latLng_2.latitude;

        double beta = Math.atan2(x_1 * y_2 - x_2 * y_1, x_1 * x_2 + y_1 * y_2) * (180
                / Math.PI);

        return beta;
    }

    /**
     * Needs at least one vertex; callers check points before posting it. Draws the guide line from
     * the last vertex to the map centre and shows distance plus bearing, with the bearing
     * truncated to whole degrees, so 89.7 shows as 89°.
     */
    private void updateDistanceLabel() {
        areaDistanceView.setVisibility(View.VISIBLE);
        float rotation = getBearing(points.get(points.size() - 1), getMapView().getCenterGpsPoint());
        String distance = StringUtils.getFormatDistance((int) GeoUtils.distanceBetween(points.get(points.size() - 1), getMapView().getCenterGpsPoint()), true);
        List<LatLng> pointListTmp = new ArrayList<>();
        pointListTmp.add(points.get(points.size() - 1));
        pointListTmp.add(getMapView().getCenterGpsPoint());
        drawPolyline(pointListTmp);
        areaDistanceView.setText(distance + "(" + (int) rotation + "°)");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapMove event) {
        if (event.mapView != null && event.mapView == getMapView()) {
            if (event.type == 2 || event.type == 4 || event.type == 5) {
                if (points.size() > 0) {
                    areaDistanceView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDistanceLabel();
                        }
                    });

                } else {
                    areaDistanceView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Tests the closing edge, from the last vertex back to the first, against each edge that does
     * not touch it. With 5 vertices (0 to 4), the closing edge 4-0 is checked against 1-2 and 2-3;
     * edges 0-1 and 3-4 share an endpoint with it and are skipped. With 3 vertices the loop runs
     * no times and the result is false.
     */
    private boolean hasIntersectingLines() {
        BasePolygonOverlay polygon = areaDrawer;
        if (polygon != null) {
            boolean flag = false;
            List<LatLng> latLngs = polygon.getPoints();
            if (latLngs != null && latLngs.size() > 2) {
                for (int i = 1; i < latLngs.size() - 2; i++) {
                    // Each LatLngE6 here is built with longitude first, then latitude.
                    flag = Utils.isLineIntersect(new LatLngE6(latLngs.get(latLngs.size() - 1).longitude, latLngs.get(latLngs.size() - 1).latitude), new LatLngE6(latLngs.get(0).longitude, latLngs.get(0).latitude), new LatLngE6(latLngs.get(i).longitude, latLngs.get(i).latitude), new LatLngE6(latLngs.get(i + 1).longitude, latLngs.get(i + 1).latitude));
                    if (flag) break;
                }
            }
            return flag;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapAreaUnitChange event) {
        if (event != null) {
            unitType = event.mapAreaUnitType;
            updateAreaDisplay(unitType);
        }
    }


    /**
     * 刷新撤销按钮状态并更新面积显示
     */
    public void refreshRevokeState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (points != null && points.size() > 0) {
                    revokeButton.setImageResource(R.drawable.icon_revoke_sel);
                    revokeButton.setEnabled(true);
                } else {
                    revokeButton.setImageResource(R.drawable.icon_revoke_no_sel);
                    revokeButton.setEnabled(false);
                }
                updateAreaDisplay(unitType);
            }
        });
    }

    /**
     * Three states. A positive area with no crossing closing edge shows the area in the chosen
     * unit and makes the top view clickable. A positive area with a crossing shows a keep-drawing
     * prompt. Anything else restores the starting help text. areaText is always formatted with
     * unit 0, whatever unitType is.
     */
    private void updateAreaDisplay(int unitType) {
        CoordinateCorrectType correctType = getMapView().getCorrectType(null, null);
        double area = Utils.ploygonArea(points, correctType, CoordinateCorrectType.gps);

        if (!hasIntersectingLines() && area > 0) {
            areaText = StringUtils.getAreaData(area, 0);
            topDataView.setHelp(StringUtils.getAreaData(area, unitType) + " " + StringUtils.getAreaUnit(unitType) + "     >>");
            topDataView.setClick(true);
        } else if (hasIntersectingLines() && area > 0) {
            topDataView.setHelp("请继续绘制，保证所有实线不相交");
            topDataView.setClick(false);
        } else {
            topDataView.setHelp("拖动地图，点击图标或“添加”确定点(至少3个点)");
            topDataView.setClick(false);
        }
    }

    /**
     * 描绘线段
     */
    private void drawPolyline(List<LatLng> list) {
        // The line is created once, in red with the stroke width from SpUtils, and reused; later
        // calls only replace its points.
        if (polylineOverlay == null) {
            polylineOverlay = new GraphicLine(Color.RED, SpUtils.getLineStrokeWidth());
            polylineOverlay.setVisible2(true);
            polylineOverlay.attachToMapView(getMapView());
        }
        polylineOverlay.updatePoints(list, CoordinateCorrectType.gps);
    }


    /**
     * Opens the screen without the centre-icon extra, so the layout's default icon is kept.
     */
    public static void start(Activity mActivity) {
        Intent intent = new Intent();
        intent.setClass(mActivity, MapAreaActivity.class);
        IntentUtil.startActivity(mActivity, intent);
    }
}
