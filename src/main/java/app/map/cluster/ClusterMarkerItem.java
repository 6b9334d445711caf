/*
 * Map marker for one cluster that keeps the ClusterMarkerLoader that built it. Its info adapter is
 * a ClusterClickListener bound to the marker's map view and to that loader's cluster, so a tap
 * reaches the whole group.
 */
package app.map.cluster;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

import app.map.cluster.PositionFileLayer.ClusterClickListener;

class ClusterMarkerItem extends AbstractMarkerItem {

    final ClusterMarkerLoader loader;

    ClusterMarkerItem(ClusterMarkerLoader loader, LatLng latLng, MarkerIconInfo icon, String title,
                      String des, int zIndex) {
        super( latLng, icon, title, des, zIndex);
        this.loader = loader;
    }

    @Override
    public MarkerClickListener createInfoAdapter() {
        return new ClusterClickListener(mapView,loader.cluster);
    }
}
