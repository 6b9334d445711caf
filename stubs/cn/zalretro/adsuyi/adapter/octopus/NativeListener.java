// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.NativeListener): turns a loaded Octopus native ad into an ADSuyi native info for the loader.
package cn.zalretro.adsuyi.adapter.octopus;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;

import com.octopus.ad.NativeAdEventListener;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;

import java.util.Collections;

class NativeListener implements NativeAdListener {
    private final NativeAdLoader loader;

    NativeListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(NativeAdResponse ad) {
        if (ad == null) {
            loader.callFailed(-1, "octopus: no ad");
            return;
        }
        final ADNativeInfo<NativeAdResponse> info = new ADNativeInfo<>(ad);
        ad.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onADExposed() {
                info.callExpose();
            }

            @Override
            public void onAdClick() {
                info.callClick();
            }
        });
        loader.callSuccess(Collections.singletonList(info));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loader.callFailed(errorCode, "octopus: no ad");
    }
}
