// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.internal.base.BaseAd): base of the ad request objects. There is no ad
// server here: loadAd() reports onAdFailed (NO_AD) to the listener, posted to the main thread.
package cn.zalretro.adsuyi.internal.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public abstract class BaseAd<L extends ADSuyiAdListener> implements ADSuyiAd {
    private Activity activity;
    private L listener;
    private String onlySupportPlatform;
    private boolean mute;
    private boolean released;
    private ADSuyiExtraParams localExtraParams;

    protected BaseAd(Activity activity) {
        this.activity = activity;
    }

    protected BaseAd(Fragment fragment) {
        this(fragment.getActivity());
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public L getListener() {
        return listener;
    }

    /**
     * The platform is stored but never read in this stub, so ads are not limited to it, unlike the
     * ADSuyi SDK, which loads only from the named platform.
     */
    public void setOnlySupportPlatform(String platform) {
        onlySupportPlatform = platform;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setLocalExtraParams(ADSuyiExtraParams localExtraParams) {
        this.localExtraParams = localExtraParams;
    }

    public ADSuyiExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    public void loadAd(String posId) {
        loadAd(posId, 1);
    }

    /**
     * The stub ignores posId and adNum, while the ADSuyi SDK requests adNum ads for the slot
     * posId.
     */
    public void loadAd(String posId, int adNum) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released && listener != null) {
                listener.onAdFailed(new ADSuyiError(ADSuyiError.NO_AD, "no ad"));
            }
        });
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        released = true;
        listener = null;
        activity = null;
    }
}
