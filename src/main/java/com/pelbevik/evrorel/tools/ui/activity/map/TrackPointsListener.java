/*
 * Shows the track's recorded points once they load: the first callback creates the activity's
 * point layer, named after the track and attached to the map. Later callbacks reuse that layer,
 * and every call sets the layer's items to the loaded list.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.map.cluster.marker.HisPointLayer;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

/**
 * 轨迹要素点加载完成后显示到地图上
 */
class TrackPointsListener extends TNotifyListener<List<TrackPoint>> {
    final TrackLoadListener loadListener;

    TrackPointsListener(TrackLoadListener loadListener, boolean uiThread) {
        super(uiThread);
        this.loadListener = loadListener;
    }

    @Override
    public void onSucceed(List<TrackPoint> result) {
        super.onSucceed(result);

        if (loadListener.activity.hisPointLayer == null) {
            // 添加轨迹点图层
            loadListener.activity.hisPointLayer = new HisPointLayer(loadListener.track.name, loadListener.track.id, null, false);
            loadListener.activity.hisPointLayer.attachToMapView(loadListener.activity.getMapView());
        }
        loadListener.activity.hisPointLayer.setItems(result);
    }
}
