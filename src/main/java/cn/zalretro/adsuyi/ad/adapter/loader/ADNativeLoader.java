/*
 * Loads native feed ads, either platform-rendered or self-rendered, and delivers a list of ad
 * infos instead of one info object. requestAd works out the width and height, fills an
 * ADExtraData, and picks adapterLoadExpressAd or adapterLoadNativeAd from the position's render
 * type. Adapters report results through callSuccess, which stamps each item with the params,
 * listener, position data and, when bidding, the bid callback, then stores the items in adInfos.
 * What happens next depends on the mode: bidding reports nothing from here, parallel mode notifies
 * parallelCallback, and otherwise dispatchReceive sends adInfos to the listener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.core.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADNativeLoader extends ADBaseLoader<
        ADSuyiNativeAd,
        ADSuyiNativeAdListener,
        ADNativeListener,
        ADBaseInfo> {
    /**
     * Items accepted by the latest callSuccess; the list is rebuilt on each call and read by
     * dispatchReceive.
     */
    private List<ADSuyiNativeAdInfo> adInfos;

    @Override
    protected final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        boolean adShakeDisable = false;
        int adWidth, adHeight;
        ADSuyiExtraParams localExtraParams = mADSSPAd.getLocalExtraParams();
        Map<String, Object> extraMap = null;
        // The width defaults to the activity's screen width and the height to 0; a configured size
        // only replaces a dimension that is positive, so a size of 0x250 keeps the screen width
        // and sets the height to 250.
        adWidth = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
        adHeight = 0;
        if (localExtraParams != null) {
            adShakeDisable = localExtraParams.isAdShakeDisable();
            ADSuyiAdSize adSize = localExtraParams.getAdSize();
            if (adSize != null) {
                if(adSize.getWidth()>0){
                    adWidth = adSize.getWidth();
                }
                if(adSize.getHeight()>0){
                    adHeight = adSize.getHeight();
                }
            }
            extraMap = localExtraParams.getExtraMap();
        }
        ADExtraData adExtraData = new ADExtraData();
        ADSuyiSdk.getInstance().getConfig();
        adExtraData.setAdShakeDisable(adShakeDisable);
        adExtraData.setMute(mADSSPAd.isMute());
        adExtraData.setAdWidth(adWidth);
        adExtraData.setAdHeight(adHeight);
        adExtraData.setExtraMap(extraMap);
        adExtraData.setAdCount(adapterParams.getCount());
        // Render type 1 goes to the express path and 2 to the self-rendered path; any other value
        // sends no request and produces no callback.
        if (1 == platformPosId.getRenderType()) {
            adapterLoadExpressAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
        } else if (2 == platformPosId.getRenderType()) {
            adapterLoadNativeAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
        }
    }

    /**
     * 适配器加载广告
     */
    @Override
    public final void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
    }

    /**
     * 适配器加载模板广告
     */
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData adExtraData) {
    }

    /**
     * 适配器加载自渲染广告
     */
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData adExtraData) {
    }

    @Override
    protected final void dispatchReceive() {
        // A missing listener, or a null or empty adInfos, delivers nothing, so a success with zero
        // items raises no receive event.
        if (adListener == null) {
            return;
        }
        if (adInfos != null && adInfos.size() > 0) {
            adListener.onAdReceive(adInfos);
        }
    }

    @Override
    protected final void loadListener(ADSuyiNativeAdListener adSuyiInitListener) {
        // Each of the three hooks builds the same wrapper from the position id and name.
        adListener = new ADNativeListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void initListener(ADSuyiNativeAdListener adSuyiInitListener) {
        adListener = new ADNativeListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiNativeAdListener adSuyiInitListener) {
        adListener = new ADNativeListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    /**
     * 调用失败
     */
    @Override
    public final void callFailed(int errorCode, String errorMsg) {
        super.callFailed(errorCode, errorMsg);
    }

    /**
     * 为渠道返回的信息流广告设置参数与回调，非竞价时直接回调成功
     */
    public <T extends ADBaseNativeInfo> void callSuccess(List<T> infos) {
        // Any exception while stamping items, such as a null element in the list, is reported as
        // failure -20135, and the success steps below are skipped.
        try {
            // A new list replaces earlier results each time; null or empty input leaves it empty,
            // and with no bidding that ends in a dispatch that delivers nothing.
            adInfos = new ArrayList<>();
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).setAdapterParams(adapterParams);
                    infos.get(i).setAdListener(adListener);
                    infos.get(i).setPosName(getPosName());
                    infos.get(i).setPosId(getPosId());
                    // Only bidding mode attaches the bid callback to each item.
                    if (isBid()) {
                        infos.get(i).setBidCallback(bidCallback);
                    }
                    adInfos.add(infos.get(i));
                }
            }
        } catch (Exception e) {
            callFailed(-20135, "渠道信息流数据异常infos对象已清空");
            return;
        }
        // In bidding mode the items are stored, but no success is reported from this method.
        if (isBid()) {
            return;
        }
        // Parallel requests report success to parallelCallback instead of delivering to the
        // listener directly.
        if (isParallel()) {
            parallelCallback.onSuccess();
        } else {
            dispatchReceive();
        }
    }

    @Override
    @Deprecated
    public final void adapterBiddingResult(int flag, ArrayList<Double> prices) {
    }

    @Override
    public void release() {
        // After the adapter is freed, callbacks, params and listener are cleared, so a later
        // dispatchReceive returns at its null-listener check.
        adapterRelease();
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        adListener = null;
    }
}
