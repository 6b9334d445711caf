/*
 * Lazily created singleton that holds the TianmuSYCustomController used to answer privacy and
 * device-information queries. A default controller exists from construction. setCustomController
 * replaces it and marks it as explicitly set. Each getter delegates to the controller and falls
 * back to a fixed value only when the controller is null: empty strings, permissions allowed,
 * privacy agreed and coordinates of 0.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

public class TianmuSYInitManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile TianmuSYInitManager instance;

    /**
     * Non-null by default, so the fallback branches below are reached only after null is passed to
     * setCustomController.
     */
    private TianmuSYCustomController customController = new TianmuSYCustomController();
    /**
     * Stays false while the default controller is in use and becomes true on any
     * setCustomController call, even one that passes null.
     */
    private boolean customControllerSet;

    public static TianmuSYInitManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (TianmuSYInitManager.class) {
                if (instance == null) {
                    instance = new TianmuSYInitManager();
                }
            }
        }
        return instance;
    }

    public void setCustomController(TianmuSYCustomController customController) {
        this.customControllerSet = true;
        this.customController = customController;
    }

    //是否使用TianmuSYCustomController配置
    public boolean isUse() {
        return customControllerSet;
    }

    //获取设备id
    public String getAndroidId() {
        if (customController != null) {
            return customController.getAndroidId();
        }
        return "";
    }

    //是否使用联网相关权限
    public boolean isCanUseWifiState() {
        if (customController != null) {
            return customController.isCanUseWifiState();
        }
        return true;
    }

    //是否允许使用手机状态权限
    public boolean isCanUsePhoneState() {
        if (customController != null) {
            return customController.isCanUsePhoneState();
        }
        return true;
    }
    //获取设备mac地址
    public String getMac() {
        if (customController != null) {
            return customController.getMac();
        }
        return "";
    }
    //获取设备唯一标识符
    public String getImei() {
        if (customController != null) {
            return customController.getImei();
        }
        return "";
    }
    //是否允许SDK主动使用地理位置信息
    public boolean isCanUseLocation() {
        if (customController != null) {
            return customController.isCanUseLocation();
        }
        return true;
    }
    //获取自定义位置的纬度
    public double getLatitude() {
        // A null controller and a controller whose location is null both yield 0.
        if (customController != null && customController.getLocation() != null) {
            return customController.getLocation().getLatitude();
        }
        return 0L;
    }
    //获取自定义位置的经度
    public double getLongitude() {
        if (customController != null && customController.getLocation() != null) {
            return customController.getLocation().getLongitude();
        }
        return 0L;
    }

    //获取 oaid
    public String getOaid() {
        if (customController != null) {
            return customController.getOaid();
        }
        return "";
    }

    //获取 vaid
    public String getVaid() {
        // Unlike the other getters, this one does not consult the controller at all.
        return "";
    }

    //是否同意隐私策略
    public boolean isAgreePrivacyStrategy() {
        // Falls back to true only when the controller has been set to null.
        if (customController != null) {
            return customController.isAgreePrivacyStrategy();
        }
        return true;
    }
}
