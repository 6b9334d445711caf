// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener): outcome of loading native ads.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenNativeListener {
    void onADReceiv(int count);

    void onADFailed(String error);
}
