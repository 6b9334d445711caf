// Stand-in for the Tianmu ad SDK (its ad base): an ad that loads nothing; loadAd() reports onAdFailed (posted to the main
// thread).
package com.tianmu.ad;

import android.os.Handler;
import android.os.Looper;

import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.AdListener;

public abstract class BaseAd<L extends AdListener<?>> {
    private L listener;
    private boolean mute;
    private boolean sensorDisable;

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setSensorDisable(boolean disable) {
        sensorDisable = disable;
    }

    public void loadAd(String posId) {
        loadAd(posId, 1);
    }

    public void loadAd(String posId, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(new TianmuError(TianmuError.NO_AD, "no ad"));
            }
        });
    }

    public void release() {
        listener = null;
    }
}
