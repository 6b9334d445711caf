package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

/**
 * <pre>
 *     desc   : 地图的单击事件
 * </pre>
 */
public interface SingleTapListener {

    /**
     * Callback to listen to a single tap event on the map.
     *
     * @param latLng The latitude and longitude where the map single tap occurred.
     */
    void onSingleTap(LatLng latLng);

}
