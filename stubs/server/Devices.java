/*
 * The devices area of the server replacement (see Store): whether a Bluetooth interphone the
 * app connects to is one the brand authorised (device/authInterPhone, by its Bluetooth address);
 * the watches the platform offers to connect (getDeviceInfo, with the caller's connection) and an
 * account's authorisation of a watch's brand, asked (device/authorizeWatch: the brand's page while
 * none is held, the privacy text once it is) and taken back (device/deAuthorizeWatch).
 * The brand registers its authorised devices, the platform its watches, and the brand's page tells
 * the platform once a user agreed there, which no app call does: tests use
 * Store.addAuthorisedInterPhone, Store.addWatch and Store.authorizeWatch.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class Devices {

    private final Store store;
    /** The Bluetooth addresses of the authorised interphones, upper case. */
    private final Set<String> interPhones = new LinkedHashSet<>();
    /** The watches (DeviceInfo's fields), by their source (the watch type). */
    private final Map<String, JSONObject> watches = new LinkedHashMap<>();
    /** Each watch's brand authorisation page and the privacy text shown once authorised, by source. */
    private final Map<String, String[]> brandPages = new LinkedHashMap<>();
    /** The watch sources each account authorised. */
    private final Map<Long, Set<String>> authorised = new LinkedHashMap<>();

    Devices(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("device/authInterPhone", this::authInterPhone);
        r.put("getDeviceInfo", this::deviceInfo);
        r.put("device/authorizeWatch", this::authorizeWatch);
        r.put("device/deAuthorizeWatch", this::deAuthorizeWatch);
    }

    synchronized void addInterPhone(String address) {
        interPhones.add(address.toUpperCase());
    }

    /** A watch; the calls that authorise it and take it back are named by the screen from its reply. */
    synchronized void addWatch(JSONObject watch, String authorizePage, String privacyDesc) {
        String source = watch.getString("source");
        watch.put("authorizeUrl", "device/authorizeWatch?watchType=" + source);
        watch.put("deAuthorizeUrl", "device/deAuthorizeWatch?watchType=" + source);
        watches.put(source, watch);
        brandPages.put(source, new String[]{authorizePage, privacyDesc});
    }

    /** The user's authorisation of a watch's brand; false for an unknown watch. */
    synchronized boolean authorize(long userId, String source) {
        return watches.containsKey(source) && authorised.computeIfAbsent(userId, k -> new HashSet<>()).add(source);
    }

    /** device/authInterPhone: "authRes" 1 for an authorised interphone "idStr", else 0. */
    private synchronized JSONObject authInterPhone(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("authRes", interPhones.contains(String.valueOf(p.get("idStr")).toUpperCase()) ? 1 : 0);
        return reply;
    }

    private boolean connected(long userId, String source) {
        return authorised.getOrDefault(userId, new HashSet<>()).contains(source);
    }

    /** getDeviceInfo: the watch of "id" (or, with none, of "source"), with whether the caller connected it. */
    private synchronized JSONObject deviceInfo(AppServer.Params p) {
        long id = p.getLong("id", 0);
        JSONObject watch = watches.values().stream()
                .filter(w -> id > 0 ? w.getLongValue("id") == id : w.getString("source").equals(p.get("source")))
                .findFirst().orElse(null);
        if (watch == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "设备不存在");
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>(watch));
        data.put("isConnect", connected(store.caller(p), watch.getString("source")));
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** device/authorizeWatch: the brand's page while the caller holds no authorisation of "watchType", else its privacy text. */
    private synchronized JSONObject authorizeWatch(AppServer.Params p) {
        long userId = store.caller(p);
        if (userId < 0) {
            return Store.notSignedIn();
        }
        String[] page = brandPages.get(p.get("watchType"));
        if (page == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "设备不存在");
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        boolean connected = connected(userId, p.get("watchType"));
        data.put("needAuthorize", !connected);
        data.put(connected ? "privacyDesc" : "authorizeUrl", page[connected ? 1 : 0]);
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** device/deAuthorizeWatch: the caller's authorisation of "watchType" taken back. */
    private synchronized JSONObject deAuthorizeWatch(AppServer.Params p) {
        long userId = store.caller(p);
        if (userId < 0) {
            return Store.notSignedIn();
        }
        if (!connected(userId, p.get("watchType"))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "未连接该设备");
        }
        authorised.get(userId).remove(p.get("watchType"));
        return AppServer.ok();
    }
}
