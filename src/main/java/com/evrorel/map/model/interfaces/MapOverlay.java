/*
 * Common base for map layers. It binds an overlay to a BaseMapView and calls the subclass's
 * onMapReady once per attach: at once if the map has loaded, otherwise from a one-shot load
 * listener. Overlays sort by z-index through compareTo.
 */
package com.evrorel.map.model.interfaces;

import com.amap.api.maps.AMap;
import com.evrorel.map.view.BaseMapView;

/**
 * 描述：地图图层
 */
public abstract class MapOverlay implements Comparable{
    protected BaseMapView mapView;

    public abstract MapOverlay setZIndex(int zIndex);
    public abstract MapOverlay setVisible(boolean visible);

    protected abstract void onMapReady();
    public abstract int getZIndex();
    public abstract void remove();

    public BaseMapView getMapView() {
        return mapView;
    }

    public void attachToMapView(final BaseMapView mapView){
        this.mapView = mapView;
        if(!mapView.isMapLoaded2()){
            final AMap.OnMapLoadedListener[] loadedListener = new AMap.OnMapLoadedListener[1];
            loadedListener[0] = new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    onMapReady();
                    // Unregisters itself so a later load event does not run onMapReady again.
                    mapView.removeOnMapLoadedListener(this);
                }
            };
            mapView.addOnMapLoadedListener(loadedListener[0]);
        }else {
            onMapReady();
        }
    }

    @Override
    public int compareTo(Object o) {
        // Negative when this overlay's z-index is lower; for example, 2 against 5 gives -3.
        return getZIndex() - ((MapOverlay) o).getZIndex();
    }
}
