// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in account of a platform. No account
// is ever signed in here, so every value is null.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final Platform platform;
    private final HashMap<String, String> values = new HashMap<>();

    PlatformDb(Platform platform) {
        this.platform = platform;
    }

    public String getPlatformNname() {
        return platform.getName();
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    void clear() {
        values.clear();
    }
}
