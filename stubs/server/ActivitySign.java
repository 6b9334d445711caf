/*
 * The activity sign-in area of the server replacement (see Store): the events (activities) their
 * organisers register with their members (Store.addActivity: ActivityInfo's fields, its sign-in
 * points among them, activityUpdateTime when they last changed it), and the sign-ins at their
 * points, each point ranking its people by the order they first signed in.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class ActivitySign {

    private final Store store;
    /** The activities (ActivityInfo's fields) and the users taking part in each, by activity id. */
    private final Map<Long, JSONObject> activities = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> members = new LinkedHashMap<>();
    /** The sign-ins per point: who (user id, phone or identity number) and when, in order. */
    private final Map<Long, List<JSONObject>> signIns = new LinkedHashMap<>();

    ActivitySign(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("activityReqActivityList", this::list);
        r.put("activity/signIn", this::signIn);
        r.put("activityDeleteSignInRecord", this::deleteSignIns);
        r.put("activity/reqGroupSignInfo", this::groupSignIns);
        r.put("activity/reqMyActivityInfo", this::changedActivities);
    }

    synchronized void add(JSONObject activity, Set<Long> users) {
        activities.put(activity.getLongValue("activityId"), activity);
        members.put(activity.getLongValue("activityId"), users);
    }

    /** The point of a group, and its activity, or null. */
    private JSONObject[] point(long groupId, long pointId) {
        for (JSONObject a : activities.values()) {
            for (Object o : a.getJSONArray("points")) {
                JSONObject point = (JSONObject) o;
                if (point.getLongValue("hisPointId") == pointId && a.getLongValue("groupId") == groupId) {
                    return new JSONObject[]{a, point};
                }
            }
        }
        return null;
    }

    /** A sign-in of who at a point, or null. */
    private JSONObject signInOf(long pointId, String who) {
        for (JSONObject s : signIns.getOrDefault(pointId, new ArrayList<>())) {
            if (s.getString("who").equals(who)) {
                return s;
            }
        }
        return null;
    }

    /** The caller's activities, each point with the caller's sign-in time and place (0 when not signed). */
    private List<JSONObject> mine(long id) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : activities.values()) {
            if (members.get(a.getLongValue("activityId")).contains(id)) {
                JSONObject shown = (JSONObject) a.clone();
                JSONArray points = new JSONArray();
                for (Object o : a.getJSONArray("points")) {
                    JSONObject point = (JSONObject) ((JSONObject) o).clone();
                    JSONObject s = signInOf(point.getLongValue("hisPointId"), String.valueOf(id));
                    point.put("signInTime", s == null ? 0 : s.getLongValue("time"));
                    point.put("ranking", s == null ? 0 : signIns.get(point.getLongValue("hisPointId")).indexOf(s) + 1);
                    points.add(point);
                }
                shown.put("points", points);
                mine.add(shown);
            }
        }
        return mine;
    }

    /** activityReqActivityList: "data" is the caller's activities, each point with the caller's sign-in and place. */
    private synchronized JSONObject list(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", mine(id));
        return reply;
    }

    /** activity/reqGroupSignInfo: "signInPoint" is the points of the caller's activity group "groupId" with the caller's sign-ins and places. */
    private synchronized JSONObject groupSignIns(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        for (JSONObject a : mine(id)) {
            if (a.getLongValue("groupId") == p.getLong("groupId", -1)) {
                JSONObject reply = AppServer.ok();
                reply.put("signInPoint", a.getJSONArray("points"));
                return reply;
            }
        }
        return AppServer.fail(Store.ERR_BAD_REQUEST, "no such activity group of yours");
    }

    /**
     * activity/reqMyActivityInfo: "activityInfo" is the caller's activities as activityReqActivityList
     * gives them; with "localIds" (activityId,groupId,updateTime;...) only those named there that
     * changed after the update time the device holds.
     */
    private synchronized JSONObject changedActivities(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        Map<Long, Long> held = new LinkedHashMap<>();
        for (String local : String.valueOf(p.get("localIds")).split(";")) {
            String[] parts = local.split(",");
            if (parts.length == 3) {
                held.put(Long.parseLong(parts[0].trim()), Long.parseLong(parts[2].trim()));
            }
        }
        JSONArray changed = new JSONArray();
        for (JSONObject a : mine(id)) {
            Long updateTime = held.get(a.getLongValue("activityId"));
            if (held.isEmpty() || updateTime != null && a.getLongValue("activityUpdateTime") > updateTime) {
                changed.add(a);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("activityInfo", changed);
        return reply;
    }

    /**
     * activity/signIn: a sign-in at point "signPointId" of group "groupId" at "gmtTime", of the
     * person "personalId" or "phoneNumber" (signed in for by a volunteer) or else the caller;
     * "ranking" is the person's place at the point (a second sign-in keeps the first).
     */
    private synchronized JSONObject signIn(AppServer.Params p) {
        JSONObject[] found = point(p.getLong("groupId", -1), p.getLong("signPointId", -1));
        String who = p.get("personalId") != null ? p.get("personalId")
                : p.get("phoneNumber") != null ? p.get("phoneNumber") : String.valueOf(store.caller(p));
        if (found == null || "-1".equals(who)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such sign-in point in the group");
        }
        long pointId = p.getLong("signPointId", -1);
        JSONObject s = signInOf(pointId, who);
        if (s == null) {
            s = new JSONObject();
            s.put("who", who);
            s.put("time", p.getLong("gmtTime", System.currentTimeMillis()));
            signIns.computeIfAbsent(pointId, k -> new ArrayList<>()).add(s);
        }
        JSONObject reply = AppServer.ok();
        reply.put("ranking", signIns.get(pointId).indexOf(s) + 1);
        return reply;
    }

    /** activityDeleteSignInRecord: the caller's sign-ins at the points of activity "activityId" (group "groupId") are removed. */
    private synchronized JSONObject deleteSignIns(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject a = activities.get(p.getLong("activityId", -1));
        if (a == null || a.getLongValue("groupId") != p.getLong("groupId", -1)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such activity");
        }
        for (Object o : a.getJSONArray("points")) {
            List<JSONObject> at = signIns.get(((JSONObject) o).getLongValue("hisPointId"));
            if (at != null) {
                at.removeIf(s -> s.getString("who").equals(String.valueOf(id)));
            }
        }
        return AppServer.ok();
    }
}
