// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.offline.MKOfflineMapListener): offline map events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
