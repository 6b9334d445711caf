/*
 * Draws track points as clustered map markers and registers or unregisters the layer with the
 * ArcgisMapView as its point list becomes non-empty or empty. For each cluster, the point chosen
 * by MaxIndexFinder.findMaxIndex supplies the icon, the snippet and the click target. A click
 * posts an EventMapSeeInterestOrHisPoint with the whole list, that point's index, the view and the
 * source. remove unregisters the layer before the base removal. A rebuild that leaves markers
 * reapplies the stored HisPointMarkerStatus.
 */
package app.map.cluster.marker;

import app.config.AppConfig;
import app.util.DensityUtils;

import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import com.pelbevik.evrorel.map.model.IHisPointMarker;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.view.BaseMapView;

import java.util.List;

public class TrackPointMarkerLayer extends ClusterOverlay<TrackPoint> implements IHisPointMarker {
	/**
	 * Passed unchanged into each click event.
	 */
	private String source;
	public TrackPointMarkerLayer(String source) {
		super(0.5f, 0.8375f);
		this.source = source;
	}

	@Override
	public void attachToMapView(BaseMapView mapView) {
		super.attachToMapView(mapView);
		// Any non-null view is cast to ArcgisMapView, so this layer must be attached to one; the
		// stored items decide whether to register or unregister.
		if (mapView != null) {
			if (items == null || items.isEmpty()) {
				((ArcgisMapView) mapView).removeHisPointMarker(this);
			} else {
				((ArcgisMapView) mapView).addHisPointMarker(this);
			}
		}
	}

	@Override
	protected MarkerIconInfo getIcon(Cluster<TrackPoint> cluster) {
		// The last argument is 0 here, not the cluster's size. The size value is ICON_SIZE_SMALL
		// plus 10dp in pixels.
		return new MarkerIconInfo(pointIcon(MaxIndexFinder.findMaxIndex(cluster)),
				AppConfig.ICON_SIZE_SMALL + DensityUtils.dpToPxInt(10f), 0);
	}

	@Override
	protected String getTitle(Cluster<TrackPoint> cluster) {
		return null;
	}

	@Override
	protected String getSnippet(Cluster<TrackPoint> cluster) {
		// The snippet is the name of the chosen point.
		return MaxIndexFinder.findMaxIndex(cluster).name;
	}

	@Override
	protected void onItemClick(Cluster<TrackPoint> cluster) {
		if (mapView != null) {
			// The index is looked up in the full items list and is -1 if the chosen point is not
			// in it. Unlike the mapView check, items is not tested for null here.
			TrackPoint trackPoint = MaxIndexFinder.findMaxIndex(cluster);
			EventUtil.post(new EventMapSeeInterestOrHisPoint(1,
					items, items.indexOf(trackPoint), (ArcgisMapView) mapView, source, false, 0));
		}
	}

	@Override
	public void remove() {
		// The layer is unregistered while mapView is still set, and only then does the base
		// removal run.
		if (mapView != null) {
			ArcgisMapView mapView1 = (ArcgisMapView) mapView;
			if (null != mapView1) {
				((ArcgisMapView) mapView).removeHisPointMarker(this);
			}
		}
		super.remove();
	}

	@Override
	protected synchronized void rebuildMarkers() {
		super.rebuildMarkers();
		// Visibility and clickability are reapplied only when the rebuild produced at least one
		// marker.
		if (markers != null && !markers.isEmpty())
			updateMarkerStatus();
	}

	@Override
	public int getMarkerNum() {
		// Counts track points, not clusters.
		return items.size();
	}

	@Override
	public void updateMarkerStatus() {
		// The preference is read on every call. Hide hides the layer; otherwise the layer is shown
		// and is clickable only for WithTitle.
		HisPointMarkerStatus status = SpUtils.getHisPointMarkerStatus();
		if (status == HisPointMarkerStatus.Hide) {
			setVisible(false);
		} else {
			setVisible(true);
			setClickable(status == HisPointMarkerStatus.WithTitle);
		}
	}

	@Override
	public void setItems(List<TrackPoint> points) {
		super.setItems(points);
		// When this runs before attachment, mapView is null and registration waits for
		// attachToMapView.
		if (mapView != null) {
			if (points == null || points.isEmpty()) {
				((ArcgisMapView) mapView).removeHisPointMarker(this);
			} else {
				((ArcgisMapView) mapView).addHisPointMarker(this);
			}
		}
	}

	private int pointIcon(TrackPoint pointInfo) {
		// Picture, sound and video points get their own navigation drawables; any other attach
		// type gets the text drawable.
		if (pointInfo.attachType == PointAttachType.PICTURE) {
			return R.drawable.point_navigation_pic;
		} else if (pointInfo.attachType == PointAttachType.SOUND) {
			return R.drawable.point_navigation_sound;
		} else if (pointInfo.attachType == PointAttachType.VIDEO) {
			return R.drawable.point_navigation_video;
		} else {
			return R.drawable.point_navigation_text;
		}
	}

}
