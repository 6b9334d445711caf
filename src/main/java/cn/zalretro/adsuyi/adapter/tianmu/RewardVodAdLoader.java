/*
 * Wraps the Tianmu rewarded-video SDK. Loading applies mute and shake-disable and, when it is
 * non-empty, passes the reward custom string as server-verification extra info. It then requests
 * the ad through a listener bound to this loader. Show, bidding and expiry all rely on adInfo,
 * which other package code must set after loading.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.tianmu.util.BiddingReporter;

import com.tianmu.ad.RewardAd;
import com.tianmu.ad.bean.RewardAdInfo;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    private RewardAd rewardAd;
    /**
     * Null until assigned elsewhere; while it is null, show and bidding are skipped and hasExpired
     * returns true.
     */
    RewardAdInfo adInfo;

    @Override
    public void adapterBiddingResult(int winnerPrice, ArrayList<Double> secondPrices) {
        if (adInfo == null) return;
        // Exactly 99 selects the report without prices; any other winning price is forwarded along
        // with the second-price list.
        if (winnerPrice == 99) {
            BiddingReporter.reportBiddingResult(adInfo);
        } else {
            BiddingReporter.reportBiddingResult(adInfo, winnerPrice, secondPrices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        rewardAd = new RewardAd(context);
        if (extraData != null) {
            rewardAd.setMute(extraData.isMute());
            rewardAd.setSensorDisable(extraData.isAdShakeDisable());

            String rewardCustom = extraData.getRewardCustom();
            // TextUtils.isEmpty treats both null and zero-length strings as empty, so neither
            // reaches the SDK.
            if (!TextUtils.isEmpty(rewardCustom)) {
                rewardAd.setServerVerificationExtraInfo(rewardCustom);
            }
        }
        rewardAd.setListener(new RewardAdListener(this));
        rewardAd.loadAd(appId);
    }

    @Override
    public void adapterShow(Context context) {
        if (adInfo != null) {
            adInfo.showRewardAd(context);
        }
    }

    @Override
    public void adapterRelease() {
        if (rewardAd != null) {
            rewardAd.release();
        }
        if (adInfo != null) {
            adInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        // The ad counts as expired both when none was stored and when the SDK reports it is no
        // longer available.
        return adInfo == null || !adInfo.isAvailable();
    }

}
