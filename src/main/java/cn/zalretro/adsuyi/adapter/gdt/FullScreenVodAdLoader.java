/*
 * Loads a GDT full-screen interstitial and shows it on an Activity, with events going to a
 * FullScreenVodAdListener bound to this loader. The single interstitialAd field links load, show,
 * expiry and release. Once release has destroyed it and cleared the field, show does nothing and
 * hasExpired reports true.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class FullScreenVodAdLoader extends ADFullScreenVodLoader {

    UnifiedInterstitialAD interstitialAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        /*
         * 步骤1：初始化InterstitialAD
         */
        interstitialAd = new UnifiedInterstitialAD( (Activity)context, posId, new FullScreenVodAdListener(this));
        // extraData must be non-null here, since isMute is read directly. The option is set before
        // loadFullScreenAD so that it applies to the requested ad.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(extraData.isMute())
                .setAutoPlayPolicy(1)
                .build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void adapterShow(Context context) {
        // Showing needs an Activity; any other context, or a call after release, does nothing.
        if (context instanceof Activity && interstitialAd != null) {
            interstitialAd.showFullScreenAD( (Activity)context);
        }
    }

    @Override
    public boolean hasExpired() {
        return interstitialAd == null || !interstitialAd.isValid();
    }

    @Override
    public void adapterRelease() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
