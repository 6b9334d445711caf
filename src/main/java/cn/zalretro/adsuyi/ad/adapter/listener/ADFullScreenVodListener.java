/*
 * Relays full-screen video events to the caller's listener and makes sure the cache event never
 * comes before the receive event. Two flags record which of the two has happened, so an early
 * cache signal is held back and replayed right after the receive callback.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADFullScreenVodInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

public class ADFullScreenVodListener extends ADBaseListener<ADSuyiFullScreenVodAdListener> {

    private boolean videoCached;

    private boolean received;

    // 需在接收到广告回调后，再执行onVideoCache()方法。
    public void onVideoCache(ADFullScreenVodInfo suyiAdInfo) {
        videoCached = true;
        // Example: if the cache arrives first, received is false and nothing is sent; the later
        // onAdReceive then sends receive followed by cache.
        if(getAdListener() != null && received){
            getAdListener().onVideoCache(suyiAdInfo);
        }
    }

    public ADFullScreenVodListener(String posId, String platform, ADSuyiFullScreenVodAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADFullScreenVodInfo suyiAdInfo) {
        if(getAdListener() != null){
            received = true;
            getAdListener().onAdReceive(suyiAdInfo);
            if(videoCached){
                getAdListener().onVideoCache(suyiAdInfo);
            }
        }
    }



    public void onVideoComplete(ADFullScreenVodInfo suyiAdInfo) {
        if(getAdListener() != null){
            getAdListener().onVideoComplete(suyiAdInfo);
        }
    }

    public void onVideoError(ADFullScreenVodInfo suyiAdInfo, int code, String error) {
        if(getAdListener() != null){
            // The numeric code and its text are wrapped into one error object for the caller.
            getAdListener().onVideoError(suyiAdInfo, new ADSuyiError(code, error));
        }
    }
}
