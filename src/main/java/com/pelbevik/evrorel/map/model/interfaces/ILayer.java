/*
 * Base for map layers. addToMap stores the view and runs the subclass's checkAndAdd at once if the
 * map is ready. Otherwise it runs it from a map-loaded listener that removes itself after one
 * call. Layers sort by z-index.
 */
package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.AMap;
import com.pelbevik.evrorel.map.view.BaseMapView;

/**
 * @描述 地图图层接口
 */
public abstract class ILayer implements Comparable {

    /**所在地图*/
    protected BaseMapView mapView;

    /**加载到地图, 地图未加载完成时等加载完成后再添加*/
    public void addToMap(final BaseMapView mapView) {
        // Stored before the ready check so checkAndAdd can use mapView, even when it runs later
        // from the listener.
        this.mapView = mapView;
        if (!mapView.isMapReady()) {
            mapView.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    checkAndAdd();
                    // Unregisters itself, so each deferred addToMap adds the layer only once.
                    mapView.removeOnMapLoadedListener(this);
                }
            });
        } else {
            checkAndAdd();
        }
    }

    /**在地图上移除*/
    public abstract void removeFromMap();

    /**
     * 设置图层可见
     */
    public abstract ILayer setVisible(boolean visible);

    /**
     * 设置层级, 判断顺序时用到
     */
    public abstract ILayer setZIndex(int zIndex);

    /**
     * 获取层级
     */
    public abstract int getZIndex();

    @Override
    public int compareTo(Object another) {
        // Ascending by z-index, so 3 against 5 gives -2 and the lower layer sorts first. The
        // argument must be an ILayer.
        return getZIndex() - ((ILayer) another).getZIndex();
    }

    /**添加到地图*/
    protected abstract void checkAndAdd();
}
