/*
 * Requests a single rewarded video from the Toutiao ad SDK. loadAd takes the reward-video id for
 * the ad's index, chooses the orientation and sizes the slot to the screen of the ad's activity.
 * It then starts loadRewardVideoAd with a RewardVideoListener that wraps the caller's callback.
 * The TTAdNative is created lazily and cached until destroyAd, which also releases the listener.
 */
package cn.ixdania.admobgensdk.toutiao.rewardvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.RewardVideoListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {

    private TTAdNative adNative;

    /**
     * Only the latest request's listener is kept: a second loadAd replaces this reference, so
     * destroyAd releases only that one.
     */
    private RewardVideoListener rewardVodCallback;

    /**
     * Returns null while SdkInitImp has no TTAdManager, and loadAd then returns false.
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
            if (rewardVodCallback != null) {
                rewardVodCallback.release();
                rewardVodCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack iadMobGenVideoListener) {
        if (adMobGenAd == null || adMobGenAd.isDestroy() || configuration == null)
            return false;

        String adID = configuration.getRewardVodId(adMobGenAd.getAdIndex());
        // Orientation stays 2 for horizontal ads and for ads that are not ADMobGenRewardVod. It
        // becomes 1 only when an ADMobGenRewardVod reports that it is not horizontal.
        int orientation = 2;
        if (adMobGenAd instanceof ADMobGenRewardVod && !((ADMobGenRewardVod) adMobGenAd).isHorizontal())
            orientation = 1;
        int width = ADMobGenSDK.instance().getScreenWidth(adMobGenAd.getActivity());
        int height = ADMobGenSDK.instance().getScreenHeight(adMobGenAd.getActivity());
        // Dividing screen pixels by density gives the express view size in density-independent
        // units, while the image size stays in pixels. For example, a 1080 by 2340 screen at
        // density 3.0 gives 360 by 780.
        float density = adMobGenAd.getActivity().getResources().getDisplayMetrics().density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width / density, height / density)
                .setImageAcceptedSize(width, height)
                .setRewardName("") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(orientation) //设置横竖屏
                .build();

        TTAdNative ttAdNative = getAdNative(adMobGenAd);
        if (ttAdNative == null)
            return false;
        rewardVodCallback = new RewardVideoListener(iadMobGenVideoListener);
        ttAdNative.loadRewardVideoAd(adSlot, rewardVodCallback);

        // true means the request was sent; success or failure comes back through the listener.
        return true;
    }
}
