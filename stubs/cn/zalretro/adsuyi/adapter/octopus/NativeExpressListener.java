// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.NativeExpressListener): turns a loaded Octopus native ad into an ADSuyi native info whose view the platform renders.
package cn.zalretro.adsuyi.adapter.octopus;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;

import com.octopus.ad.NativeAdEventListener;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;

import java.util.Collections;

class NativeExpressListener implements NativeAdListener {
    private final NativeAdLoader loader;
    private final ADExtraData extraData;

    NativeExpressListener(NativeAdLoader loader, ADExtraData extraData) {
        this.loader = loader;
        this.extraData = extraData;
    }

    /** The ad's own view is the express view. */
    static class ExpressInfo extends ADBaseNativeInfo<NativeAdResponse> implements ADSuyiNativeExpressAdInfo {
        ExpressInfo(NativeAdResponse ad) {
            super(ad);
        }

        @Override
        public boolean isNativeExpress() {
            return true;
        }

        @Override
        public View getNativeExpressAdView(ViewGroup container) {
            return getAdInfo().getNativeView();
        }

        @Override
        public void render(ViewGroup container) {
        }
    }

    @Override
    public void onAdLoaded(NativeAdResponse ad) {
        if (ad == null) {
            loader.callFailed(-1, "octopus: no ad");
            return;
        }
        final ExpressInfo info = new ExpressInfo(ad);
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
