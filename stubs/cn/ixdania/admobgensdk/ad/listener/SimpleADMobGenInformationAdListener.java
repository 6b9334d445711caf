// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener): events of a feed
// ad, each doing nothing unless overridden.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

public abstract class SimpleADMobGenInformationAdListener {
    public void onADReceiv(IADMobGenInformation information) {
    }

    public void onADExposure(IADMobGenInformation information) {
    }

    public void onADClick(IADMobGenInformation information) {
    }

    public void onADClose(IADMobGenInformation information) {
    }

    public void onADRenderFailed(IADMobGenInformation information) {
    }

    public void onADFailed(String error) {
    }
}
