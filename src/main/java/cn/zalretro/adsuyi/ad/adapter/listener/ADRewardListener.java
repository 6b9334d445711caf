/*
 * Relays rewarded-video events (receive, cache, completion, error and reward) to the caller's
 * listener. The receive-before-cache ordering works as for full-screen video: the videoCached and
 * received flags hold an early cache signal until onAdReceive, which sends it right after the
 * receive callback. Each relay defined here is skipped when no caller listener is set.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADRewardInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

public class ADRewardListener extends ADBaseListener<ADSuyiRewardVodAdListener> {

    private boolean videoCached;

    private boolean received;

    public ADRewardListener(String posId, String platform, ADSuyiRewardVodAdListener adListener) {
        super(posId, platform, adListener);
    }

    @Override
    public void onAdFailed(int errorCode, String reason) {
        // Passes straight to the base class; the override adds no behaviour of its own.
        super.onAdFailed(errorCode, reason);
    }

    public void onAdReceive(ADRewardInfo suyiAdInfo) {
        if(getAdListener() != null){
            received = true;
            getAdListener().onAdReceive(suyiAdInfo);
            if(videoCached){
                getAdListener().onVideoCache(suyiAdInfo);
            }
        }
    }

    public void onVideoComplete(ADRewardInfo suyiAdInfo) {
        if(getAdListener() != null){
            getAdListener().onVideoComplete(suyiAdInfo);
        }
    }

    public void onVideoError(ADRewardInfo suyiAdInfo, int code, String error) {
        if(getAdListener() != null){
            getAdListener().onVideoError(suyiAdInfo, new ADSuyiError(code, error));
        }
    }

    public void onReward(ADRewardInfo suyiAdInfo) {
        if(getAdListener() != null){
            getAdListener().onReward(suyiAdInfo);
        }
    }

    // 需在接收到广告回调后，再执行onVideoCache()方法。
    public void onVideoCache(ADRewardInfo suyiAdInfo) {
        videoCached = true;
        // If onAdReceive has already run, the cache event goes out now; otherwise only the flag is
        // set and onAdReceive delivers it later.
        if(getAdListener() != null && received){
            getAdListener().onVideoCache(suyiAdInfo);
        }
    }
}
