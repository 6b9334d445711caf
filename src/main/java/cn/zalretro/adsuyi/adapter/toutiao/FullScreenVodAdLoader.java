/*
 * Loads and shows Toutiao full-screen video ads. Loading follows the init-callback path:
 * adapterLoadAd stores its arguments and registers with TTSdkManager, and success() builds a slot
 * sized to the device screen. The loaded ad is held in fullScreenAd, which adapterShow shows with
 * an interaction listener, hasExpired checks through its mediation manager, and adapterRelease
 * destroys.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;
import cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVodAdLoader extends ADFullScreenVodLoader implements SplashLoadCallback {
    private Context context;
    private String codeId;

    private ADExtraData extraData;
    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        TTSdkManager.getInstance().addInitCallback(this);
    }
    @Override
    public void success() {
        if(context != null && extraData != null){
            loadFullScreenVodAd(context,codeId,extraData);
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
        TTSdkManager.getInstance().removeInitCallback(this);
        // Destruction goes through the mediation manager; if there is none, nothing is destroyed.
        if(fullScreenAd != null && fullScreenAd.getMediationManager() != null){
            fullScreenAd.getMediationManager().destroy();
        }
    }

    public void loadFullScreenVodAd(Context context, String codeId, ADExtraData extraData){
        TTAdNative adNative = TTSdkManager.getInstance().createAdNative(context);
        if(adNative == null){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        // Sizes come from the device display, not from extraData. A 1080x2340 px screen at density
        // 2.75 gives an express size of about 392.7x850.9 dp, and the image size is the full pixel
        // size.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;

        // Orientation defaults to 1; only a value of exactly 2 in extraData switches it to 2, and
        // any other value keeps 1.
        int orientation = 1;
        if(2 == extraData.getScreenOrientation()){
            orientation = 2;
        }

        float expectWidth = screenWidth / density;
        float expectHeight = screenHeight / density;

        int imageWidth = screenWidth;
        int imageHeight = screenHeight;

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectWidth, expectHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setOrientation(orientation);
        AdSlot slot = builder.build();
        adNative.loadFullScreenVideoAd(slot, new FullScreenVodAdLoadListener(this));
    }

    /**
     * Package-visible holder for the loaded ad; it stays null until something assigns it, and
     * adapterShow, hasExpired and adapterRelease all read it.
     */
    TTFullScreenVideoAd fullScreenAd;

    @Override
    public void adapterShow(Context context) {
        // Showing needs an Activity; with a non-Activity context or no loaded ad, the call does
        // nothing and reports nothing.
        if(fullScreenAd != null && context instanceof Activity){
            fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenVodAdInteractionListener(this));
            fullScreenAd.showFullScreenVideoAd((Activity) context);
        }
    }
    @Override
    public boolean hasExpired() {
        return fullScreenAd == null
                || fullScreenAd.getMediationManager() == null
                || !fullScreenAd.getMediationManager().isReady();
    }
}
