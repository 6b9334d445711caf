/*
 * Wraps the AMap OfflineMapManager in a lazily created, process-wide singleton. Its one download
 * listener turns SDK callbacks into log lines, toasts and EventBus events:
 * EventGaodeOfflineMapOnDownload after every download callback and each removal, and
 * EventOfflineStatusChanged on a successful download or a removal. The other methods pass names
 * straight to the SDK, and getProvinces rebuilds the SDK manager once when it returns no
 * provinces. destroy detaches the singleton before releasing the SDK manager on a background
 * thread, so the next getInstance call builds a fresh one.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.pelbevik.evrorel.domain.events.EventGaodeOfflineMapOnDownload;
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.util.AppContext;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德离线地图管理器
 */
public class GaodeOfflineMapManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    private static volatile GaodeOfflineMapManager instance;

    /**
     * Replaced by initManager; the listener below is handed to every replacement.
     */
    private OfflineMapManager mapManager = null;
    private OfflineMapManager.OfflineMapDownloadListener downloadListener = new OfflineMapManager.OfflineMapDownloadListener() {

        @Override
        public void onDownload(int status, int completeCode, String downName) {
            switch (status) {
                case OfflineMapStatus.SUCCESS:
                    EventUtil.post(new EventOfflineStatusChanged());
                    break;
                case OfflineMapStatus.LOADING:
                    LogUtil.d("amap-download", "download: " + completeCode + "%," + downName);
                    break;
                case OfflineMapStatus.UNZIP:
                    LogUtil.d("amap-unzip", "unzip: " + completeCode + "%," + downName);
                    break;
                case OfflineMapStatus.WAITING:
                    LogUtil.d("amap-waiting", "WAITING: " + completeCode + "%," + downName);
                    break;
                case OfflineMapStatus.PAUSE:
                    LogUtil.d("amap-pause", "pause: " + completeCode + "%," + downName);
                    break;
                case OfflineMapStatus.STOP:
                    break;
                case OfflineMapStatus.ERROR:
                    LogUtil.e("amap-download", "download:  ERROR " + downName);
                    break;
                case OfflineMapStatus.EXCEPTION_AMAP:
                    LogUtil.e("amap-download", "download:  EXCEPTION_AMAP " + downName);
                    break;
                // A network failure shows a toast and pauses downloading; resumeDownload calls
                // restart to continue.
                case OfflineMapStatus.EXCEPTION_NETWORK_LOADING:
                    LogUtil.e("amap-download", "download:  EXCEPTION_NETWORK_LOADING " + downName);
                    showMessage("网络异常");
                    mapManager.pause();
                    break;
                case OfflineMapStatus.EXCEPTION_SDCARD:
                    LogUtil.e("amap-download", "download:  EXCEPTION_SDCARD " + downName);
                    break;
            }
            // Posted after every status, including those only logged or not listed, so the list
            // screen redraws on progress.
            EventUtil.post(new EventGaodeOfflineMapOnDownload());
        }

        @Override
        public void onCheckUpdate(boolean hasNew, String name) {
            String msg = "";
            LogUtil.i("amap-demo", "onCheckUpdate " + name + " : " + hasNew);
            msg = "检查 " + name + " 结果: " + (hasNew ? "有更新" : "没有更新");
            showMessage(msg);
        }

        @Override
        public void onRemove(boolean success, String name, String describe) {
            LogUtil.i("amap-demo", "onRemove " + name + " : " + success + " , " + describe);
            // Both events are posted whether or not the removal succeeded.
            EventUtil.post(new EventGaodeOfflineMapOnDownload());
            EventUtil.post(new EventOfflineStatusChanged());
            String msg = "删除 " + name + " : " + (success ? "成功" : "失败");
            showMessage(msg);
        }
    };

    private GaodeOfflineMapManager(Context context) {
        initManager(context);
    }

    /**
     * The unsynchronized first check skips the lock once an instance exists; the second check
     * inside the lock stops two threads from both constructing one.
     */
    public static GaodeOfflineMapManager getInstance() {
        if (instance == null) {
            synchronized (GaodeOfflineMapManager.class) {
                if (instance == null) {
                    instance = new GaodeOfflineMapManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public void downloadProvince(String provinceName) throws AMapException {
        this.mapManager.downloadByProvinceName(provinceName);
    }

    public void downloadCity(String cityName) throws AMapException {
        this.mapManager.downloadByCityName(cityName);
    }

    public ArrayList<OfflineMapCity> getDownloadingCities() {
        return this.mapManager.getDownloadingCityList();
    }

    public ArrayList<OfflineMapCity> getDownloadedCities() {
        return this.mapManager.getDownloadOfflineMapCityList();
    }

    public List<OfflineMapProvince> getProvinces() {
        // When the SDK list is null or empty the SDK manager is destroyed and recreated, then
        // queried once more; that second result is returned as is.
        ArrayList<OfflineMapProvince> provinces =  this.mapManager.getOfflineMapProvinceList();
        //如果离线地图返回为null,则重新创建下初始化
        if (provinces == null || provinces.isEmpty()){
            initManager(AppContext.getContext());
            provinces = this.mapManager.getOfflineMapProvinceList();
        }
        return provinces;
    }

    public void destroy() {
        // The manager is captured first so the background task releases this instance's manager
        // even if mapManager is replaced later; the shared reference is cleared only if it still
        // points here.
        final OfflineMapManager manager = mapManager;
        synchronized (GaodeOfflineMapManager.class) {
            if (instance == this) instance = null;
        }
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                manager.destroy();
            }
        });
    }

    public void pauseDownload() {
        this.mapManager.pause();
    }

    public void resumeDownload() {
        this.mapManager.restart();
    }

    private void showMessage(String msg) {
        ToastManager.showText(msg, false);
    }

    private void showMessageRes(int resId) {
        ToastManager.showResource(resId, false);
    }


    /**
     * 获取已下载的地图总体积大小
     *
     * @return: long
     */
    public long getDownloadedSize() {
        // Sums both SDK lists, downloaded cities first, then downloading ones.
        List<OfflineMapCity> cities = new ArrayList<>();
        cities.addAll(this.getDownloadedCities());
        cities.addAll(this.getDownloadingCities());

        long size = 0;
        for (OfflineMapCity city : cities) {
            long citySize = city.getSize();
            //因为下载列表中的城市getSize为全部大小，这里按下载百份比，计算已下载大小
            int cCode = city.getcompleteCode();
            // A completion code in 0..100 scales the full size: a 200,000,000-byte city at 45
            // gives 200,000,000 × 45 / 100 = 90,000,000. Codes outside that range leave the full
            // size counted. Multiplying as long before dividing keeps the fraction from truncating
            // to zero.
            if (cCode >= 0 && cCode <= 100) citySize = (citySize * (long) cCode) / 100L;
            size += citySize;
        }
        return size;
    }

    public void updateCity(String cityName) throws AMapException {
        this.mapManager.updateOfflineCityByName(cityName);
    }

    public void removeCity(String cityName) {
        mapManager.remove(cityName);
    }

    private void initManager(Context context) {
        // The previous SDK manager is destroyed before its replacement is created, so only one is
        // live; each gets the same download listener.
        if (mapManager != null) mapManager.destroy();
        mapManager = new OfflineMapManager(context, downloadListener);
    }

    private void logDebug(String msg) {
        LogUtil.d(GaodeOfflineMapManager.class.getSimpleName() + ":" + msg);
    }
}
