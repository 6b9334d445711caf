// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.offline.MKOfflineMap): offline city maps. Nothing can
// be downloaded here: no city has an update element and start() refuses.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {
    public boolean init(MKOfflineMapListener listener) {
        return true;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<>();
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    public boolean start(int cityId) {
        return false;
    }

    public boolean pause(int cityId) {
        return false;
    }

    public boolean remove(int cityId) {
        return false;
    }
}
