/*
 * The safety guardian area of the server replacement (see Store): each user's guard
 * (SecurityGuardInfo: switched on with the user's position for a session, by hand or until an
 * automatic close time, and off again), and the emergency rescue a user raises (EmergencyRescueDto:
 * what happened, how the user is, the phones and position), read back while it is open and
 * cancelled by its user. No rescue team or text-message service is reached from here: a rescue
 * is kept as raised, and the guard's message to the emergency contact is not sent.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class Safety {

    static final int STATE_ON = 1;
    static final int STATE_OFF = 2;
    /** closeType: 1 switched off by the user, 2 closed at its time. */
    static final int CLOSED_BY_USER = 1;
    static final int CLOSED_AT_TIME = 2;
    /** The properties EmergencyRescueDto declares (what the strict read of getEmergencyRescue takes). */
    static final Set<String> RESCUE = new HashSet<>(Arrays.asList("id", "phone", "emergencyContactName", "emergencyContactPhone",
            "longitude", "latitude", "elevation", "accuracy", "fileIds", "typeCodes", "healthCodes"));

    private final Store store;
    /** Each user's guard (SecurityGuardInfo's fields without hasEmergency), by user id. */
    private final Map<Long, JSONObject> guards = new LinkedHashMap<>();
    /** Each user's open rescue (EmergencyRescueDto's fields), by user id. */
    private final Map<Long, JSONObject> rescues = new LinkedHashMap<>();
    private long nextSessionId = 1;
    private long nextRescueId = 1;

    Safety(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("getSecurityGuardInfo", this::guardInfo);
        r.put("securityGuardOnOff", this::switchGuard);
        r.put("getEmergencyRescue", this::rescue);
        r.put("emergencyRescue", this::raise);
        r.put("emergencyRescueCancel", this::cancel);
    }

    /** The user's guard as SecurityGuardInfo: closed once its time passed, with whether a rescue is open. */
    private JSONObject guard(long userId) {
        JSONObject guard = guards.computeIfAbsent(userId, k -> new JSONObject());
        if (guard.getIntValue("state") == STATE_ON && guard.getLongValue("autoCloseTime") > 0
                && guard.getLongValue("autoCloseTime") <= System.currentTimeMillis()) {
            guard.put("state", STATE_OFF);
            guard.put("closeType", CLOSED_AT_TIME);
        }
        JSONObject info = (JSONObject) guard.clone();
        info.put("hasEmergency", rescues.containsKey(userId));
        return info;
    }

    private static JSONObject data(Object value) {
        JSONObject reply = AppServer.ok();
        reply.put("data", value);
        return reply;
    }

    /** getSecurityGuardInfo: the caller's guard. */
    private synchronized JSONObject guardInfo(AppServer.Params p) {
        long id = store.caller(p);
        return id < 0 ? Store.notSignedIn() : data(guard(id));
    }

    /**
     * securityGuardOnOff: "info" (SecurityGuardOnOff) switches the caller's guard on (state 1, at
     * the position given, for closeMinutes or until switched off) in a new session, or off (state
     * 2) when it is on; the guard after it.
     */
    private synchronized JSONObject switchGuard(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject in = JSON.parseObject(String.valueOf(p.get("info")));
        boolean on = guard(id).getIntValue("state") == STATE_ON;
        JSONObject guard = guards.get(id);
        if (in != null && in.getIntValue("state") == STATE_ON) {
            if (in.get("latitude") == null || in.get("longitude") == null) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "开启安全卫士需要当前位置");
            }
            guard.put("sessionId", nextSessionId++);
            guard.put("state", STATE_ON);
            guard.put("closeType", 0);
            long minutes = in.getLongValue("closeMinutes");
            guard.put("autoCloseTime", minutes > 0 ? System.currentTimeMillis() + minutes * 60_000 : 0);
        } else if (in != null && in.getIntValue("state") == STATE_OFF && on) {
            guard.put("state", STATE_OFF);
            guard.put("closeType", CLOSED_BY_USER);
        } else {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "安全卫士未开启");
        }
        return data(guard(id));
    }

    /** getEmergencyRescue: the caller's open rescue, or none. */
    private synchronized JSONObject rescue(AppServer.Params p) {
        long id = store.caller(p);
        return id < 0 ? Store.notSignedIn() : data(rescues.get(id));
    }

    /**
     * emergencyRescue: the caller raises a rescue ("rescue", EmergencyRescueDto: the user's phone,
     * at least one kind of emergency and of condition), or changes the open one (its id).
     */
    private synchronized JSONObject raise(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject rescue = JSON.parseObject(String.valueOf(p.get("rescue")));
        if (rescue == null || rescue.getString("phone") == null || rescue.getString("phone").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请填写本人手机号");
        }
        if (rescue.getJSONArray("typeCodes") == null || rescue.getJSONArray("typeCodes").isEmpty()
                || rescue.getJSONArray("healthCodes") == null || rescue.getJSONArray("healthCodes").isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请选择紧急情况和身体状况");
        }
        JSONObject open = rescues.get(id);
        if (rescue.getLongValue("id") > 0 && (open == null || open.getLongValue("id") != rescue.getLongValue("id"))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "该救援已结束");
        }
        rescue.keySet().retainAll(RESCUE);
        rescue.put("id", open != null ? open.getLongValue("id") : nextRescueId++);
        rescues.put(id, rescue);
        return AppServer.ok();
    }

    /** emergencyRescueCancel: the caller cancels their open rescue "id". */
    private synchronized JSONObject cancel(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject open = rescues.get(id);
        if (open == null || open.getLongValue("id") != p.getLong("id", -1)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "该救援已结束");
        }
        rescues.remove(id);
        return AppServer.ok();
    }
}
