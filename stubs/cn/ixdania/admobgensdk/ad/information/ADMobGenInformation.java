// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.information.ADMobGenInformation): loads feed ads. No ad is ever
// served here: loadAd() reports onADFailed (posted to the main thread).
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.entity.TTNativeExpressParam;

public class ADMobGenInformation implements IADMobGenAd {
    private final Activity activity;
    private final int informationAdType;
    private final int adIndex;
    private SimpleADMobGenInformationAdListener listener;
    private TTNativeExpressParam expressParam;
    private boolean destroyed;

    public ADMobGenInformation(Activity activity, int informationAdType, int adIndex) {
        this.activity = activity;
        this.informationAdType = informationAdType;
        this.adIndex = adIndex;
    }

    public void setTTNativeExpressParam(TTNativeExpressParam param) {
        expressParam = param;
    }

    public void setListener(SimpleADMobGenInformationAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onADFailed("no ad");
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    @Override
    public int getInformationOrNativeType() {
        return informationAdType;
    }
}
