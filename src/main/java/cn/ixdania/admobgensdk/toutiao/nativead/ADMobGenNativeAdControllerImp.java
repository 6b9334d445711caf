/*
 * Requests native feed ads from the Toutiao ad SDK (com.bytedance openadsdk) and keeps track of
 * the feed listeners it hands out. loadAd builds an AdSlot from the configuration's native id and
 * the ad's image size. It gets a TTAdNative lazily through getAdNative and starts loadFeedAd with
 * a new NativeFeedListener that wraps the caller's listener. destroyAd drops the cached TTAdNative
 * and releases the tracked listeners, and a later loadAd rebuilds both.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.NativeFeedListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenNativeAdControllerImp implements IADMobGenNativeAdController {

    private TTAdNative adNative;
    /**
     * Holds the listeners passed to loadFeedAd since the last destroyAd so they can be released
     * there; destroyAd sets it to null and loadAd recreates it.
     */
    private List<NativeFeedListener> feedListeners = new ArrayList<>();

    /**
     * Creates the TTAdNative once, from the shared TTAdManager and the ad's activity, and reuses
     * it until destroyAd. It returns null while SdkInitImp has no manager, which makes loadAd
     * return false.
     */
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
    public void destroyAd() {
        try {
            adNative = null;
            //feedAdListeners管理回调
            if (feedListeners != null) {
                // If one release throws, the catch below ends the loop, so the remaining listeners
                // are neither released nor cleared.
                for (int i = 0; i < feedListeners.size(); i++) {
                    feedListeners.get(i).release();
                }
                feedListeners.clear();
                // After this, the next loadAd starts a new list for its listeners.
                feedListeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(int count, IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, ADMobGenNativeListener nativeListener) {
        if (adMobGenAd == null || adMobGenAd.isDestroy() || configuration == null)
            return false;

        String adID = configuration.getNativeId(adMobGenAd.getAdIndex(), adMobGenAd.getInformationOrNativeType());
        // Default requested image size. It is replaced only when the ad is an ADMobGenNative with
        // both width and height above zero; for example, 0 by 300 keeps 699 by 388.
        int imgW = 699, imgH = 388;
        if (adMobGenAd instanceof ADMobGenNative) {
            ADMobGenNative nativeAd = (ADMobGenNative) adMobGenAd;
            if (nativeAd.getAdImageWidth() > 0 && nativeAd.getAdImageHeight() > 0) {
                imgW = nativeAd.getAdImageWidth();
                imgH = nativeAd.getAdImageHeight();
            }
        }
        // Math.max raises a count of zero or less to one, so at least one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imgW, imgH)
                .setAdCount(Math.max(1, count))
                .build();

        TTAdNative ttAdNative = getAdNative(adMobGenAd);
        if (ttAdNative == null)
            return false;

        NativeFeedListener callback = new NativeFeedListener(nativeListener);
        ttAdNative.loadFeedAd(adSlot, callback);
        if (feedListeners == null)
            feedListeners = new ArrayList<>();
        feedListeners.add(callback);

        // true only means the request was issued; results arrive later through the callback.
        return true;
    }
}
