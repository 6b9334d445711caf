/*
 * Lets the user draw a polyline by tapping the map. Each tap is converted to GPS coordinates and
 * appended as a vertex, unless the new segment would cross an earlier one. The tap listener is
 * registered when the overlay is attached, and again when it is re-enabled after strokeLine
 * exists. It is removed when the overlay is disabled or removed. The enabled flag is also checked
 * inside the listener, so taps are ignored while it is false.
 */
package app.map.overlay.line;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.toast.ToastManager;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.LatLngE6;
import com.pelbevik.evrorel.tools.drawable.shape.DotGroupDrawable;
import com.pelbevik.evrorel.tools.utils.Utils;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.map.polygon.BasePolygonOverlay;
import com.evrorel.map.model.interfaces.MapClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.evrorel.model.PointD;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线绘画
 */
public class LineDrawer extends BasePolygonOverlay {

    private MapClickListener touchListener = new MapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (!enabled || mapView == null) {
                return;
            }
            // The tap is converted from the map's coordinate correction type to GPS, so every
            // stored vertex shares one coordinate system.
            LatLng gps = GeoUtils.convertCoord(latLng,
                    mapView.getCorrectType(latLng, mapView.getCorrectType((LatLng) null, (CoordinateCorrectType) null)),
                    CoordinateCorrectType.gps);
            // A crossing tap is not added. A toast is shown for 2000 ms instead, and the line
            // stays as it was.
            if (crossesLine(gps)) {
                ToastManager.showTextForDuration("不可绘制相交的线段，请重新绘制", 2000);
            } else {
                addPoint(gps);
            }
        }
    };
    private boolean enabled = true;

    public LineDrawer() {
        // The two colours passed here are the fill and stroke colours. The z-index of 80 controls
        // stacking against other overlays.
        super(0x40000000, 0xffff0000);
        setZIndex(80);
    }

    private void enableTapListener() {
        // This does nothing while disabled, so attaching a disabled drawer does not listen for
        // taps.
        if (mapView != null && enabled) {
            // Single taps are claimed by this overlay while drawing.
            mapView.getMapView().setInterceptSingleTap(true);
            mapView.getMapView().addListener(touchListener);
        }
    }

    private void disableTapListener() {
        if (mapView != null) {
            mapView.getMapView().setInterceptSingleTap(false);
            mapView.getMapView().removeListener(touchListener);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void attachToMapView(BaseMapView mapView) {
        super.attachToMapView(mapView);
        enableTapListener();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            disableTapListener();
        } else if (strokeLine != null) {
            enableTapListener();
        }
    }

    @Override
    public void remove() {
        // The listener is removed first, so no tap can add a point to an overlay that is being
        // torn down.
        disableTapListener();
        super.remove();
    }

    /**
     * 创建顶点marker
     *
     * @param index 顶点索引
     * @param count 所有顶点总数
     */
    @Override
    public MarkerIconInfo createVertexMarker(int index, int count, LatLng latLng) {
        int radius = (int) DensityUtils.dpToPx(6);
        //顶点的颜色
        int radiusColor;
        //首个顶点、最后一个顶点与中间顶点颜色不同
        if (index == 0) {
            // When count is 1, the single vertex gets the first-vertex colour, because index 0 is
            // checked first.
            radiusColor = 0xff2A691A;
        } else if (index == count - 1) {
            radiusColor = 0xffC70F0D;
        } else {
            radiusColor = 0xff1169CA;
        }
        int width = radius * 2;
        DotGroupDrawable.DotSpec[] dotSpecs = new DotGroupDrawable.DotSpec[2];
        dotSpecs[0] = new DotGroupDrawable.DotSpec(radius, radiusColor);
        // A white inner dot at 70% radius over the coloured dot draws a ring. For radius 12px the
        // bitmap is 24px wide and the inner radius is (int)8.4 = 8px.
        dotSpecs[1] = new DotGroupDrawable.DotSpec((int) (radius * 0.7), 0xFFFFFFFF);
        DotGroupDrawable dotGroupDrawable = new DotGroupDrawable(width, dotSpecs);
        Bitmap bitmap = BitmapUtils.getFromDrawable(dotGroupDrawable);
        return new MarkerIconInfo(bitmap, 0);
    }

    /**
     * 添加折线点位集合
     */
    public void addPoints(List<PointD> xy, CoordinateCorrectType type) {
        List<LatLng> points = new ArrayList<>(xy.size());
        for (PointD point: xy) {
            // PointD.y is used as latitude and x as longitude. Each point is converted from the
            // given type to GPS, the same system used for tapped points.
            LatLng latLng = new LatLng(point.y, point.x, false);
            latLng = GeoUtils.convertCoord(latLng, type, CoordinateCorrectType.gps);
            points.add(latLng);
        }
        addPoints(points);
    }

    /**
     * 检查是否有线交叉
     */
    public boolean crossesLine(LatLng newPoint) {
        // With fewer than 3 points, the only segments either share the last point or do not exist,
        // so a crossing cannot occur.
        if (points == null || points.size() < 3) {
            return false;
        }
        boolean cross = false;
        // The last existing segment is skipped because it always touches the new segment at the
        // last point. With 4 points, only p0-p1 and p1-p2 are tested against p3-new.
        for (int i = 0; i < points.size() - 2; i++) {
            // LatLngE6 is built with longitude first, then latitude, for every endpoint.
            cross = Utils.isLineIntersect(new LatLngE6(newPoint.longitude, newPoint.latitude),
                    new LatLngE6(points.get(points.size() - 1).longitude, points.get(points.size() - 1).latitude),
                    new LatLngE6(points.get(i).longitude, points.get(i).latitude),
                    new LatLngE6(points.get(i + 1).longitude, points.get(i + 1).latitude));
            if (cross) {
                return cross;
            }
        }
        return false;
    }

}
