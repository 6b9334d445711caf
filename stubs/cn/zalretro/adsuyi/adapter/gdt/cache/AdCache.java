// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.cache.AdCache): keeps interstitial ads and their page listeners by key while InterstitialActivity shows them.
package cn.zalretro.adsuyi.adapter.gdt.cache;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;
import java.util.Map;

public class AdCache {

    /** Told when the cached ad under its key is closed. */
    public interface AdListener {
        void onAdClosed();
    }

    private static AdCache instance;
    private final Map<Integer, UnifiedInterstitialAD> ads = new HashMap<>();
    private final Map<Integer, AdListener> listeners = new HashMap<>();

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public synchronized void put(int key, UnifiedInterstitialAD ad) {
        ads.put(key, ad);
    }

    public synchronized UnifiedInterstitialAD get(int key) {
        return ads.get(key);
    }

    public synchronized void remove(int key) {
        ads.remove(key);
    }

    public synchronized void putListener(int key, AdListener listener) {
        listeners.put(key, listener);
    }

    public synchronized AdListener getListener(int key) {
        return listeners.get(key);
    }

    public synchronized void removeListener(int key) {
        listeners.remove(key);
    }
}
