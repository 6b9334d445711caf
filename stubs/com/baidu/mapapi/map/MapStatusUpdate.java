// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdate): a change of the map state.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, BaiduMap map);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
