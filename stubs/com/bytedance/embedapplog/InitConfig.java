// Stand-in for ByteDance AppLog (embedded) (com.bytedance.embedapplog.InitConfig): the settings AppLog starts with.
package com.bytedance.embedapplog;

/**
 * Only aid, channel and process can be set in this stub, so every other getter returns null, 0 or
 * false, whereas AppLog's config fills these through its setters.
 */
public class InitConfig {
    private final String aid;
    private final String channel;
    private String releaseBuild;
    private String appName;
    private int versionCode;
    private int manifestVersionCode;
    private int updateVersionCode;
    private String version;
    private String tweakedChannel;
    private String appImei;
    private String abGroup;
    private String abClient;
    private String abFeature;
    private String versionMinor;
    private boolean imeiEnable;
    private boolean macEnable;
    private String ziJieCloudPkg;
    private String aliyunUdid;
    private boolean playEnable;
    private String googleAid;
    private String language;
    private String region;
    private String abVersion;
    /** 0 = not known yet, 1 = main process, 2 = another process. */
    private int process;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public String getReleaseBuild() {
        return releaseBuild;
    }

    public String getAppName() {
        return appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getManifestVersionCode() {
        return manifestVersionCode;
    }

    public int getUpdateVersionCode() {
        return updateVersionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getTweakedChannel() {
        return tweakedChannel;
    }

    public String getAppImei() {
        return appImei;
    }

    public String getAbGroup() {
        return abGroup;
    }

    public String getAbClient() {
        return abClient;
    }

    public String getAbFeature() {
        return abFeature;
    }

    public String getVersionMinor() {
        return versionMinor;
    }

    public boolean isImeiEnable() {
        return imeiEnable;
    }

    public boolean isMacEnable() {
        return macEnable;
    }

    public String getZiJieCloudPkg() {
        return ziJieCloudPkg;
    }

    public String getAliyunUdid() {
        return aliyunUdid;
    }

    public boolean isPlayEnable() {
        return playEnable;
    }

    public String getGoogleAid() {
        return googleAid;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getAbVersion() {
        return abVersion;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(boolean mainProcess) {
        process = mainProcess ? 1 : 2;
    }
}
