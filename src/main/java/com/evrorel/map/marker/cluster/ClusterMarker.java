/*
 * Map marker that stands for one cluster of a ClusterOverlay. It keeps the overlay and the cluster
 * so that a click, routed through the listener it creates, reaches the overlay's onItemClick with
 * that cluster.
 */
package com.evrorel.map.marker.cluster;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.cluster.Cluster;

class ClusterMarker extends AbstractMarkerItem
{
    final ClusterOverlay overlay;
    final Cluster cluster;

    ClusterMarker(ClusterOverlay overlay, //
                  LatLng position, //
                  MarkerIconInfo icon, //
                  String title, //
                  String snippet, //
                  int zIndex, //
                  float anchorU, float anchorV, //
                  Cluster cluster)
    {
        super(position, icon, title, snippet, zIndex, anchorU, anchorV);
        this.overlay = overlay;
        this.cluster = cluster;
    }

    @Override
    public MarkerClickListener createInfoAdapter()
    {
        // Each call builds a new listener that holds this marker and reads its overlay and cluster
        // only when a click arrives.
        return new ClusterMarkerClickListener(this);
    }
}
