/*
 * Loads an Octopus reward video, shows it on an Activity and forwards bidding outcomes. Every call
 * after load checks rewardVideoAd, so calls made before adapterLoadAd do nothing.
 */
package cn.zalretro.adsuyi.adapter.octopus;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.octopus.bidding.BiddingHelper;

import com.octopus.ad.RewardVideoAd;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {
    RewardVideoAd rewardVideoAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        rewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoListener(this));
        rewardVideoAd.openAdInNativeBrowser(true);
        rewardVideoAd.loadAd();
    }

    @Override
    public void adapterShow(Context context) {
        // A null context also fails instanceof, so it is reported through callFailed with code -1.
        if (!(context instanceof Activity)) {
            callFailed(-1,"当前传入的非Activity");
            return;
        }
        if (rewardVideoAd == null) return;

        rewardVideoAd.show((Activity)context);
    }

    @Override
    public void adapterBiddingResult(int state, ArrayList<Double> secondPrice){
        if (rewardVideoAd == null) {
            return;
        }

        // State 99 takes the win path. The state value is forwarded only with loss notices.
        if (state == 99) {
            BiddingHelper.sendWinNotice(rewardVideoAd, secondPrice);
        } else {
            BiddingHelper.sendLossNotice(rewardVideoAd,state,secondPrice);
        }
    }

    @Override
    public void adapterRelease() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }
}
