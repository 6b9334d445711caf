/*
 * Requests unified native feed ads from the Toutiao ad SDK, like the plain native controller but
 * with a fixed 699 by 388 image size and an id from getNativeUnifiedId. loadAd checks its inputs,
 * builds the AdSlot, fetches the lazily cached TTAdNative and starts loadFeedAd with a
 * NativeUnifiedFeedListener that it records. destroyAd releases the recorded listeners and forgets
 * the TTAdNative, so the next loadAd creates fresh ones.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.NativeUnifiedFeedListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenNativeUnifiedAdControllerImp implements IADMobGenNativeUnifiedAdController {

    private TTAdNative adNative;
    /**
     * Listeners still attached to outstanding requests; the field is null between destroyAd and
     * the next loadAd.
     */
    private List<NativeUnifiedFeedListener> feedListeners = new ArrayList<>();

    /**
     * Cached per controller, so the activity of the first load is used until destroyAd resets the
     * field. Returns null when the SDK manager is unavailable.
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

    /**
     * Does nothing for this network.
     */
    @Override
    public void resume() {

    }

    @Override
    public void destroyAd() {
        try {
            adNative = null;
            //feedAdListeners管理回调
            if (feedListeners != null) {
                // An exception from one release skips the remaining releases and the clear,
                // because the catch is outside the loop.
                for (int i = 0; i < feedListeners.size(); i++) {
                    feedListeners.get(i).release();
                }
                feedListeners.clear();
                // The next load starts a new list for its listeners.
                feedListeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(int count, IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, ADMobGenNativeUnifiedListener unifiedNativeListener) {
        // Unlike the plain native controller, this one also rejects a null listener.
        if (adMobGenAd == null || adMobGenAd.isDestroy() || configuration == null || unifiedNativeListener == null)
            return false;
        String adID = configuration.getNativeUnifiedId(adMobGenAd.getAdIndex());

        // The count is raised to at least one; for example, 0 or -3 becomes 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(699, 388)
                .setAdCount(Math.max(1, count))
                .build();

        TTAdNative ttAdNative = getAdNative(adMobGenAd);
        if (ttAdNative == null)
            return false;
        NativeUnifiedFeedListener callback = new NativeUnifiedFeedListener(unifiedNativeListener);
        ttAdNative.loadFeedAd(adSlot, callback);
        if (feedListeners == null)
            feedListeners = new ArrayList<>();
        feedListeners.add(callback);
        return true;
    }
}
