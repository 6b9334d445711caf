// Stand-in for the AdMobGen Pangle (toutiao) adapter (cn.ixdania.admobgensdk.toutiao.listener.NativeUnifiedFeedListener): passes the outcome of a Pangle feed request to
// the app's listener.
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class NativeUnifiedFeedListener implements TTAdNative.FeedAdListener {
    private ADMobGenNativeUnifiedListener listener;

    public NativeUnifiedFeedListener(ADMobGenNativeUnifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (listener != null) {
            listener.onADReceiv(ads == null ? 0 : ads.size());
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onADFailed(code + ":" + message);
        }
    }

    public void release() {
        listener = null;
    }
}
