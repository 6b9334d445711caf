/*
 * Turns the user's answer in the offline download dialog into actions for the
 * OfflineDownloadPrompt it was created with. Ignore stores the current time in MapSettingsPrefs
 * for the contour data, the net data or both. Download hands the prompt's data back to
 * ArcgisMapView. Cancel marks the file ids as handled in ArcgisMapView.contourLoadedTileIds and
 * may show a long-press hint.
 */
package com.pelbevik.evrorel.map.view;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.ui.dialog.base.DownloadDialog;

class DownloadChoiceListener implements DownloadDialog.DownloadListener2 {

    final OfflineDownloadPrompt offlinePrompt;

    DownloadChoiceListener(OfflineDownloadPrompt prompt) {
        offlinePrompt = prompt;
    }

    /**
     * A type other than 0, 1 or 2 changes nothing.
     */
    @Override
    public void onIgnore(int type) {
        if(type == 0) {//忽略下载等高线和路网
            MapSettingsPrefs.setShowTifTime(System.currentTimeMillis());
            MapSettingsPrefs.setShowNetTime(System.currentTimeMillis());
        }else if(type == 1) {//仅忽略等高线
            MapSettingsPrefs.setShowTifTime(System.currentTimeMillis());
        } else if(type == 2) {//仅忽略路网
            MapSettingsPrefs.setShowNetTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onDownload(int type) {
        ArcgisMapView.showDownloadPrompt(offlinePrompt.mapView, offlinePrompt.tifInfo, offlinePrompt.trackNetInfo, type);
    }

    /**
     * For type 0, both tifInfo and trackNetInfo must be non-null, since both file ids are read.
     * The toast appears only when the map view's showLongPressTip flag is set.
     */
    @Override
    public void onCancel(int type) {
        if(type == 0) {
            ArcgisMapView.contourLoadedTileIds.add(offlinePrompt.tifInfo.fileId);
            ArcgisMapView.contourLoadedTileIds.add(offlinePrompt.trackNetInfo.fileId);
            if(offlinePrompt.mapView.showLongPressTip) {
                ToastManager.showText("长按地图也可以下载等高线/路网数据", true);
            }
        }else if(type == 1){
            ArcgisMapView.contourLoadedTileIds.add(offlinePrompt.tifInfo.fileId);
            if(offlinePrompt.mapView.showLongPressTip) {
                ToastManager.showText("长按地图也可以下载等高线数据", true);
            }
        } else if(type == 2) {
            ArcgisMapView.contourLoadedTileIds.add(offlinePrompt.trackNetInfo.fileId);
            if(offlinePrompt.mapView.showLongPressTip) {
                ToastManager.showText("长按地图也可以下载路网数据", true);
            }
        }
    }
}
