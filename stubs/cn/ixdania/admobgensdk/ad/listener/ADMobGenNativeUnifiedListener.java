// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener): outcome of loading native ads.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenNativeUnifiedListener extends ADMobGenNativeListener {
}
