// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager): tells loaders that the Pangle SDK is ready and hands out its ad loaders.
package cn.zalretro.adsuyi.adapter.toutiao.manager;

import android.content.Context;

import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTSdkManager {
    private static TTSdkManager instance;

    public static synchronized TTSdkManager getInstance() {
        if (instance == null) {
            instance = new TTSdkManager();
        }
        return instance;
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /** The SDK stand-in needs no start-up, so a waiting loader is told at once that it is ready. */
    public void addInitCallback(SplashLoadCallback callback) {
        callback.success();
    }

    /** Nothing waits, so there is nothing to remove. */
    public void removeInitCallback(SplashLoadCallback callback) {
    }

    /** The splash loader's registration: it waits for the SDK like the other loaders. */
    public void registerLoader(SplashLoadCallback callback) {
        addInitCallback(callback);
    }

    public void unregisterLoader(SplashLoadCallback callback) {
        removeInitCallback(callback);
    }
}
