/*
 * Shows one marker per item without clustering: every items change or map-ready event removes all
 * existing markers and creates new ones from the current list. The overlay-wide anchor, z-index,
 * tag, visibility and clickability are stored so new markers pick them up, and each setter also
 * pushes its value onto the markers already shown. Subclasses supply icon, title, snippet and
 * click handling.
 */
package com.evrorel.map.marker.overlay;

import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.HasId;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;

import java.util.LinkedList;
import java.util.List;

public abstract class MarkerOverlay<E extends HasId> extends MapOverlay
{
    private final List<AbstractMarkerItem> markers = new LinkedList<>();
    /**
     * Held by reference from setItems and not copied; null means no markers are shown.
     */
    private List<E> items;

    private int zIndex = 60;
    private boolean visible = true;
    private boolean clickable = true;
    private Object tag;
    private float anchorU = 0.5f;
    private float anchorV = 1;

    public MarkerOverlay(float u, float v)
    {
        this.anchorU = u;
        this.anchorV = v;
    }

    private void rebuildMarkers()
    {
        for( AbstractMarkerItem m : markers )
        {
            m.remove();
        }
        markers.clear();

        // Old markers are always removed first, so with no map view or no items the overlay ends
        // up empty.
        if( mapView != null && items != null )
        {
            for( E e : items )
            {
                AbstractMarkerItem markerItem = new ItemMarker(this, //
                        e.getLatLng(), //
                        getIcon(e), //
                        getTitle(e), //
                        getSnippet(e), //
                        zIndex, //
                        e);
                // The constructor takes no anchor, so the stored one is applied here before
                // attaching.
                markerItem.setAnchor(anchorU, anchorV);
                markerItem.setVisible(visible);
                markerItem.setClickable(clickable);
                markerItem.setTag(tag);
                markerItem.attachToMapView(mapView);

                markers.add(markerItem);
            }
        }
    }

    public MapOverlay setAnchor(float u, float v)
    {
        this.anchorU = u;
        this.anchorV = v;
        for( AbstractMarkerItem m : markers )
        {
            m.setAnchor(u, v);
        }
        return this;
    }

    @Override
    public MapOverlay setZIndex(int zIndex)
    {
        this.zIndex = zIndex;
        for( AbstractMarkerItem m : markers )
        {
            m.setZIndex(zIndex);
        }
        return this;
    }

    public MapOverlay setTag(Object tag)
    {
        this.tag = tag;
        for( AbstractMarkerItem m : markers )
        {
            m.setTag(tag);
        }
        return this;
    }

    @Override
    public MapOverlay setVisible(boolean visible)
    {
        this.visible = visible;
        for( AbstractMarkerItem m : markers )
        {
            m.setVisible(visible);
        }
        return this;
    }

    protected abstract String getSnippet(E e);

    @Override
    protected void onMapReady()
    {
        rebuildMarkers();
    }

    public void setItems(List<E> items)
    {
        // The caller's list is kept as it is; later edits to it show only after the next rebuild.
        this.items = items;
        rebuildMarkers();
    }

    @Override
    public int getZIndex()
    {
        return zIndex;
    }

    protected abstract MarkerIconInfo getIcon(E e);

    public void setClickable(boolean clickable)
    {
        this.clickable = clickable;
        for( AbstractMarkerItem m : markers )
        {
            m.setClickable(clickable);
        }
    }

    public List<E> getItems()
    {
        return items;
    }

    protected abstract void onItemClick(E e);

    @Override
    public void remove()
    {
        for( AbstractMarkerItem m : markers )
        {
            m.remove();
        }
        markers.clear();
        // Besides the markers, this also forgets the items and the map view, so setItems draws
        // nothing until mapView is set again.
        items = null;
        mapView = null;
    }

    protected abstract String getTitle(E e);
}
