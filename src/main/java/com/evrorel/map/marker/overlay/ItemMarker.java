/*
 * Map marker for a single item of a MarkerOverlay. It keeps the overlay and the item so that the
 * click listener it creates can hand that item to the overlay's onItemClick; anchors are not
 * passed in and are set after construction.
 */
package com.evrorel.map.marker.overlay;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.HasId;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

class ItemMarker extends AbstractMarkerItem
{
    final MarkerOverlay overlay;
    final HasId item;

    ItemMarker(MarkerOverlay overlay, LatLng position, MarkerIconInfo icon, String title, String snippet, int zIndex, HasId item)
    {
        super(position, icon, title, snippet, zIndex);
        this.overlay = overlay;
        this.item = item;
    }

    @Override
    public MarkerClickListener createInfoAdapter()
    {
        return new ItemMarkerClickListener(this);
    }
}
