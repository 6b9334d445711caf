// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterBaseAdListener): passes an adapter's events on
// to the app's listener.
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public abstract class ADSuyiAdapterBaseAdListener<T extends ADSuyiAdListener> {
    private final String posId;
    private final T adListener;

    public ADSuyiAdapterBaseAdListener(String posId, T adListener) {
        this.posId = posId;
        this.adListener = adListener;
    }

    public String getPosId() {
        return posId;
    }

    public T getAdListener() {
        return adListener;
    }

    public abstract String getPlatform();

    public void onAdFailed(int errorCode, String reason) {
        if (adListener != null) {
            adListener.onAdFailed(new ADSuyiError(errorCode, reason));
        }
    }
}
