/*
 * Keeps one process-wide holder of privacy switches that the GDT adapter can query before it uses
 * device data. Each query forwards to the current GDTSYCustomController and answers true when no
 * controller is set. A default controller is created up front, so that fallback only applies after
 * setCustomController(null). setCustomController swaps the controller and marks the manager as
 * used.
 */
package cn.zalretro.adsuyi.adapter.gdt;

public class GDTSYInitManager {

    /**
     * Becomes true on the first setCustomController call, whatever controller is passed, and never
     * goes back to false; isUse reports it.
     */
    private boolean use;
    private static volatile GDTSYInitManager instance;
    /**
     * Starts as a default controller, so the queries return its answers until the app supplies its
     * own.
     */
    private GDTSYCustomController customController = new GDTSYCustomController();

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that take the unlocked fast path.
     */
    public static GDTSYInitManager getInstance() {
        if (instance == null) {
            synchronized (GDTSYInitManager.class) {
                if (instance == null) {
                    instance = new GDTSYInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * All thirteen permission queries share this shape: delegate when a controller exists,
     * otherwise allow.
     */
    public boolean isAgreePrivacyStrategy() {
        if (customController != null) {
            return customController.isAgreePrivacyStrategy();
        }
        return true;
    }

    public boolean isCanReadInstallList() {
        if (customController != null) {
            return customController.isCanReadInstallList();
        }
        return true;
    }

    public boolean isCanShakable() {
        if (customController != null) {
            return customController.isCanShakable();
        }
        return true;
    }

    public boolean isCanUseAndroidId() {
        if (customController != null) {
            return customController.isCanUseAndroidId();
        }
        return true;
    }

    public boolean isCanUseBssid() {
        if (customController != null) {
            return customController.isCanUseBssid();
        }
        return true;
    }

    public boolean isCanUseDeviceId() {
        if (customController != null) {
            return customController.isCanUseDeviceId();
        }
        return true;
    }

    public boolean isCanUseInstallBroadcast() {
        if (customController != null) {
            return customController.isCanUseInstallBroadcast();
        }
        return true;
    }

    public boolean isCanUseLocation() {
        if (customController != null) {
            return customController.isCanUseLocation();
        }
        return true;
    }

    public boolean isCanUseMacAddress() {
        if (customController != null) {
            return customController.isCanUseMacAddress();
        }
        return true;
    }

    public boolean isCanUseMobileNetworkIP() {
        if (customController != null) {
            return customController.isCanUseMobileNetworkIP();
        }
        return true;
    }

    public boolean isCanUseSensor() {
        if (customController != null) {
            return customController.isCanUseSensor();
        }
        return true;
    }

    public boolean isCanUseSsid() {
        if (customController != null) {
            return customController.isCanUseSsid();
        }
        return true;
    }

    public boolean isCanUseWIFINetworkIP() {
        if (customController != null) {
            return customController.isCanUseWIFINetworkIP();
        }
        return true;
    }

    public boolean isUse() {
        return use;
    }

    public void setCustomController(GDTSYCustomController customController) {
        this.use = true;
        this.customController = customController;
    }
}
