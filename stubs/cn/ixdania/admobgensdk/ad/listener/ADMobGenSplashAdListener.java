// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener): events of a splash ad.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenSplashAdListener {
    void onADReceiv();

    void onADExposure();

    void onADClick();

    void onAdClose();

    void onADFailed(String error);
}
