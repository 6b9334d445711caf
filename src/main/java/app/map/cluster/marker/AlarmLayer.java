/*
 * Draws alarms as clustered markers, with a translucent circle per alarm showing its distance
 * radius. loadAlarms fetches enabled alarms asynchronously and passes them to setItems, which
 * updates the clusters, copies the list into alarms and redraws the circles. A coordinate-type
 * listener, added in attachToMapView and removed in remove(), redraws the circles when the map's
 * coordinate system changes. Clicking a cluster opens the editor for the alarm that MaxIndexFinder
 * picks from it.
 */
package app.map.cluster.marker;

import android.graphics.Color;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.AlarmMonitor;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmAddOrEditActivity;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import app.config.AppConfig;
import app.util.DensityUtils;
import app.util.GeoUtils;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;

public class AlarmLayer extends ClusterOverlay<Alarm> {
    public AlarmLayer() {
        super(0.5f, 0.5f);
    }

    /**
     * This is the source for the circles. addAll copies the elements, so later changes to the
     * caller's list do not affect it.
     */
    private List<Alarm> alarms = new ArrayList<>();
    /**
     * Holds the circles currently on the map so each redraw and remove() can delete them.
     */
    private List<Circle> circles =new ArrayList<>();
    /**
     * Redraws so the circle centres follow the coordinate system the map now reports.
     */
    private CoordinateTypeListener coordinateListener = new CoordinateTypeListener() {
        @Override
        public void onCoordinateTypeChanged(CoordinateCorrectType srcType, CoordinateCorrectType currentType) {
            drawCircles();
        }
    };

    private void drawCircles() {
        // Old circles are removed first, so a redraw never leaves circles from the previous list
        // behind.
        if (!circles.isEmpty()) {
            for (Circle circle : circles) {
                circle.remove();
            }
            circles.clear();
        }
        if (alarms == null || alarms.isEmpty()) {
            return;
        }
        for (Alarm alarm : alarms) {
            if (alarm == null) {
                return;
            }
            // Alarm positions are treated as GPS and converted only when the map reports a
            // different correction type at that point.
            LatLng latLng = alarm.getLatLng();
            CoordinateCorrectType realMapCorrectType = mapView.getCorrectType(alarm.getLatLng(), CoordinateCorrectType.gps);
            if (CoordinateCorrectType.gps.ordinal() != realMapCorrectType.ordinal()) {
                latLng = GeoUtils.convertCoord(alarm.getLatLng(), CoordinateCorrectType.gps, realMapCorrectType);
            }
            // The radius is the alarm distance. The fill is red at alpha 51 of 255, about 20%
            // opaque, with no outline.
            CircleOptions circleOptions = new CircleOptions()
                    .zIndex(60)
                    .center( latLng)
                    .radius(alarm.distance)
                    .fillColor(Color.argb(51, 0xE6, 0, 18))
                    .strokeWidth(0);
            Circle circle = mapView.addCircle2(circleOptions);
            circles.add(circle);
        }
    }

    @Override
    protected MarkerIconInfo getIcon(Cluster<Alarm> cluster) {
        // The icon is shrunk by 5dp below the small icon size and carries the cluster size.
        return new MarkerIconInfo(R.mipmap.point_alarm, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5), cluster.getSize());
    }

    @Override
    protected String getTitle(Cluster<Alarm> cluster) {
        return null;
    }

    @Override
    protected void onItemClick(Cluster<Alarm> cluster) {
        AlarmAddOrEditActivity.startWithAlarm(mapView.getContext(), MaxIndexFinder.findMaxIndex(cluster));
    }

    @Override
    public void remove() {
        // The listener is dropped first so no redraw can happen after the circles are cleared.
        mapView.removeCoordinateTypeListener(coordinateListener);
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
        super.remove();
    }

    public void loadAlarms() {
        AlarmMonitor.getInstance().getAllNotDestEnableAlarms2(new TNotifyListener<List<Alarm>>(false) {
            @Override
            public void onSucceed(List<Alarm> list) {
                super.onSucceed(list);
                // The loaded list goes through setItems, which also refreshes the circles.
                setItems(list);
            }
        });
    }

    @Override
    protected String getSnippet(Cluster<Alarm> cluster) {
        return MaxIndexFinder.findMaxIndex(cluster).name;
    }

    @Override
    protected int getTextColor() {
        return Color.BLUE;
    }

    @Override
    public void attachToMapView(BaseMapView mapView) {
        super.attachToMapView(mapView);
        // The listener is registered only after the base attach, so mapView is set before any
        // redraw.
        mapView.addCoordinateTypeListener(coordinateListener);
    }

    @Override
    public void setItems(List<Alarm> items) {
        // A null or empty list leaves alarms empty, so drawCircles only deletes the old circles.
        super.setItems(items);
        alarms.clear();
        if (items != null && !items.isEmpty()) {
            alarms.addAll(items);
        }
        drawCircles();
    }
}
