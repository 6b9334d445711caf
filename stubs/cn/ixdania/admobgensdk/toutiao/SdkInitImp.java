// Stand-in for the AdMobGen Pangle (toutiao) adapter (cn.ixdania.admobgensdk.toutiao.SdkInitImp): gives the Pangle ad manager.
package cn.ixdania.admobgensdk.toutiao;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkInitImp {
    private SdkInitImp() {
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
