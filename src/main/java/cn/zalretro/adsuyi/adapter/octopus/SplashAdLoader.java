/*
 * Loads an Octopus splash ad, shows it in a container supplied by the caller, reports bidding
 * results and destroys the ad on release. Each step does nothing until adapterLoadAd has created
 * splashAd.
 */
package cn.zalretro.adsuyi.adapter.octopus;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.octopus.bidding.BiddingHelper;

import com.octopus.ad.SplashAd;

import java.util.ArrayList;
import java.util.List;

public class SplashAdLoader extends ADSplashLoader {
    long loadStartTime;
    List<Long> timeList;

    SplashAd splashAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        splashAd = new SplashAd(context, posId, new SplashListener(this));
        splashAd.openAdInNativeBrowser(true);
        splashAd.loadAd();
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        // Needs both a container and a loaded ad. Otherwise show returns without reporting a
        // failure.
        if(viewGroup != null && splashAd != null){
            splashAd.showAd(viewGroup);
        }
    }

    @Override
    public void adapterRelease() {
        if(splashAd != null){
            splashAd.destroy();
        }
    }

    @Override
    public void adapterBiddingResult(int state, ArrayList<Double> secondPrice) {
        if (splashAd == null) {
            return;
        }

        // State 99 selects the win notice. Any other state is sent with the loss notice.
        if (state == 99) {
            BiddingHelper.sendWinNotice(splashAd, secondPrice);
        } else {
            BiddingHelper.sendLossNotice(splashAd,state,secondPrice);
        }
    }
}
