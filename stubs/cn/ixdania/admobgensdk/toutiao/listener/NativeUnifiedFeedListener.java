// Stand-in for the AdMobGen Pangle (toutiao) adapter (cn.ixdania.admobgensdk.toutiao.listener.NativeUnifiedFeedListener): passes the outcome of a Pangle feed request to
// the app's listener.
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;

public class NativeUnifiedFeedListener extends NativeFeedListener {
    public NativeUnifiedFeedListener(ADMobGenNativeUnifiedListener listener) {
        super(listener);
    }
}
