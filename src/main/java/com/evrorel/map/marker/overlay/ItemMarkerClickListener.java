/*
 * Click handler for an item marker: it ignores the clicked map Marker and passes the item stored
 * on its ItemMarker to that marker's overlay's onItemClick.
 */
package com.evrorel.map.marker.overlay;

import com.amap.api.maps.model.Marker;
import com.evrorel.map.model.interfaces.MarkerClickListener;

class ItemMarkerClickListener implements MarkerClickListener
{
    final ItemMarker itemMarker;

    ItemMarkerClickListener(ItemMarker itemMarker)
    {
        this.itemMarker = itemMarker;
    }

    @Override
    public void onMarkerClick(Marker marker)
    {
        itemMarker.overlay.onItemClick(itemMarker.item);
    }
}
