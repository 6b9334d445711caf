/*
 * Holds consent and capability switches, plus an optional list of installed package names, as
 * plain fields with getters and setters. Nothing here validates values or links them to each
 * other. Each boolean starts at Java's default of false, so any capability not set explicitly
 * reads as not allowed, and the package list starts as null. Clearing the privacy flag leaves
 * every other flag as it was, and turning off canReadInstallList does not remove a list already
 * stored.
 */
package cn.zalretro.adsuyi.ad.entity;

import java.util.List;

public class ADInitConfig {

    /**
     * 是否同意隐私政策，默认为不同意 false
     */
    private boolean agreePrivacyStrategy;

    /**
     * 是否同意读取设备标识
     */
    private boolean agreeReadDeviceId;

    /**
     * 是否可以使用Mac地址
     */
    private boolean canUseMacAddress;
    /**
     * 是否可以获取 WiFi 热点名称
     */
    private boolean canUseSsid;
    /**
     * 是否可以获取 WiFi 路由器 MAC 地址
     */
    private boolean canUseBssid;
    /**
     * 是否可以读取手机状态
     */
    private boolean canUsePhoneState;
    /**
     * 是否可以读写外部存储
     */
    private boolean canUseReadWriteExternal;
    /**
     * 是否可以访问位置信息
     */
    private boolean canUseLocation;
    /**
     * 是否可以使用录音权限
     */
    private boolean canUsePermissionRecordAudio;
    /**
     * 是否可以使用安装广播
     */
    private boolean canUseInstallBroadcast;
    /**
     * 是否可以使用运行状态中的app
     */
    private boolean canUseRunningApp;
    /**
     * 是否可以使用安装列表
     */
    private boolean canReadInstallList;
    /**
     * 安装列表
     */
    private List<String> installedPackages;
    /**
     * 是否可以使用 Android_ID
     */
    private boolean canUseAndroidId;
    /**
     * 是否可读 OAID
     */
    private boolean canUseOaid;
    /**
     * 是否可读设备基本数据
     */
    private boolean canUseDeviceInfo;
    /**
     * 是否可读网络状态
     */
    private boolean canUseNetworkState;
    /**
     * 是否可读 wifi 信息
     */
    private boolean canUseWifiState;
    /**
     * 是否可读设备传感器
     */
    private boolean canUseSensor;

    /**
     * Returns the stored list object itself, or null if none was set; the result does not depend
     * on canReadInstallList.
     */
    public List<String> getInstalledPackages() {
        return installedPackages;
    }

    /**
     * This stays false until setAgreePrivacyStrategy(true) is called.
     */
    public boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    /**
     * This flag is independent of the privacy flag; either can be true while the other is false.
     */
    public boolean isAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public boolean isCanReadInstallList() {
        return canReadInstallList;
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    /**
     * The router MAC flag (bssid) and canUseMacAddress are separate flags, and neither implies the
     * other.
     */
    public boolean isCanUseBssid() {
        return canUseBssid;
    }

    public boolean isCanUseDeviceInfo() {
        return canUseDeviceInfo;
    }

    public boolean isCanUseInstallBroadcast() {
        return canUseInstallBroadcast;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUseMacAddress() {
        return canUseMacAddress;
    }

    /**
     * Network state and wifi state are separate flags; reading one says nothing about the other.
     */
    public boolean isCanUseNetworkState() {
        return canUseNetworkState;
    }

    public boolean isCanUseOaid() {
        return canUseOaid;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return canUsePermissionRecordAudio;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanUseReadWriteExternal() {
        return canUseReadWriteExternal;
    }

    public boolean isCanUseRunningApp() {
        return canUseRunningApp;
    }

    public boolean isCanUseSensor() {
        return canUseSensor;
    }

    public boolean isCanUseSsid() {
        return canUseSsid;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    /**
     * Only this flag changes; every other consent or capability flag has to be set through its own
     * setter.
     */
    public void setAgreePrivacyStrategy(boolean agreePrivacyStrategy) {
        this.agreePrivacyStrategy = agreePrivacyStrategy;
    }

    public void setAgreeReadDeviceId(boolean agreeReadDeviceId) {
        this.agreeReadDeviceId = agreeReadDeviceId;
    }

    /**
     * Only the flag is stored. A list given through setInstalledPackages stays in place whichever
     * value is set here.
     */
    public void setCanReadInstallList(boolean canReadInstallList) {
        this.canReadInstallList = canReadInstallList;
    }

    public void setCanUseAndroidId(boolean canUseAndroidId) {
        this.canUseAndroidId = canUseAndroidId;
    }

    public void setCanUseBssid(boolean canUseBssid) {
        this.canUseBssid = canUseBssid;
    }

    public void setCanUseDeviceInfo(boolean canUseDeviceInfo) {
        this.canUseDeviceInfo = canUseDeviceInfo;
    }

    public void setCanUseInstallBroadcast(boolean canUseInstallBroadcast) {
        this.canUseInstallBroadcast = canUseInstallBroadcast;
    }

    public void setCanUseLocation(boolean canUseLocation) {
        this.canUseLocation = canUseLocation;
    }

    public void setCanUseMacAddress(boolean canUseMacAddress) {
        this.canUseMacAddress = canUseMacAddress;
    }

    public void setCanUseNetworkState(boolean canUseNetworkState) {
        this.canUseNetworkState = canUseNetworkState;
    }

    public void setCanUseOaid(boolean canUseOaid) {
        this.canUseOaid = canUseOaid;
    }

    public void setCanUsePermissionRecordAudio(boolean canUsePermissionRecordAudio) {
        this.canUsePermissionRecordAudio = canUsePermissionRecordAudio;
    }

    public void setCanUsePhoneState(boolean canUsePhoneState) {
        this.canUsePhoneState = canUsePhoneState;
    }

    public void setCanUseReadWriteExternal(boolean canUseReadWriteExternal) {
        this.canUseReadWriteExternal = canUseReadWriteExternal;
    }

    public void setCanUseRunningApp(boolean canUseRunningApp) {
        this.canUseRunningApp = canUseRunningApp;
    }

    /**
     * Each setter takes any boolean and overwrites the previous value, so calling one twice keeps
     * the last value.
     */
    public void setCanUseSensor(boolean canUseSensor) {
        this.canUseSensor = canUseSensor;
    }

    public void setCanUseSsid(boolean canUseSsid) {
        this.canUseSsid = canUseSsid;
    }

    public void setCanUseWifiState(boolean canUseWifiState) {
        this.canUseWifiState = canUseWifiState;
    }

    /**
     * The caller's list is stored as given, null included, with no copy, so later changes the
     * caller makes to that list show up in getInstalledPackages.
     */
    public void setInstalledPackages(List<String> installedPackages) {
        this.installedPackages = installedPackages;
    }
}
