/*
 * Keeps one map marker per data item and rebuilds the whole set each time the data list or the
 * attached map view changes. Old markers are removed first. Then, only when both a map and data
 * exist, a marker is created for each item from the subclass hooks and the shared anchor. The
 * visibility flag is stored so that newly built markers take it too.
 */
package com.evrorel.map.layer.markers;

import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.LocatableItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.view.BaseMapView;

import java.util.LinkedList;
import java.util.List;

/**
 * A map layer of markers, one per item; the items give their positions. The subclass hooks give
 * each marker's icon, title, description and z-index, and receive its clicks. Markers are rebuilt
 * whenever the data or the map view changes.
 */
public abstract class MarkerLayer<E extends LocatableItem> {

    /**
     * The markers currently on the map; only rebuildMarkers empties and refills this list.
     */
    private final List<AbstractMarkerItem> markers = new LinkedList<>();
    /**
     * Passed unchanged to every marker this layer builds.
     */
    private final float anchorU;
    private final float anchorV;
    private List<E> datas;
    private BaseMapView mapView;
    private boolean visible = true;

    public MarkerLayer(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    protected abstract MarkerIconInfo getIcon(E e);

    protected abstract String getTitle(E e);

    protected abstract String getDescription(E e);

    protected abstract void onMarkerClick(E e);

    /**
     * Gives every item 60 unless a subclass overrides it per item.
     */
    protected int getZIndex(E e) {
        return 60;
    }

    public List<E> getDatas() {
        return datas;
    }

    /**
     * The list is kept by reference, so later changes to it only show after another setDatas or
     * addToMap.
     */
    public void setDatas(List<E> datas) {
        this.datas = datas;
        rebuildMarkers();
    }

    /**
     * Changes the existing markers in place without rebuilding them.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (AbstractMarkerItem m : markers) {
            m.setVisible(visible);
        }
    }

    public void addToMap(BaseMapView mapView) {
        this.mapView = mapView;
        rebuildMarkers();
    }

    /**
     * With the map set to null, rebuildMarkers removes every marker and builds none.
     */
    public void removeFromMap() {
        this.mapView = null;
        rebuildMarkers();
    }

    private void rebuildMarkers() {
        for (AbstractMarkerItem m : markers) {
            m.remove();
        }
        markers.clear();
        // For example, three items with a map give three markers; with no map or no data the layer
        // stays empty.
        if (mapView != null && datas != null) {
            for (final E e : datas) {
                AbstractMarkerItem marker = new AbstractMarkerItem(e.getLatLng(), getIcon(e), getTitle(e), getDescription(e), getZIndex(e), anchorU, anchorV) {
                    @Override
                    public MarkerClickListener createInfoAdapter() {
                        // Each marker's listener holds its own item and ignores the argument it is
                        // given, so a click always reports the item the marker was built from.
                        return m -> onMarkerClick(e);
                    }
                };
                marker.setVisible(visible);
                marker.attachToMapView(mapView);
                markers.add(marker);
            }
        }
    }
}
