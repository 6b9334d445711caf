/*
 * Loads a GDT splash ad in one of two forms picked by the ad type in extraData. The type "flow"
 * requests one NativeExpressAD through SplashExpressAdListener, and any other type fetches a
 * SplashAD without showing it. The stored adType then routes bidding results, adapterShow and
 * hasExpired to either flowAd or splashAd. flowAd is never assigned within this class.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.gdt.ad.FlowSplashAd;
import cn.zalretro.adsuyi.adapter.gdt.util.BiddingHelper;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.List;

public class SplashAdLoader extends ADSplashLoader {

    private String adType;

    long loadTime;
    List<Long> timestamps;
    SplashAD splashAd;
    FlowSplashAd flowAd;

    @Override
    public void adapterBiddingResult(int eCPM, ArrayList<Double> lurlList) {
        // A result of 99 reports a win; any other value reports a loss at that value. Nothing is
        // reported when the active form's ad is missing.
        if ("flow".equals(adType)) {
            if (flowAd == null) return;
            if (eCPM == 99) {
                BiddingHelper.notifyWin(flowAd.getAd(), lurlList);
            } else {
                BiddingHelper.notifyLoss(flowAd.getAd(), eCPM, lurlList);
            }
        } else {
            if (splashAd == null) return;
            if (eCPM == 99) {
                BiddingHelper.notifyWin(splashAd, lurlList);
            } else {
                BiddingHelper.notifyLoss(splashAd, eCPM, lurlList);
            }
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        // extraData must not be null here, though loadSplashAd still checks it. A null type takes
        // the SplashAD path.
        adType = extraData.getAdType();
        if ("flow".equals(adType)) {
            loadFlowAd(context, posId, extraData);
        } else {
            loadSplashAd(context, posId, extraData);
        }
    }

    private void loadFlowAd(Context context, String posId, ADExtraData extraData) {
        // The flow form uses a fixed size and a count of 1; extraData is not consulted.
        NativeExpressAD ad = new NativeExpressAD(context, new ADSize(-1, -2), posId, new SplashExpressAdListener(this));
        ad.loadAD(1);
    }

    private void loadSplashAd(Context context, String posId, ADExtraData extraData) {
        String userId = "";
        String customData = "";
        if (extraData != null) {
            userId = extraData.getRewardUserId();
            customData = extraData.getRewardCustom();
        }
        splashAd = new SplashAD(context, posId, new SplashAdListener(this), 5000);
        // The same rule as in the reward loader applies: options are sent when either userId or
        // customData is non-empty.
        if (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(customData)) {
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setUserId(userId)
                    .setCustomData(customData)
                    .build();
            splashAd.setServerSideVerificationOptions(options);
        }
        // The reward listener is registered before fetchAdOnly, so it is in place for the fetched
        // ad; adapterShow later puts the ad into a container.
        splashAd.setRewardListener(new SplashRewardListener(this));
        splashAd.fetchAdOnly();
    }

    @Override
    public void adapterRelease() {

    }

    @Override
    public void adapterShow(ViewGroup container) {
        if ("flow".equals(adType)) {
            if (flowAd != null) {
                flowAd.showAd(container);
            }
        } else {
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        }
    }

    @Override
    public boolean hasExpired() {
        if ("flow".equals(adType)) {
            return flowAd == null || !flowAd.isValid();
        } else {
            return splashAd == null || !splashAd.isValid();
        }
    }
}
