/*
 * The app-config calls the main screens make on open (MainActivity, the discovery and Me tabs),
 * part of the server replacement (see Store): releases and patches, the entrance, skin, draw and
 * anti-cheat configuration, sensitive words, device registration and the daily-active mark. The
 * server holds no release newer than the installed one: the version checks answer "no update".
 * The entrance configuration is what the app's managers set (AppConfigManagerActivity); the other
 * configuration calls answer empty. Devices and active days are kept.
 * Beside them, the configuration the platform sets for single screens: the recording and
 * navigation skins (RecordSkinSetUpActivity), the addresses of the order pages kept on the web
 * (common/reqConfigUrl: matches, shop and insurance orders), the configuration files by type (the
 * classroom's, type 2: the newest version as a file on the file server), the equipment search's
 * hot words, the chat's custom emoticon packs (each a zip on the file server), the map tab's
 * notices (those not yet over); no splash picture, and no list of trusted web addresses. Tests put
 * them in with Store.addRecordSkin, setConfigUrls, addConfigFile, addHotSearch, addEmoticonPack and
 * addMapNotice.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class AppConfig {

    private final Store store;
    /** The devices registered (device, device2) and the days each user was active (dayActiveUser). */
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final Set<String> activeDays = new LinkedHashSet<>();
    /** The entrance configuration the app's managers set (setAppEntranceConfig): text by key. */
    private final JSONObject entrance = new JSONObject();
    /** The platform's recording skins (SkinInfo), hot search words (HotSearchInfo) and web order pages (ConfigUrlRes). */
    private final JSONArray skins = new JSONArray();
    private final JSONArray hotSearches = new JSONArray();
    private JSONObject configUrls = new JSONObject();
    /** The newest configuration file of each type (ConfigFileVersionInfo's fileid, fileName, fileType, fileSize, version). */
    private final Map<Long, JSONObject> configFiles = new LinkedHashMap<>();
    /** The chat's custom emoticon packs (CustomEmoticonPackInfo's fields) and the map tab's notices (MapNotice's). */
    private final JSONArray emoticonPacks = new JSONArray();
    private final JSONArray mapNotices = new JSONArray();
    private long nextPackId = 1;
    private long nextNoticeId = 1;

    AppConfig(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        // checkApkVersion and getUpgradeApkInfo post to the server's root ("")
        r.put("", this::release);
        r.put("getVersionInfo", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("appIsLowVer", 0);
            return reply;
        });
        r.put("product/checkPatchVersion", p -> AppServer.ok());
        r.put("common/reqMotionConfig", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("result", new JSONArray());
            return reply;
        });
        r.put("getAppEntranceConfig", this::entranceConfig);
        r.put("setAppEntranceConfig", this::setEntranceConfig);
        r.put("getSensitiveWord", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("sensitiveWords", "");
            return reply;
        });
        r.put("queryDrawWebResource", p -> AppServer.ok());
        r.put("getAppSkin", p -> AppServer.ok());
        r.put("getFeedbackUnreadCount", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("data", 0);
            return reply;
        });
        // no ad is placed on any position, nor beside a sport record
        r.put("getCommonAd", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("data", new JSONArray());
            return reply;
        });
        r.put("operateAd", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("advertisementInfos", new JSONArray());
            return reply;
        });
        r.put("getAppRecordNavigateSkin", p -> data(skins));
        r.put("common/reqConfigUrl", this::configUrls);
        r.put("queryConfigfileLastVersion", this::configFile);
        r.put("equip/hotSearchList", this::hotSearches);
        r.put("outing/reqCustomEmoticonPackInfoList", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("infos", copy(emoticonPacks));
            return reply;
        });
        r.put("getMapNotices", this::mapNotices);
        // no list of trusted web addresses is kept: it never changed
        r.put("checkUpdateByWhiteList", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("lastUpdateTime", 0);
            return reply;
        });
        // no splash picture is shown
        r.put("getSplash", p -> {
            JSONObject reply = AppServer.ok();
            reply.put("infos", new JSONArray());
            return reply;
        });
        r.put("device", this::device);
        r.put("device2", this::device);
        r.put("dayActiveUser", this::dayActive);
    }

    synchronized void addSkin(JSONObject skin) {
        skins.add(skin);
    }

    synchronized void addHotSearch(JSONObject word) {
        hotSearches.add(word);
    }

    synchronized void setConfigUrls(JSONObject urls) {
        configUrls = urls;
    }

    synchronized void addConfigFile(long type, JSONObject file) {
        configFiles.put(type, file);
    }

    /** A pack of its fields with its zip (file zipFileId): the zip's size and md5; its id. */
    synchronized long addEmoticonPack(JSONObject pack, long zipFileId, byte[] zip) {
        pack.put("packId", nextPackId++);
        pack.put("zipFileId", zipFileId);
        pack.put("zipFileSize", zip.length);
        try {
            pack.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        emoticonPacks.add(pack);
        return pack.getLongValue("packId");
    }

    synchronized long addMapNotice(JSONObject notice) {
        notice.put("id", nextNoticeId++);
        mapNotices.add(notice);
        return notice.getLongValue("id");
    }

    private synchronized JSONArray copy(JSONArray items) {
        return new JSONArray(new ArrayList<>(items));
    }

    /** getMapNotices: "mapNotices", the notices whose end_time has not passed (the app shows those begun). */
    private synchronized JSONObject mapNotices(AppServer.Params p) {
        JSONArray current = new JSONArray();
        for (Object notice : mapNotices) {
            if (((JSONObject) notice).getLongValue("end_time") > System.currentTimeMillis()) {
                current.add(notice);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("mapNotices", current);
        return reply;
    }

    private synchronized JSONObject data(Object value) {
        JSONObject reply = AppServer.ok();
        reply.put("data", value);
        return reply;
    }

    /** common/reqConfigUrl: the web order pages' addresses, read as the whole reply (ConfigUrlRes). */
    private synchronized JSONObject configUrls(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.putAll(configUrls);
        return reply;
    }

    /** queryConfigfileLastVersion: the newest file of "type" when newer than "version", else fileid 0. */
    private synchronized JSONObject configFile(AppServer.Params p) {
        JSONObject file = configFiles.get(p.getLong("type", -1));
        JSONObject reply = AppServer.ok();
        if (file != null && file.getLongValue("version") > p.getLong("version", 0)) {
            reply.putAll(file);
        } else {
            reply.put("fileid", 0);
        }
        return reply;
    }

    /** equip/hotSearchList: "hotSearchs", the platform's hot search words. */
    private synchronized JSONObject hotSearches(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("hotSearchs", hotSearches.clone());
        return reply;
    }

    /**
     * "": with "targetVersion" (getUpgradeApkInfo) the package of that release, which the server
     * does not hold; else (checkApkVersion) the newest release of "channel": no release is newer
     * than the installed "version", so that version with flag 1 (nothing to download).
     */
    /** getAppEntranceConfig: "configData" is the entrance configuration, key by key. */
    private synchronized JSONObject entranceConfig(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("configData", entrance.clone());
        return reply;
    }

    /**
     * setAppEntranceConfig: a signed-in manager's "configData" (a JSON object of texts) is added
     * to the configuration, or replaces it all with "override" 1. The reply is only the code and
     * message (the app reads it strictly as HttpResult).
     */
    private synchronized JSONObject setEntranceConfig(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject data = JSON.parseObject(String.valueOf(p.get("configData")));
        if (data == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "configuration required");
        }
        if (p.getLong("override", 0) == 1) {
            entrance.clear();
        }
        entrance.putAll(data);
        return AppServer.ok();
    }

    private JSONObject release(AppServer.Params p) {
        if (p.get("version") == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "version required");
        }
        if (p.get("targetVersion") != null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such release");
        }
        JSONObject reply = AppServer.ok();
        reply.put("version", p.getLong("version", 0));
        reply.put("flag", 1);
        return reply;
    }

    /** device, device2: a device registration (its fields, or "data"), kept under the caller. */
    private synchronized JSONObject device(AppServer.Params p) {
        JSONObject device = new JSONObject();
        for (Map.Entry<String, java.util.List<String>> e : p.values.entrySet()) {
            device.put(e.getKey(), e.getValue().get(0));
        }
        devices.put(store.caller(p) + ":" + p.get("imei") + ":" + p.get("data"), device);
        return AppServer.ok();
    }

    /** dayActiveUser: marks the caller (or the device "imei") active today. */
    private synchronized JSONObject dayActive(AppServer.Params p) {
        activeDays.add(java.time.LocalDate.now() + ":" + (store.caller(p) > 0 ? store.caller(p) : p.get("imei")));
        return AppServer.ok();
    }
}
