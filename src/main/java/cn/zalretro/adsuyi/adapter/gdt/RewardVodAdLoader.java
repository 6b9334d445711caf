/*
 * Loads and shows a GDT RewardVideoAD, reporting events to a RewardVodAdListener bound to this
 * loader. adapterLoadAd builds the ad with the mute setting and optional server-side verification
 * data, then starts the load. adapterShow, hasExpired and the bidding callback all act on the same
 * rewardVideoAd field, and adapterRelease leaves that field in place.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.gdt.util.BiddingHelper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    RewardVideoAD rewardVideoAd;

    @Override
    public void adapterBiddingResult(int eCPM, ArrayList<Double> lurlList) {
        if (rewardVideoAd == null) return;

        // A result of 99 reports a win with no price; any other value reports a loss at that
        // value.
        if (eCPM == 99) {
            BiddingHelper.notifyWin(rewardVideoAd, lurlList);
        } else {
            BiddingHelper.notifyLoss(rewardVideoAd, eCPM, lurlList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        String userId = "";
        String customData = "";
        // These defaults apply when extraData is null.
        boolean mute = true;
        if (extraData != null) {
            userId = extraData.getRewardUserId();
            customData = extraData.getRewardCustom();
            mute = extraData.isMute();
        }

        // The SDK argument is the negation of mute, so a muted request, which is also the default,
        // passes false.
        rewardVideoAd = new RewardVideoAD(context, posId, new RewardVodAdListener(this), !mute);
        // Verification options are attached only when at least one of the two values is non-empty.
        // For example, userId "u1" with an empty customData still sends both, the empty one
        // included.
        if (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(customData)) {
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setUserId(userId)
                    .setCustomData(customData)
                    .build();
            rewardVideoAd.setServerSideVerificationOptions(options);
        }
        rewardVideoAd.loadAD();
    }

    @Override
    public void adapterRelease() {

    }

    @Override
    public void adapterShow(Context context) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    @Override
    public boolean hasExpired() {
        return rewardVideoAd == null || !rewardVideoAd.isValid();
    }
}
