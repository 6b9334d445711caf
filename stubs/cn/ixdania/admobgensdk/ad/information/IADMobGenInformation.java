// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.information.IADMobGenInformation): a loaded feed ad.
package cn.ixdania.admobgensdk.ad.information;

import android.view.View;

public interface IADMobGenInformation {
    View getInformationAdView();

    void render();
}
