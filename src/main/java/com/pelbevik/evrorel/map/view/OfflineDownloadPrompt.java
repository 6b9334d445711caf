/*
 * Decides how to offer contour and track net data for the current area. On Wi-Fi it downloads at
 * once through ArcgisMapView. Otherwise it shows a modal DownloadDialog, whose answers go to
 * DownloadChoiceListener, and stamps the show time per file id in trackNetLoadTimes.
 */
package com.pelbevik.evrorel.map.view;

import app.util.NetworkUtils;

import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.ui.dialog.base.DownloadDialog;
import com.pelbevik.evrorel.tools.utils.FileUtil;

class OfflineDownloadPrompt implements Runnable {

    final ArcgisMapView mapView;
    final int type;
    final TifInfo tifInfo;
    final TrackNetInfo trackNetInfo;

    OfflineDownloadPrompt(ArcgisMapView mapView, int type, TifInfo tifInfo, TrackNetInfo trackNetInfo) {
        this.mapView = mapView;
        this.type = type;
        this.tifInfo = tifInfo;
        this.trackNetInfo = trackNetInfo;
    }

    @Override
    public void run() {
        // On Wi-Fi, no dialog is shown and no time is recorded in trackNetLoadTimes.
        if(NetworkUtils.isWifi()) {
            ArcgisMapView.downloadByChoice(mapView, type, tifInfo, trackNetInfo);
        }else {
            /**
             * 询问用户是否下载
             */
            DownloadDialog downloadDialog = new DownloadDialog(mapView.getContext(), type,
                    "当前区域有等高线数据可下载，立即下载（" + FileUtil.getSizeStr(tifInfo != null?tifInfo.fileSize:0L) + "）？",
                    "当前区域有轨迹路网数据可下载，立即下载（" + FileUtil.getSizeStr(trackNetInfo != null?trackNetInfo.fileSize:0L) + "）？",
                    new DownloadChoiceListener(this));
            // Outside taps and the back key cannot close the dialog, so it ends only through the
            // listener's callbacks. SearchKeyBlocker also swallows the search key.
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadDialog.setOnKeyListener(new SearchKeyBlocker(this));
            downloadDialog.show();

            // Both size strings in the dialog fall back to 0 bytes for null info, but here type 0
            // reads both fileIds, so both objects must be non-null. Type 1 needs only tifInfo and
            // type 2 only trackNetInfo.
            if(type == 0) {
                ArcgisMapView.trackNetLoadTimes.put(tifInfo.fileId, System.currentTimeMillis());
                ArcgisMapView.trackNetLoadTimes.put(trackNetInfo.fileId, System.currentTimeMillis());
            }else if(type == 1) {
                ArcgisMapView.trackNetLoadTimes.put(tifInfo.fileId, System.currentTimeMillis());
            } else if(type == 2) {
                ArcgisMapView.trackNetLoadTimes.put(trackNetInfo.fileId, System.currentTimeMillis());
            }
        }
    }
}
