/*
 * Loads an interstitial ad through a platform adapter and passes its events to a listener wrapper.
 * A listener hook sets adListener and createInfo ties an info object to this loader. requestAd
 * builds an ADExtraData from local extra params and the platform position's content size,
 * orientation and count, then calls adapterLoadAd with a dash-stripped position id.
 * dispatchReceive hands the info to the listener, and release frees the adapter, the info and base
 * state in that order.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInterstitialInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInterstitialListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 插屏广告的加载器
 *
 */
public class ADInterstitialLoader extends ADBaseLoader<
        ADSuyiInterstitialAd,
        ADSuyiInterstitialAdListener,
        ADInterstitialListener,
        ADInterstitialInfo> {

    @Override
    protected void createInfo() {
        info = new ADInterstitialInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // Each check guards a value used below; the listener must have been created by one of the
        // hooks, or the request silently returns.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        // With no local extra params, shake stays enabled and the extra map is null.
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
        // Interstitial requests also carry the content size set on the platform position, which
        // the full-screen and reward loaders here do not send.
        adExtraData.setContentSize(adapterParams.getPlatformPosId().getContentSize());
        adExtraData.setExtraMap(extraMap);
        adExtraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        adExtraData.setAdCount(adapterParams.getCount());
        // Dashes are stripped from the position id, so "ab-12" becomes "ab12"; the ad's activity
        // is passed as the context.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
    }

    public void adapterShow(Context context) {
    }

    @Override
    protected final void dispatchReceive() {
        // Delivery needs both an info from createInfo and a listener; otherwise nothing is sent.
        if (info != null && adListener != null) {
            adListener.onAdReceive((ADInterstitialInfo) info);
        }
    }

    @Override
    protected final void loadListener(ADSuyiInterstitialAdListener adSuyiInitListener) {
        // Each hook builds the same wrapper from the position id and name.
        adListener = new ADInterstitialListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void initListener(ADSuyiInterstitialAdListener adSuyiInitListener) {
        adListener = new ADInterstitialListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiInterstitialAdListener adSuyiInitListener) {
        adListener = new ADInterstitialListener(getPosId(), getPosName(), adSuyiInitListener);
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
        // The adapter is freed before the info, and the info is null-checked because createInfo
        // may not have run.
        adapterRelease();
        if (info != null) {
            info.release();
        }
        super.release();
    }
}
