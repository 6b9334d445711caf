package com.evrorel.map.model.interfaces;

import com.amap.api.maps.model.LatLng;

/**
 * <pre>
 *     desc   : 地图长按事件
 * </pre>
 */
public interface LongClickListener {

    /**
     *
     * Callback for long press on a map
     *
     * @param latLng The latitude and longitude where the map long press occurs
     */
    void onMapLongClick(LatLng latLng);

}
