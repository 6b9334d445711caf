// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.ad.FlowSplashAd): a splash shown from a Pangle express feed ad.
package cn.zalretro.adsuyi.adapter.toutiao.ad;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class FlowSplashAd {

    public interface ShowListener {
        void onAdShow();

        void onAdClick();

        void onRenderFail(int code, String msg);
    }

    private final TTNativeExpressAd ad;
    private ShowListener showListener;

    public FlowSplashAd(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public TTNativeExpressAd getAd() {
        return ad;
    }

    public boolean isReady() {
        return ad != null && (ad.getMediationManager() == null || ad.getMediationManager().isReady());
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    /** Puts the ad's view in the container and renders it; its events go to the show listener. */
    public void show(ViewGroup container) {
        if (ad == null || container == null) {
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (showListener != null) showListener.onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                if (showListener != null) showListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (showListener != null) showListener.onRenderFail(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        container.removeAllViews();
        View view = ad.getExpressAdView();
        if (view != null) {
            container.addView(view);
        }
        ad.render();
    }
}
