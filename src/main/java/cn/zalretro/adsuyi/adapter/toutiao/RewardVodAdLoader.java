/*
 * Loads and shows Toutiao rewarded video ads. adapterLoadAd stores its arguments and registers
 * with TTSdkManager for init. success() then builds a screen-sized slot that also carries the
 * reward user id and custom data from extraData. The loaded ad sits in rewardAd, which adapterShow
 * shows with an interaction listener, hasExpired checks through its mediation manager, and
 * adapterRelease destroys.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;
import cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVodAdLoader extends ADRewardLoader implements SplashLoadCallback {

    private Context context;
    private String codeId;

    private ADExtraData extraData;
    private void loadRewardVodAd(Context context, String codeId, ADExtraData extraData){
        TTAdNative adNative = TTSdkManager.getInstance().createAdNative(context);
        if(adNative == null){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        // User id and custom data start as empty strings and are taken from extraData when it is
        // present. They reach the slot through setUserID and setMediaExtra.
        String rewardUserId = "";
        String rewardCustom = "";
        if(extraData != null) {
            rewardUserId = extraData.getRewardUserId();
            rewardCustom = extraData.getRewardCustom();
        }

        // Sizes come from the display. A 1440x3200 px screen at density 4.0 asks for a 360x800 dp
        // express view, and the image size stays at full pixels.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;

        // Only an orientation of exactly 2 in extraData switches the slot to 2; every other value
        // keeps 1.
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
                .setUserID(rewardUserId)
                .setMediaExtra(rewardCustom)
                .setOrientation(orientation);
        AdSlot slot = builder.build();
        adNative.loadRewardVideoAd(slot, new RewardVodAdLoadListener(this));
    }
    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        TTSdkManager.getInstance().addInitCallback(this);
    }

    @Override
    public void success() {
        // A missing context or extra data is reported as -1 and no request is built.
        if(context != null && extraData != null){
            loadRewardVodAd(context, codeId, extraData);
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
        // The ad is destroyed only through its mediation manager, and only when both exist.
        if(rewardAd != null && rewardAd.getMediationManager() != null){
            rewardAd.getMediationManager().destroy();
        }
    }

    /**
     * Package-visible holder for the loaded ad; it stays null until something assigns it.
     */
    TTRewardVideoAd rewardAd;

    @Override
    public void adapterShow(Context context) {
        // A non-Activity context or a missing ad makes the call do nothing, with no error
        // reported.
        if(rewardAd != null && context instanceof Activity){
            rewardAd.setRewardAdInteractionListener(new RewardVodAdInteractionListener(this));
            rewardAd.showRewardVideoAd((Activity) context);
        }
    }
    @Override
    public boolean hasExpired() {
        // Expired means nothing is loaded, there is no mediation manager, or the manager is not
        // ready.
        return rewardAd == null
                || rewardAd.getMediationManager() == null
                || !rewardAd.getMediationManager().isReady();
    }
}
