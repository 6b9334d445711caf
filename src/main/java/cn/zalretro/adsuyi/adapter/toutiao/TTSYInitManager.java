/*
 * Lazily created, process-wide singleton that holds init settings. It keeps a TTCustomController,
 * which defaults to a CustomControllerImpl built with this manager; a flag that records whether a
 * caller replaced it; and a skip-init count.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTSYInitManager {

    /**
     * Becomes true on the first setCustomController call and is never reset; isUse() reports it.
     */
    private boolean customControllerSet;
    private TTCustomController customController = new CustomControllerImpl(this);
    /**
     * Defaults to 0 and is stored without range checks.
     */
    private int skipInitCount;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TTSYInitManager instance;

    public static TTSYInitManager getInstance() {
        if (null == instance) {
            synchronized (TTSYInitManager.class) {
                if (null == instance) {
                    instance = new TTSYInitManager();
                }
            }
        }
        return instance;
    }

    public TTCustomController getCustomController() {
        return this.customController;
    }

    public int getSkipInitCount() {
        return this.skipInitCount;
    }

    public boolean isUse() {
        return customControllerSet;
    }

    public void setCustomController(TTCustomController customController) {
        this.customControllerSet = true;
        // A null controller is stored as given, and the flag is still set.
        this.customController = customController;
    }

    public void setSkipInitCount(int skipInitCount) {
        this.skipInitCount = skipInitCount;
    }

}
