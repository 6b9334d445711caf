/*
 * Carries descriptive details of an app linked to an ad, moved in and out through getters and
 * setters with no checks, conversion or links between fields. The string fields start as null and
 * size starts at 0 until set.
 */
package cn.zalretro.adsuyi.ad.entity;

/**
 * 类描述：广告的资质
 */
public class ADSuyiAppInfo {
    private String name;
    private String version;
    /**
     * This class sets no unit for size and accepts any long, negative values included.
     */
    private long size;
    private String icp;
    private String developer;
    /**
     * These three URLs are kept as plain strings and are neither parsed nor checked for format.
     */
    private String privacyUrl;
    private String descriptionUrl;
    private String permissionsUrl;

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getIcp() {
        return icp;
    }

    public String getName() {
        return name;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public long getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    /**
     * The value is stored as given; zero cannot be told apart from a size that was never set.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
