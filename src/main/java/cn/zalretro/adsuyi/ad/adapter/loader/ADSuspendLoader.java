/*
 * Loads a floating-ball ad through a platform adapter, following the same guarded request path as
 * other loaders. The default size is 80 by 80 dp, shake is always off, and no reward values are
 * sent. The request is made against the ad's activity. Receives are forwarded without being
 * recorded, so callFailed passes every failure to the base class. release frees the adapter, then
 * the info, then the base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiSuspendAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADSuspendInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADSuspendListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import java.util.Map;

/**
 * 悬浮球广告加载器
 */
public class ADSuspendLoader extends ADBaseLoader<ADSuyiSuspendAd, ADSuyiSuspendAdListener, ADSuspendListener, ADSuspendInfo> {

    @Override
    protected void createInfo() {
        // Builds the info from the current adapter params and this loader; unlike the other hooks,
        // this method is not final.
        info = new ADSuspendInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Once the owning ad is released, the request is skipped entirely.
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // Missing params, platform, position id or listener end the call silently, with no failure
        // callback.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }

        ADSuyiExtraParams params = mADSSPAd.getLocalExtraParams();
        //拿到悬浮球广告配置的额外数据
        int adWidth = ADSuyiDisplayUtil.dp2px(80);
        // The 80 dp default is converted to pixels. A positive width or height from the local ad
        // size replaces each dimension separately.
        int adHeight = ADSuyiDisplayUtil.dp2px(80);
        Map<String, Object> extraMap = null;
        if (params != null) {
            ADSuyiAdSize suyiAdSize = params.getAdSize();
            if (suyiAdSize != null) {
                if (suyiAdSize.getWidth() > 0) {
                    adWidth = suyiAdSize.getWidth();
                }
                if (suyiAdSize.getHeight() > 0) {
                    adHeight = suyiAdSize.getHeight();
                }
            }
            extraMap = params.getExtraMap();
        }

        ADExtraData data = new ADExtraData();
        // Shake is turned off for this ad type whatever the local params say.
        data.setAdShakeDisable(false);
        data.setAdWidth(adWidth);
        data.setAdHeight(adHeight);
        // The ad type is passed through with no special handling.
        data.setAdType(adapterParams.getPlatformPosId().getAdType());
        //把悬浮球广告配置的额外数据传递给广告平台
        data.setExtraMap(extraMap);
        data.setAdCount(adapterParams.getCount());
        // The ad's activity is used as the load context, and hyphens are removed from the position
        // id, so "ab-12-cd" becomes "ab12cd".
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-",""), data);
    }

    @Override
    protected final void loadListener(ADSuyiSuspendAdListener adSuyiAdListener) {
        // All three listener hooks build the same wrapper from the position id, the position name
        // and the caller's listener.
        adListener = new ADSuspendListener(getPosId(), getPosName(), adSuyiAdListener);
    }

    @Override
    protected final void initListener(ADSuyiSuspendAdListener adSuyiAdListener) {
        adListener = new ADSuspendListener(getPosId(), getPosName(), adSuyiAdListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiSuspendAdListener adSuyiAdListener) {
        adListener = new ADSuspendListener(getPosId(), getPosName(), adSuyiAdListener);
    }

    /**
     * 通知监听器广告已接收
     */
    @Override
    protected final void dispatchReceive() {
        // With no info or no listener, the receive is dropped without any other effect.
        if (info == null || adListener == null) {
            return;
        }
        adListener.onAdReceive(info);
    }

    public void adapterShow(ViewGroup container) {
        //由广告平台的 AdapterLoader 实现
    }

    @Override
    public final void callFailed(int code, String msg) {
        // Every failure goes to the base class, even one that arrives after a receive.
        super.callFailed(code, msg);
    }

    @Override
    public final void release() {
        // The adapter is released before the info, and the base state is released last.
        adapterRelease();
        if (info != null) {
            info.release();
        }
        super.release();
    }
}
