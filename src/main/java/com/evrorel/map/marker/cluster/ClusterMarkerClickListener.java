/*
 * Click handler for a cluster marker: it ignores the clicked map Marker and passes the cluster
 * stored on the owning ClusterMarker to that marker's overlay's onItemClick.
 */
package com.evrorel.map.marker.cluster;

import com.amap.api.maps.model.Marker;
import com.evrorel.map.model.interfaces.MarkerClickListener;

class ClusterMarkerClickListener implements MarkerClickListener
{
    final ClusterMarker clusterMarker;

    ClusterMarkerClickListener(ClusterMarker clusterMarker)
    {
        this.clusterMarker = clusterMarker;
    }

    @Override
    public void onMarkerClick(Marker marker)
    {
        clusterMarker.overlay.onItemClick(clusterMarker.cluster);
    }
}
