/*
 * Hosts a multi-mode map inflated from a layout, a lazily inflated long-press panel, a bubble view
 * and a line from the user's position to a chosen point. The show methods combine these pieces in
 * different sets, and hideAll removes all three. The bubble and route are created on demand and
 * set to null when removed, so the next show rebuilds them. updateRouteStart moves the line's
 * start as new positions arrive.
 */
package com.pelbevik.evrorel.baidumap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.pelbevik.evrorel.baidumap.overlay.RouteStyle;
import com.pelbevik.evrorel.baidumap.overlay.route.RouteOverlay;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.MapLongPressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapViewWithBottonAndLongPress extends LinearLayout {
    private MultipleModeMapViewWithBotton multiMapView;
    private MapLongPressView longPressView;

    private View bubbleView;

    private RouteOverlay routeOverlay;

    /**
     * Kept for inflating the bubble later.
     */
    private Context context;

    public MapViewWithBottonAndLongPress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_map_view_with_botton_and_long_press, this, true);
        // The inflated layout must contain a MultipleModeMapViewWithBotton under this id.
        multiMapView = (MultipleModeMapViewWithBotton) findViewById(R.id.bmapView);

    }

    /**
     * 返回MultipleModeMapView地图控件
     **/
    public MultipleModeMapViewWithBotton getMapView() {
        return multiMapView;
    }

    /**
     * 画一条从我的位置到指定点的红色连线
     **/
    private void drawRoute(LatLng gpsLatLng) {
        LatLng myLatLng;
        // The start is LocationManager's last fix, or the location saved in preferences when there
        // is none.
        if (LocationManager.getInstance().getLastLatLng() == null) {
            myLatLng = new LatLng(SpUtils.getLastLocation().getLatitude(),
                    SpUtils.getLastLocation().getLongitude());
        } else {
            myLatLng = LocationManager.getInstance().getLastLatLng();
        }
        if (myLatLng == null) {
            clearRoute();
        } else {
            // Built once with no points, a semi-transparent red ARGB 0x88ff0000 line at the saved
            // stroke width and no click handling; later calls only replace its points.
            if (routeOverlay == null) {
                RouteStyle routeStyle = new RouteStyle(Collections.<LatLng>emptyList(), SpUtils.getLineStrokeWidth(), 0x88ff0000);
                routeOverlay = new RouteOverlay(multiMapView, routeStyle);
                routeOverlay.setClickable(false);
            }
            // Start goes first so updateRouteStart can replace index 0.
            List<LatLng> gpsLatLngs = new ArrayList<>(2);
            gpsLatLngs.add(myLatLng);
            gpsLatLngs.add(gpsLatLng);
            routeOverlay.setPoints(gpsLatLngs);
        }
    }

    /**
     * 当获取到新的经纬度坐标后, 更新连线的第一个坐标点位置为获取到的新位置
     **/
    public void updateRouteStart(LatLng latLng) {
        if (routeOverlay != null) {
            List<LatLng> points = routeOverlay.getPoints();
            if (points != null && !points.isEmpty()) {
                // Edits the list from getPoints at index 0 and passes it back; nothing happens
                // before a route is drawn or after it is cleared.
                points.set(0, latLng);
                routeOverlay.setPoints(points);
            }
        }
    }

    /**
     * 清除起点到终点的红色连线
     **/
    private void clearRoute() {
        if (routeOverlay != null) {
            routeOverlay.clear();
            // Nulling makes the next drawRoute build a fresh overlay.
            routeOverlay = null;
        }
    }

    /**
     * 隐藏长按消息框，删除气泡，清除路线
     **/
    public void hideAll() {
        getMapLongPress().setVisibility(View.GONE);
        removeBubble();
        clearRoute();
    }

    /**
     * 显示长按消息框，长按的覆盖物，气泡，长按到我位置的路线
     **/
    public void showLongPress(LatLng gpsLatLng) {
        getMapLongPress().setVisibility(View.VISIBLE);
        getMapLongPress().setLocation(gpsLatLng, true);
        // showBubble adds nothing while a bubble exists, so removing first is what moves the
        // bubble to the new point.
        removeBubble();
        showBubble(gpsLatLng);
        drawRoute(gpsLatLng);
    }

    /**
     * 显示长按消息框和长按的覆盖物
     **/
    public void showLongPressPoint(LatLng gpsLatLng) {
        getMapLongPress().setVisibility(View.VISIBLE);
        getMapLongPress().setLocation(gpsLatLng, true);
    }

    /**
     * 显示长按消息框和长按的覆盖物，以及气泡
     **/
    public void showLongPressNoBubble(LatLng gpsLatLng) {
        getMapLongPress().setVisibility(View.VISIBLE);
        // Same panel and bubble as showLongPress, but passes false to setLocation and removes any
        // route instead of drawing one.
        getMapLongPress().setLocation(gpsLatLng, false);
        removeBubble();
        showBubble(gpsLatLng);
        clearRoute();
    }

    /**
     * 在地图上显示气泡
     **/
    public void showBubble(LatLng gpsLatLng) {
        // An existing bubble is left where it is; callers remove it first to move it.
        if (bubbleView == null) {
            bubbleView = LayoutInflater.from(context).inflate(R.layout.view_map_s, null);
            multiMapView.addMapView(bubbleView, gpsLatLng, 0.5f, 1f);
        }
    }

    /**
     * 删除气泡
     **/
    private void removeBubble() {
        if (bubbleView != null) {
            multiMapView.removeFromParent(bubbleView);
            bubbleView = null;
        }
    }

    /**
     * 返回 长按消息框控件
     **/
    public MapLongPressView getMapLongPress() {
        // The stub is inflated on first use and the view cached; if the stub is not found this
        // returns null.
        if (longPressView == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.lyMapLongPress);
            if (vs != null) {
                longPressView = (MapLongPressView) vs.inflate();
                longPressView.setMapView(multiMapView);
            }
        }
        return longPressView;
    }

}
