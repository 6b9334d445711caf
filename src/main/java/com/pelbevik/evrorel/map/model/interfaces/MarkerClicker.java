/*
 * Callback that receives the map Marker passed to onClick.
 */
package com.pelbevik.evrorel.map.model.interfaces;

import com.amap.api.maps.model.Marker;

public interface MarkerClicker {
    void onClick(Marker m);
}
