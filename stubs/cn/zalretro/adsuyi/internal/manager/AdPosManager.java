// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.internal.manager.AdPosManager): remembers when each ad slot was last closed.
package cn.zalretro.adsuyi.internal.manager;

import android.os.SystemClock;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdPosManager {
    private static final AdPosManager INSTANCE = new AdPosManager();
    private final Map<String, Long> closeTimes = new ConcurrentHashMap<>();

    public static AdPosManager getInstance() {
        return INSTANCE;
    }

    public void onAdClose(String posId) {
        if (posId != null) {
            closeTimes.put(posId, SystemClock.elapsedRealtime());
        }
    }
}
