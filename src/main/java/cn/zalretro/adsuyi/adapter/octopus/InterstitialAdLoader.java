/*
 * Loads and shows an Octopus interstitial and forwards bidding results to it. adapterLoadAd must
 * run before adapterShow or adapterBiddingResult, which return quietly while interstitialAd is
 * null.
 */
package cn.zalretro.adsuyi.adapter.octopus;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.octopus.bidding.BiddingHelper;

import com.octopus.ad.InterstitialAd;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {
    InterstitialAd interstitialAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        interstitialAd = new InterstitialAd(context, posId, new InterstitialListener(this));
        interstitialAd.openAdInNativeBrowser(true);
        interstitialAd.loadAd();
    }

    @Override
    public void adapterShow(Context context) {
        // instanceof is false for null, so a null context also ends here and is reported through
        // callFailed with code -1.
        if (!(context instanceof Activity)) {
            callFailed(-1,"当前传入的非Activity");
            return;
        }

        if (interstitialAd == null || context == null) return;

        interstitialAd.show((Activity) context);
    }

    @Override
    public void adapterRelease() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void adapterBiddingResult(int state, ArrayList<Double> secondPrice) {
        if (interstitialAd == null) {
            return;
        }

        // State 99 sends the win notice with the second-price list. Other states go to the loss
        // notice together with the state itself.
        if (state == 99) {
            BiddingHelper.sendWinNotice(interstitialAd, secondPrice);
        } else {
            BiddingHelper.sendLossNotice(interstitialAd,state,secondPrice);
        }
    }
}
