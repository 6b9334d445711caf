/*
 * Draws sport points as clustered map markers and registers or unregisters the layer with the
 * ArcgisMapView as its point list becomes non-empty or empty. For each cluster, the point returned
 * by MaxIndexFinder.findMaxIndex supplies the snippet, the icon and the click target. A click
 * posts an EventMapSeeInterestOrHisPoint that carries the whole point list, that point's index in
 * it, the view and the source string. updateMarkerStatus maps the stored HisPointMarkerStatus to
 * visibility and clickability.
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
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.overlay.ClusterKey;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.view.BaseMapView;

import java.util.HashMap;
import java.util.List;

public class SportPointMarkerLayer extends ClusterOverlay<SportPoint> implements IHisPointMarker {
	/**
	 * Passed unchanged into every click event.
	 */
	private String source;

	public SportPointMarkerLayer(String source){
		super(0.5f, 0.8375f);
		this.source = source;
	}

	@Override
	public void attachToMapView(BaseMapView mapView) {
		super.attachToMapView(mapView);
		// Any non-null view is cast to ArcgisMapView without a type check, so this layer must be
		// attached to an ArcgisMapView.
		if (mapView != null) {
			if (items == null || items.isEmpty()) {
				((ArcgisMapView) mapView).removeHisPointMarker(this);
			} else {
				((ArcgisMapView) mapView).addHisPointMarker(this);
			}
		}
	}

	@Override
	public void setItems(List<SportPoint> points) {
		super.setItems(points);
		// Before attachment mapView is null, so nothing is registered until attachToMapView checks
		// the stored items.
		if (mapView != null) {
			if (points == null || points.isEmpty()) {
				((ArcgisMapView) mapView).removeHisPointMarker(this);
			} else {
				((ArcgisMapView) mapView).addHisPointMarker(this);
			}
		}
	}

	@Override
	protected void onItemClick(Cluster<SportPoint> cluster) {
		// The event is posted only when the view, the chosen point and the list are all present.
		// indexOf finds the point's position in the full list, not in the cluster, and gives -1 if
		// the point is not in items.
		SportPoint sportPoint = MaxIndexFinder.findMaxIndex(cluster);
		if (mapView != null && sportPoint != null && items != null) {
			EventUtil.post(new EventMapSeeInterestOrHisPoint(2,
					items, items.indexOf(sportPoint), (ArcgisMapView) mapView, source, false, 0));
		}
	}

	public HashMap<ClusterKey<SportPoint>, AbstractMarkerItem> getMarkers() {
		// Returns the layer's own markers map rather than a copy, so changes made by callers
		// affect the layer.
		return markers;
	}

	@Override
	public int getMarkerNum() {
		// Counts points, not clusters.
		return items.size();
	}

	@Override
	public void updateMarkerStatus() {
		// Hide hides the layer; any other status shows it and makes it clickable only for
		// WithTitle.
		HisPointMarkerStatus status = SpUtils.getHisPointMarkerStatus();
		if (status == HisPointMarkerStatus.Hide) {
			setVisible(false);
		} else {
			setVisible(true);
			setClickable(status == HisPointMarkerStatus.WithTitle);
		}
	}

	@Override
	protected String getSnippet(Cluster<SportPoint> cluster) {
		// The snippet is the name of the same point the icon and the click use.
		return MaxIndexFinder.findMaxIndex(cluster).name;
	}

	@Override
	protected String getTitle(Cluster<SportPoint> cluster) {
		return null;
	}

	@Override
	protected MarkerIconInfo getIcon(Cluster<SportPoint> cluster) {
		// The icon size is ICON_SIZE_SMALL plus 10dp converted to pixels, and the last argument is
		// the cluster's size.
		return new MarkerIconInfo(pointIcon(MaxIndexFinder.findMaxIndex(cluster)),
				AppConfig.ICON_SIZE_SMALL + DensityUtils.dpToPxInt(10f), cluster.getSize());
	}

	private int pointIcon(SportPoint pointInfo) {
		// PICTURE, SOUND and VIDEO each have their own drawable; any other attach type gets the
		// text icon.
		if (pointInfo.attachType == PointAttachType.PICTURE) {
			return R.drawable.point_cur_dadian_pic;
		} else if (pointInfo.attachType == PointAttachType.SOUND) {
			return R.drawable.point_cur_dadian_sound;
		} else if (pointInfo.attachType == PointAttachType.VIDEO) {
			return R.drawable.point_cur_dadian_video;
		} else {
			return R.drawable.point_cur_dadian_text;
		}
	}
}
