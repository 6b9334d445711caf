// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ADSuyiSdk): the SDK's global state (context, settings, image loader).
// The stand-in has no ad server: every ad request reports "no ad".
package cn.zalretro.adsuyi;

import android.content.Context;
import android.content.res.Configuration;
import cn.zalretro.adsuyi.config.ADSuyiImageLoader;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

public class ADSuyiSdk {
    private static final ADSuyiSdk INSTANCE = new ADSuyiSdk();

    private Context context;
    private ADSuyiInitConfig config;
    private ADSuyiImageLoader imageLoader;
    private float initiallyDensity;

    public static ADSuyiSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ADSuyiInitConfig config, ADSuyiImageLoader imageLoader) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.imageLoader = imageLoader;
        this.initiallyDensity = context.getResources().getDisplayMetrics().density;
    }

    public Context getContext() {
        return context;
    }

    public ADSuyiInitConfig getConfig() {
        return config;
    }

    public ADSuyiImageLoader getImageLoader() {
        return imageLoader;
    }

    /** The screen density when the SDK started. */
    public float getInitiallyDensity() {
        return initiallyDensity;
    }

    public boolean isDarkMode() {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
