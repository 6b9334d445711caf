/*
 * Loads an in-app notice ad and passes its events to a listener wrapper. A listener hook sets
 * adListener and createInfo builds the info. requestAd then gives adapterLoadAd the context, a
 * dash-stripped position id and default extra data. dispatchReceive delivers the info, callSkip
 * reports skips, and release frees the adapter, then the info, then base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInnerNoticeInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInnerNoticeListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 应用内通知广告的加载器
 *
 */
public class ADInnerNoticeLoader extends ADBaseLoader<
        ADSuyiInnerNoticeAd,
        ADSuyiInnerNoticeAdListener,
        ADInnerNoticeListener,
        ADInnerNoticeInfo> {

    @Override
    protected void createInfo() {
        info = new ADInnerNoticeInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // A released ad, or a missing platform, position id or listener, ends the request with no
        // callback.
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        // No shake, mute, size or orientation settings are copied here, so the adapter gets an
        // ADExtraData in its default state; the request uses getContext rather than an activity.
        ADExtraData adExtraData = new ADExtraData();
        adapterLoadAd(mADSSPAd.getContext(), getPosId().replaceAll("-", ""), adExtraData);
    }

    public void adapterShow(Activity activity) {
    }

    @Override
    protected final void dispatchReceive() {
        if (info != null && adListener != null) {
            adListener.onAdReceive((ADInnerNoticeInfo) info);
        }
    }

    @Override
    protected final void loadListener(ADSuyiInnerNoticeAdListener adSuyiInitListener) {
        // The three hooks create the same wrapper from the position id and name.
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void initListener(ADSuyiInnerNoticeAdListener adSuyiInitListener) {
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiInnerNoticeAdListener adSuyiInitListener) {
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    /**
     * 跳过回调
     */
    public final void callSkip() {
        // The skip is reported against the shared info; without a listener it is dropped.
        if (adListener != null) {
            adListener.onAdSkip(info);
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
        // The order is adapter, then info, then base class; the info is null-checked in case
        // createInfo never ran.
        adapterRelease();
        if (info != null) {
            info.release();
        }
        super.release();
    }
}
