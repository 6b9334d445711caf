/*
 * Loads a full-screen video ad through a platform adapter and passes its events on to a listener
 * wrapper. One of the three listener hooks must set adListener before requestAd runs, and
 * createInfo binds an info object to this loader. requestAd collects shake, mute, orientation,
 * count and extra-map settings into an ADExtraData and hands them, with a dash-stripped position
 * id, to adapterLoadAd. Video complete, error and cache callbacks all forward that shared info to
 * adListener. release frees the adapter first, then the info, then base-class state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADFullScreenVodInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADFullScreenVodListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 全屏视频广告的加载器
 *
 */
public class ADFullScreenVodLoader extends ADBaseLoader<
        ADSuyiFullScreenVodAd,
        ADSuyiFullScreenVodAdListener,
        ADFullScreenVodListener,
        ADFullScreenVodInfo> {

    @Override
    protected void createInfo() {
        // The info gets both the adapter params and this loader, so it can call back into the
        // loader that created it.
        info = new ADFullScreenVodInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // A released ad object ends the request at once, with no callback to anyone.
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // The platform and its position id are used below, and adListener must already come from
        // loadListener, initListener or createParallelListener; if any of them is missing, the
        // request silently does nothing.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        // Defaults for when no local extra params are set: shake stays enabled and a null extra
        // map is passed.
        boolean adShakeDisable = false;
        ADSuyiExtraParams localExtraParams = mADSSPAd.getLocalExtraParams();
        Map<String, Object> extraMap = null;
        if (localExtraParams != null) {
            adShakeDisable = localExtraParams.isAdShakeDisable();
            extraMap = localExtraParams.getExtraMap();
        }
        ADExtraData adExtraData = new ADExtraData();
        adExtraData.setAdShakeDisable(adShakeDisable);
        adExtraData.setMute(mADSSPAd.isMute());
        adExtraData.setExtraMap(extraMap);
        adExtraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        adExtraData.setAdCount(adapterParams.getCount());
        // Dashes are removed from the position id before it reaches the adapter, so "ab-12-cd"
        // becomes "ab12cd"; an activity is passed rather than a plain context.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
    }

    public void adapterShow(Context context) {
    }

    @Override
    protected final void dispatchReceive() {
        // Nothing is delivered if createInfo has not run or no listener exists.
        if (info != null && adListener != null) {
            adListener.onAdReceive((ADFullScreenVodInfo) info);
        }
    }

    @Override
    protected final void loadListener(ADSuyiFullScreenVodAdListener adSuyiInitListener) {
        // All three hooks build the same wrapper from the position id and name, so later event
        // delivery does not depend on which hook ran.
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void initListener(ADSuyiFullScreenVodAdListener adSuyiInitListener) {
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiFullScreenVodAdListener adSuyiInitListener) {
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    /**
     * 视频播放完成
     */
    public final void callVideoComplete() {
        // The shared info is passed so the listener knows which ad finished; without a listener
        // the event is dropped.
        if (adListener != null) {
            adListener.onVideoComplete(info);
        }
    }

    /**
     * 视频出错
     * @param code 错误code
     * @param error 错误信息
     */
    public final void callVideoError(int code, String error) {
        if (adListener != null) {
            adListener.onVideoError(info, code, error);
        }
    }

    /**
     * 视频被缓存完成
     */
    public final void callVideoCache() {
        if (adListener != null) {
            adListener.onVideoCache(info);
        }
    }

    /**
     * 调用失败
     */
    @Override
    public final void callFailed(int errorCode, String errorMsg) {
        super.callFailed(errorCode, errorMsg);
    }

    @Override
    public final void release() {
        // The adapter is released before the info it filled, and the info is null-checked because
        // createInfo may never have run.
        adapterRelease();
        if (info != null) {
            info.release();
        }
        super.release();
    }
}
