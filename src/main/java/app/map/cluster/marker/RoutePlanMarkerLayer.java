/*
 * Draws route-plan steps as clustered map markers and keeps an ArcgisMapView's list of these
 * marker layers in step with whether any steps are loaded. attachToMapView and setItems register
 * the layer with the view when steps exist and unregister it when the list is null or empty.
 * remove unregisters it before the base removal. Each cluster's snippet, icon and click toast come
 * from its first step. After a rebuild that produces markers, updateMarkerStatus applies the
 * stored HisPointMarkerStatus preference.
 */
package app.map.cluster.marker;

import app.toast.ToastManager;
import com.pelbevik.evrorel.map.model.IHisPointMarker;
import com.pelbevik.evrorel.map.model.RouteType;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.view.BaseMapView;

import java.util.List;

public class RoutePlanMarkerLayer extends ClusterOverlay<RoutePlanResult.RoutePlanStep> implements IHisPointMarker {
	@Override
	public void attachToMapView(BaseMapView mapView) {
		super.attachToMapView(mapView);
		// Registration is done only for an ArcgisMapView; other BaseMapView types are attached
		// without it.
		if (mapView instanceof ArcgisMapView) {
			// The stored list decides here because items may have been set before the layer had a
			// view.
			if (items == null || items.isEmpty()) {
				((ArcgisMapView) mapView).removeHisPointMarker(this);
			} else {
				((ArcgisMapView) mapView).addHisPointMarker(this);
			}
		}
	}

	@Override
	public void setItems(List<RoutePlanResult.RoutePlanStep> points) {
		super.setItems(points);
		if (mapView instanceof ArcgisMapView) {
			// When setItems runs before any view is attached, mapView is null, the instanceof test
			// fails, and registration waits for attachToMapView.
			if (points == null || points.isEmpty()) {
				((ArcgisMapView) mapView).removeHisPointMarker(this);
			} else {
				((ArcgisMapView) mapView).addHisPointMarker(this);
			}
		}
	}

	@Override
	protected String getTitle(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
		return null;
	}

	@Override
	protected String getSnippet(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
		// The first step in the cluster's iteration order supplies the text, so a cluster of
		// several steps shows only one step's info.
		return cluster.getItems().iterator().next().info;
	}

	@Override
	protected MarkerIconInfo getIcon(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
		// A Drive or Ride first step gets its own icon, and any other route type falls to the walk
		// icon. For example, a three-step cluster whose first step is Ride gets ic_track_ride_pre
		// with count 3.
		RouteType routeType = cluster.getItems().iterator().next().routeType;
		if (routeType == RouteType.Drive) {
			return new MarkerIconInfo(R.mipmap.ic_track_drive_pre, 50, cluster.getSize());
		} else if (routeType == RouteType.Ride) {
			return new MarkerIconInfo(R.mipmap.ic_track_ride_pre, 50, cluster.getSize());
		} else {
			return new MarkerIconInfo(R.mipmap.ic_track_walk_pre, 50, cluster.getSize());
		}
	}

	@Override
	protected void onItemClick(Cluster<RoutePlanResult.RoutePlanStep> cluster) {
		// The toast shows the same first-step info as the snippet.
		ToastManager.showText(cluster.getItems().iterator().next().info, false);
	}

	@Override
	public void remove() {
		// The layer is unregistered from the view first, then the base removal runs.
		if (mapView != null && mapView instanceof ArcgisMapView) {
			((ArcgisMapView) mapView).removeHisPointMarker(this);
		}
		super.remove();
	}


	@Override
	protected synchronized void rebuildMarkers() {
		super.rebuildMarkers();
		// The preference is applied only when the rebuild left at least one marker.
		if (markers != null && !markers.isEmpty())
			updateMarkerStatus();
	}

	@Override
	public int getMarkerNum() {
		// Counts steps, not clusters.
		return items.size();
	}

	@Override
	public void updateMarkerStatus() {
		// The preference is read on every call. Hide hides the layer; any other status shows it
		// and makes it clickable only for WithTitle.
		HisPointMarkerStatus status = SpUtils.getHisPointMarkerStatus();
		if (status == HisPointMarkerStatus.Hide) {
			setVisible(false);
		} else {
			setVisible(true);
			setClickable(status == HisPointMarkerStatus.WithTitle);
		}
	}
}
