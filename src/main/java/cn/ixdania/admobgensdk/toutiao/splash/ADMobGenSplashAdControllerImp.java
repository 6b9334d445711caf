/*
 * Shows Toutiao splash ads inside a full-screen container that this controller builds.
 * createSplashContainer must run first, because loadAd returns false while no container exists.
 * loadAd then releases the previous request through destroyAd and builds a 1080 by 1920 AdSlot
 * from the configuration's splash id. It gets a fresh TTAdNative and calls loadSplashAd with a
 * SplashListener that receives the container and the caller's listener. destroyAd keeps the
 * container, so later loads reuse it.
 */
package cn.ixdania.admobgensdk.toutiao.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.SplashListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    private TTAdNative adNative;
    /**
     * Created once and never cleared by destroyAd, so every load on this controller renders into
     * the same layout.
     */
    private RelativeLayout splashContainer;

    private SplashListener splashCallback;

    private TTAdNative getAdNative(IADMobGenAd adMobGenAd) {
        if (adNative == null) {
            TTAdManager adManager = SdkInitImp.getAdManager();
            if (adManager == null)
                return null;
            adNative = adManager.createAdNative(adMobGenAd.getActivity());
        }
        return adNative;
    }

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd adMobGenAd) {
        // If the container already exists it is returned as is, even for a null or destroyed ad.
        // With no container and an unusable ad, the method returns null.
        if (adMobGenAd != null && !adMobGenAd.isDestroy() && splashContainer == null) {
            splashContainer = new RelativeLayout(adMobGenAd.getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            splashContainer.setLayoutParams(layoutParams);
            // The empty click listener makes the container consume taps, so they do not reach the
            // views below it.
            splashContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//此处为空，屏蔽底部点击功能
                }
            });
        }
        return splashContainer;
    }

    @Override
    public void destroyAd() {
        if (adNative != null)
            adNative = null;
        if (splashCallback != null) {
            splashCallback.release();
            splashCallback = null;
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, ADMobGenSplashAdListener splashAdListener) {
        if (splashContainer != null) {
            // This runs before the argument checks, so even a rejected call releases the previous
            // listener and drops the cached TTAdNative. getAdNative then builds a new one for the
            // current activity.
            destroyAd();
            if (adMobGenAd == null || adMobGenAd.isDestroy() || configuration == null)
                return false;

            String adID = configuration.getSplashId(adMobGenAd.getAdIndex());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            TTAdNative ttAdNative = getAdNative(adMobGenAd);
            if (ttAdNative == null)
                return false;
            splashCallback = new SplashListener(splashContainer, splashAdListener);
            // Timeout passed to loadSplashAd, 3000 by default. An ADMobGenSplashView supplies its
            // own value, which the cast truncates to int.
            int platformWaitTime = 3000;
            if (adMobGenAd instanceof ADMobGenSplashView)
                platformWaitTime = (int)((ADMobGenSplashView) adMobGenAd).getPlatformTimeOut();

            ttAdNative.loadSplashAd(adSlot, splashCallback, platformWaitTime);
            return true;
        }
        return false;
    }
}
