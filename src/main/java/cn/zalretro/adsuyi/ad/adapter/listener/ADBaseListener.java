/*
 * Adapts platform callbacks to the caller's listener for one position and platform name. Click and
 * expose events pass through unchanged, failures are unpacked into a code and a message, and
 * closes also notify the shared position manager.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.internal.manager.AdPosManager;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterBaseAdListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public class ADBaseListener<T extends ADSuyiAdListener> extends ADSuyiAdapterBaseAdListener<T> implements ADSuyiAdListener {

    private String platform;

    public ADBaseListener(String posId, String platform, T adListener) {
        super(posId, adListener);
        this.platform = platform;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public void onAdFailed(ADSuyiError error) {
        // Splits the error object into code and text for the base class's two-argument failure
        // callback.
        super.onAdFailed(error.getCode(), error.getError());
    }

    @Override
    public void onAdClick(ADSuyiAdInfo suyiAdInfo) {
        getAdListener().onAdClick(suyiAdInfo);
    }

    @Override
    public void onAdClose(ADSuyiAdInfo suyiAdInfo) {
        // A null info still reaches the caller's listener below; only the position manager is
        // skipped, since it needs a position id.
        if(suyiAdInfo != null){
            AdPosManager.getInstance().onAdClose(suyiAdInfo.getPosId());
        }
        getAdListener().onAdClose(suyiAdInfo);
    }

    @Override
    public void onAdExpose(ADSuyiAdInfo suyiAdInfo) {
        getAdListener().onAdExpose(suyiAdInfo);
    }
}
