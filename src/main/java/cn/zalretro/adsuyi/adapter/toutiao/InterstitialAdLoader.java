/*
 * Serves interstitials through the Toutiao full-screen video API, with an optional automatic
 * close. Loading follows the same init-callback path as the other loaders, and loadFullScreenAd
 * also reads showCloseView and closeTime from the extra map. When showCloseView is set,
 * adapterShow registers a lifecycle listener for a list of SDK activity class names before
 * showing. startAutoClose starts AutoCloseHelper with the held activity and closeTime, and
 * releaseAutoClose unregisters the listener and finishes any held activity.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.manager.LifecycleManager;
import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;
import cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager;
import cn.zalretro.adsuyi.adapter.toutiao.util.AutoCloseHelper;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader extends ADInterstitialLoader implements SplashLoadCallback {
    private Context context;
    private String codeId;

    private ADExtraData extraData;
    /**
     * Read from the extra map at load time, default false; it decides in adapterShow whether the
     * lifecycle listener is registered.
     */
    boolean showCloseView;
    /**
     * Read from the extra map, default 0, and handed to AutoCloseHelper by startAutoClose.
     */
    private int closeTime;
    private void loadFullScreenAd(Context context, String codeId, ADExtraData extraData){
        TTAdNative adNative = TTSdkManager.getInstance().createAdNative(context);
        if(adNative == null){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        // Both values are read only after createAdNative succeeds, so a failed attempt leaves them
        // at their earlier values.
        this.showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
        this.closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);

        int orientation = 1;
        if(2 == extraData.getScreenOrientation()){
            orientation = 2;
        }

        // The express size is a fixed 500x500 whatever the extra data holds; no ad count or image
        // size is set on this slot.
        float expectWidth = 500;
        float expectHeight = 500;

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(expectWidth, expectHeight)
                .setSupportDeepLink(true)
                .setOrientation(orientation);

        AdSlot slot = builder.build();

        adNative.loadFullScreenVideoAd(slot, new InterstitialAdLoadListener(this));
    }

    /**
     * Activity held for the auto-close logic; releaseAutoClose finishes it and clears the
     * reference.
     */
    Activity activity;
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
            loadFullScreenAd(context, codeId, extraData);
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
        // Auto-close cleanup runs first, so the lifecycle listener is unregistered and any held
        // activity finished before the ad is destroyed.
        releaseAutoClose();
        TTSdkManager.getInstance().removeInitCallback(this);
        if(interstitialAd != null && interstitialAd.getMediationManager() != null){
            interstitialAd.getMediationManager().destroy();
        }
    }


    TTFullScreenVideoAd interstitialAd;

    @Override
    public void adapterShow(Context context) {
        if(showCloseView){
            // Class names of the SDK's full-screen activities in portrait and landscape; the
            // lifecycle listener is registered for these names.
            List<String> list = new ArrayList<>();
            list.add("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity");
            list.add("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity");
            list.add("com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity");
            list.add("com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoLandscapeActivity");
            list.add("com.byted.pangle.m.Stub_Standard_Portrait_Activity");
            list.add("com.byted.pangle.m.Stub_Standard_Landscape_Activity");
            LifecycleManager.getInstance().register(list, new InterstitialActivityLifecycleListener(this));
        }
        // The listener above is registered even when this check fails and nothing is shown;
        // releaseAutoClose undoes it.
        if(interstitialAd != null && context instanceof Activity){
            interstitialAd.setFullScreenVideoAdInteractionListener(new InterstitialAdInteractionListener(this));
            interstitialAd.showFullScreenVideoAd((Activity) context);
        }
    }
    @Override
    public boolean hasExpired() {
        return interstitialAd == null
                || interstitialAd.getMediationManager() == null
                || !interstitialAd.getMediationManager().isReady();
    }

    /**
     * Can run more than once: the activity is nulled after finish, so a second call only
     * unregisters again.
     */
    public void releaseAutoClose(){
        LifecycleManager.getInstance().unRegister();
        if(activity != null){
            activity.finish();
            activity = null;
        }
    }

    /**
     * Uses whatever activity is held at call time, which may be null.
     */
    final void startAutoClose(){
        AutoCloseHelper.start(activity, closeTime, new InterstitialAutoCloseListener(this));
    }
}
