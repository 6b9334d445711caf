/*
 * Loads banner ads. It builds the request width, height and extras from the caller's and the
 * position's settings and hands them to an adapter hook. On success the base loader creates a
 * banner info, which is delivered to the caller's listener. The three listener factories serve the
 * normal, bid and parallel entry points of the base loader.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBannerListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

public class ADBannerLoader extends ADBaseLoader<ADSuyiBannerAd, ADSuyiBannerAdListener, ADBannerListener, ADBannerInfo> {

    @Override
    public final void release() {
        // The adapter hook runs first, while the base callbacks and listener are still set; the
        // info is released next, then the base state is cleared.
        adapterRelease();
        if (info != null) {
            info.release();
        }
        super.release();
    }

    @Override
    protected void createInfo() {
        // The new info gets this loader and the current params; the base callSuccess calls this on
        // every success before routing the result.
        info = new ADBannerInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        if (!ADSuyiAdUtil.isReleased(mADSSPAd) && adapterParams != null && adapterParams.getPlatform() != null && adapterParams.getPlatformPosId() != null) {
            // Without a listener there is nobody to report to, so no request is made.
            if (adListener == null) return;
            ADSuyiExtraParams params = mADSSPAd.getLocalExtraParams();
            int width = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
            boolean shakeDisable = false;
            Map<String, Object> extra = null;
            if (params != null) {
                ADSuyiAdSize adSuyiAdSize = params.getAdSize();
                // The caller's width is used only when it is positive; otherwise the screen width
                // stays.
                if (adSuyiAdSize != null && adSuyiAdSize.getWidth() > 0) {
                    width = adSuyiAdSize.getWidth();
                }
                shakeDisable = params.isAdShakeDisable();
                extra = params.getExtraMap();
            }
            ADSuyiAdSize adSuyiAdSize;
            // A position without its own size falls back to a 640 by 100 shape, which only sets
            // the aspect ratio.
            if (adapterParams.getPlatformPosId().getAdSize() == null) {
                adSuyiAdSize = new ADSuyiAdSize(640, 100);
            } else {
                adSuyiAdSize = adapterParams.getPlatformPosId().getAdSize();
            }
            //根据广告位高宽比及组件传入宽度计算自适应高度
            int expectSpace = (int) (width / ((float) adSuyiAdSize.getWidth() / adSuyiAdSize.getHeight()));
            ADExtraData adExtraData = new ADExtraData();
            adExtraData.setAdShakeDisable(shakeDisable);
            adExtraData.setAdWidth(width);
            adExtraData.setAdHeight(expectSpace);
            adExtraData.setAdType(adapterParams.getPlatformPosId().getAdType());
            adExtraData.setExtraMap(extra);
            adExtraData.setAdCount(adapterParams.getCount());
            // Dashes are stripped from the position id, so "a-b-c" is sent as "abc".
            adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
        }
    }

    @Override
    protected final void loadListener(ADSuyiBannerAdListener adSuyiAdapterAdListener) {
        adListener = new ADBannerListener(getPosId(), getPosName(), adSuyiAdapterAdListener);
    }

    @Override
    protected final void initListener(ADSuyiBannerAdListener adSuyiAdapterAdListener) {
        adListener = new ADBannerListener(getPosId(), getPosName(), adSuyiAdapterAdListener);
    }

    @Override
    protected final void dispatchReceive() {
        if (info != null && adListener != null) {
            adListener.onAdReceive(info);
        }
    }

    /**
     * Empty here; subclasses override it to render the banner into the given container.
     */
    public void adapterShow(ViewGroup viewGroup) {
    }

    @Override
    protected final void createParallelListener(ADSuyiBannerAdListener adSuyiBannerAdListener) {
        adListener = new ADBannerListener(getPosId(), getPosName(), adSuyiBannerAdListener);
    }

    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }
}
