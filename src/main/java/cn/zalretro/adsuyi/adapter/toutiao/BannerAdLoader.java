/*
 * Adapts a banner request to the Toutiao SDK's express banner API. adapterLoadAd only stores the
 * context, code id and extra data and registers this loader with TTSdkManager as an init callback.
 * The request itself is built in success(), and fail() passes the init error on through
 * callFailed. The loaded ad lives in expressAd: adapterShow puts it into the container and renders
 * it, hasExpired checks it, and adapterRelease destroys it.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;
import cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerAdLoader extends ADBannerLoader implements SplashLoadCallback {

    private Context context;
    private String codeId;

    private ADExtraData extraData;
    /**
     * Converts the pixel size from extraData into dp by dividing by the SDK's initial density for
     * the express view, while the image size stays in pixels. For example, 1080x180 px at density
     * 3.0 asks for a 360x60 dp view. Exactly one ad is requested.
     */
    private void loadBannerAd(Context context, String codeId, ADExtraData extraData){
        TTAdNative adNative = TTSdkManager.getInstance().createAdNative(context);
        // Without a native object no request can be made, so the loader reports -1 and stops.
        if(adNative == null){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        float versionDensity = ADSuyiSdk.getInstance().getInitiallyDensity();

        float expectWidth = extraData.getAdWidth() / versionDensity;
        float expectHeight = extraData.getAdHeight() / versionDensity;

        int imageWidth = extraData.getAdWidth();
        int imageHeight = extraData.getAdHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectWidth, expectHeight)
                .setImageAcceptedSize(imageWidth, imageHeight);
        AdSlot slot = builder.build();
        adNative.loadBannerExpressAd(slot, new BannerAdLoadListener(this));
    }

    TTNativeExpressAd expressAd;
    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        TTSdkManager.getInstance().addInitCallback(this);
    }

    @Override
    public void success() {
        // Guards against success() arriving without the arguments stored by adapterLoadAd; codeId
        // itself is not checked.
        if(context != null && extraData != null) {
            loadBannerAd(context, codeId, extraData);
        }else{
            callFailed(-1, "广告请求配置异常");
        }
    }

    @Override
    public void fail(int errorCode, String msg) {
        callFailed(errorCode, msg);
    }

    @Override
    public void adapterRelease() {
        // Removes the init registration made in adapterLoadAd before destroying any loaded ad.
        TTSdkManager.getInstance().removeInitCallback(this);
        if(expressAd != null){
            expressAd.destroy();
        }
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {
        if(expressAd == null || adContainer == null){
            return;
        }
        // Old child views are cleared first, so the express view is added to an empty container.
        adContainer.removeAllViews();
        ADSuyiViewUtil.addAdViewToAdContainer(adContainer, expressAd.getExpressAdView());

        expressAd.setExpressInteractionListener(new BannerExpressInteractionListener(this));
        expressAd.setExpressInteractionListener(new BannerAdInteractionListener(this));
        // The dislike callback needs an Activity, so it is attached only when the stored load
        // context is one; instanceof already rejects null.
        if(context != null && context instanceof Activity){
            expressAd.setDislikeCallback((Activity) context, new BannerDislikeCallback(this));
        }
        // Rendering comes last, after the view is in the container and the listeners are set.
        expressAd.render();
    }

    @Override
    public boolean hasExpired() {
        // An ad counts as expired when nothing is loaded, the mediation manager is missing, or the
        // manager reports not ready.
        return expressAd == null
                || expressAd.getMediationManager() == null
                || !expressAd.getMediationManager().isReady();
    }
}
