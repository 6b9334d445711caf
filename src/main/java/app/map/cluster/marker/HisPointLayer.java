/*
 * Shows a track's recorded points as clustered markers, with each icon chosen by the point's
 * attachment type. The layer registers itself with the map view while it has items and unregisters
 * when the list becomes empty or the layer is removed, on both attach and setItems. Visibility
 * combines the per-layer visible2 flag with a stored preference read in updateMarkerStatus, which
 * runs again after each marker rebuild. A click posts an event carrying the whole point list and
 * the index of the chosen point.
 */
package app.map.cluster.marker;

import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import com.pelbevik.evrorel.map.model.IHisPointMarker;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import app.config.AppConfig;
import app.util.DensityUtils;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.overlay.ClusterKey;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.view.BaseMapView;

import java.util.HashMap;
import java.util.List;

public class HisPointLayer extends ClusterOverlay<TrackPoint> implements IHisPointMarker {
    public HisPointLayer(String sourceName,int sourceId, List<TrackPoint> items, boolean editable) {
        // When setItems runs here mapView is usually still null, so registration is left to
        // attachToMapView.
        super(0.5f, 0.8375f);
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.selectable = editable;
        if (items != null) {
            setItems(items);
        }
    }

    /**
     * selectable is passed on in the click event. When visible2 is false the markers stay hidden
     * whatever the stored preference says.
     */
    private boolean selectable = false;
    private boolean visible2 = true;
    private String sourceName;
    private int sourceId;

    @Override
    public void attachToMapView(BaseMapView mapView) {
        super.attachToMapView(mapView);
        if (mapView != null) {
            ArcgisMapView amapView = (ArcgisMapView) mapView;
            if (items == null || items.isEmpty()) {
                amapView.removeHisPointMarker(this);
            } else {
                amapView.addHisPointMarker(this);
            }
        }
    }

    @Override
    protected MarkerIconInfo getIcon(Cluster<TrackPoint> cluster) {
        // The icon comes from the point MaxIndexFinder picks and is enlarged 10dp above the small
        // icon size.
        return new MarkerIconInfo(getIconRes(MaxIndexFinder.findMaxIndex(cluster)), AppConfig.ICON_SIZE_SMALL + DensityUtils.dpToPxInt(10), cluster.getSize());
    }

    @Override
    protected String getTitle(Cluster<TrackPoint> cluster) {
        return null;
    }

    @Override
    protected void onItemClick(Cluster<TrackPoint> cluster) {
        TrackPoint trackPoint=MaxIndexFinder.findMaxIndex(cluster);
        // indexOf returns the position of the first equal element in items, so the event points
        // into the full list.
        EventUtil.post(new EventMapSeeInterestOrHisPoint(1, items, items.indexOf(trackPoint), (ArcgisMapView) mapView, sourceName, selectable,sourceId));
    }
    @Override
    public void remove() {
        // Unregistration and the base removal both run only when the layer is attached.
        if (mapView != null) {
            ArcgisMapView amapView = (ArcgisMapView) mapView;
            if (amapView != null) {
                amapView.removeHisPointMarker(this);
            }
            super.remove();
        }
    }

    @Override
    protected synchronized void rebuildMarkers() {
        // The stored preference is applied again after each rebuild so new markers follow it. This
        // is skipped when no markers exist.
        super.rebuildMarkers();
        if (markers != null && !markers.isEmpty()) {
            updateMarkerStatus();
        }
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * Returns the base class's marker map itself, not a copy.
     */
    public HashMap<ClusterKey<TrackPoint>, AbstractMarkerItem> getMarkers() {
        return markers;
    }

    @Override
    public int getMarkerNum() {
        // Counts points, not clusters.
        return items.size();
    }

    /**
     * 设置历史点图标显示状态
     *
     */
    @Override
    public void updateMarkerStatus() {
        // Hide, or visible2 false, hides the layer. WithTitle shows markers and makes them
        // clickable. Any other status shows them without clicks.
        HisPointMarkerStatus showHisPoiStatus = SpUtils.getHisPointMarkerStatus();
        if (visible2 && showHisPoiStatus != HisPointMarkerStatus.Hide) {
            setVisible(true);
            setClickable(showHisPoiStatus == HisPointMarkerStatus.WithTitle);
        } else {
            setVisible(false);
        }
    }

    @Override
    public void setItems(List<TrackPoint> items) {
        // Registration follows the new list: it is removed from the view when empty and added
        // otherwise.
        super.setItems(items);
        if (mapView != null) {
            ArcgisMapView amapView = (ArcgisMapView) mapView;
            if (items == null || items.isEmpty()) {
                amapView.removeHisPointMarker(this);
            } else {
                amapView.addHisPointMarker(this);
            }
            // A layer marked not visible is hidden again after its items change.
            if (!visible2) {
                setVisible(false);
            }
        }
    }
    @Override
    protected String getSnippet(Cluster<TrackPoint> cluster) {
        return MaxIndexFinder.findMaxIndex(cluster).name;
    }

    private int getIconRes(TrackPoint p) {
        // Picture, sound and video each have their own icon. Any other type, including null, gets
        // the text icon.
        if (p.attachType == PointAttachType.PICTURE) {
            return R.drawable.point_cur_dadian_pic;
        } else if (p.attachType == PointAttachType.SOUND) {
            return R.drawable.point_cur_dadian_sound;
        } else if (p.attachType == PointAttachType.VIDEO) {
            return R.drawable.point_cur_dadian_video;
        }
        return R.drawable.point_cur_dadian_text;
    }

    /**
     * visible2 is set before setItems, so the hidden state already applies during that call.
     */
    public HisPointLayer(String sourceName,int sourceId, List<TrackPoint> items, boolean editable,boolean visible2) {
        super(0.5f, 0.8375f);
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.selectable = editable;
        this.visible2=visible2;
        if (items != null) {
            setItems(items);
        }
    }

    public void setSourceName(String name){
        this.sourceName = name;
    }
}
