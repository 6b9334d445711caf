// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView): a splash ad view. No ad is ever
// served here: loadAd() reports onADFailed (posted to the main thread).
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

public class ADMobGenSplashView extends RelativeLayout implements IADMobGenAd {
    private final Activity activity;
    private ADMobGenSplashAdListener listener;
    private boolean immersive;
    private boolean destroyed;

    public ADMobGenSplashView(Activity activity, double heightRatio) {
        super(activity);
        this.activity = activity;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setListener(ADMobGenSplashAdListener listener) {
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

    /** How long a platform may take to answer, in milliseconds. */
    public long getPlatformTimeOut() {
        return 3000;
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
        return 0;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }
}
