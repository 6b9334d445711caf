// Stand-in for the AdMobGen Pangle (toutiao) adapter (cn.ixdania.admobgensdk.toutiao.listener.SplashListener): shows a loaded Pangle splash in the
// container and passes the outcome to the app's listener.
package cn.ixdania.admobgensdk.toutiao.listener;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class SplashListener implements TTAdNative.CSJSplashAdListener {
    private RelativeLayout container;
    private ADMobGenSplashAdListener listener;

    public SplashListener(RelativeLayout container, ADMobGenSplashAdListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        if (listener == null || container == null) {
            return;
        }
        listener.onADReceiv();
        ad.showSplashView(container);
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        if (listener != null) {
            listener.onADFailed(error == null ? "" : error.getCode() + ":" + error.getMsg());
        }
    }

    public void release() {
        container = null;
        listener = null;
    }
}
