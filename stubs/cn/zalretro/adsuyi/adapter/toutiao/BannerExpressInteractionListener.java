// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.BannerExpressInteractionListener): passes the shown banner's events to its loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class BannerExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    private final BannerAdLoader loader;

    BannerExpressInteractionListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, int type) {
        loader.callClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        loader.callExpose();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        loader.callFailed(code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
    }
}
