/*
 * The match area of the server replacement (see Store), on the match server's address: the
 * matches the organisers publish (Store.addMatch: MatchInfo's event fields) and the entries of
 * users to them (Store.joinMatch: a participant, entryType 1, or a worker, 2) and their teams
 * (Store.addMatchTeam), which the sign-up web page makes; the sign-in points the organisers set
 * (Store.addMatchPoints) and the sign-ins uploaded to them. Replies take the match server's form
 * {head: {code, error}, body}.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Matches {

    /** getMatchJoinVo's code for a match the caller did not enter. */
    static final int ERR_NOT_JOINED = 40001;
    /** getMatchInfo's code for a match that does not exist. */
    static final int ERR_NO_MATCH = 40003;
    /** getTeamJoinInfo's code for an entry in no team the caller is in. */
    static final int ERR_NO_TEAM = 40002;
    /** A sign-in's signStatus when refused (the app shows its errMsg); 2 is signed in. */
    static final int SIGN_REFUSED = 3;

    private final Store store;
    /** The matches (MatchInfo's event fields), by eventId. */
    private final Map<String, JSONObject> events = new LinkedHashMap<>();
    /** The entries: userId, eventId, groupId, groupName, entryType, entrySerialNum, joinId. */
    private final List<JSONObject> joins = new ArrayList<>();
    /** The teams (MatchTeamJoinInfo's fields), by id; an entry in one carries its teamId. */
    private final Map<String, JSONObject> teams = new LinkedHashMap<>();
    private long nextEventId = 1;
    private long nextJoinId = 1;
    private long nextTeamId = 1;
    /** The sign-in points the organisers set (SignInPointInfo's fields), by id. */
    private final Map<String, JSONObject> points = new LinkedHashMap<>();
    /** The sign-ins uploaded (MatchSignInRecord's fields, serverId their id; userId the runner, signedByUserId who uploaded it), in the order they came. */
    private final List<JSONObject> signIns = new ArrayList<>();
    private long nextPointId = 1;
    private long nextSignInId = 1;

    Matches(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("getMatchList", this::list);
        r.put("getTodayMatches", this::today);
        r.put("getMatchInfo", this::info);
        r.put("getMatchJoinVo", this::joinInfo);
        r.put("getTeamJoinInfo", this::teamInfo);
        r.put("getSignInPointList", this::pointList);
        r.put("uploadSignIn", this::uploadSignIn);
        r.put("querySignInInfoList", this::signInList);
    }

    synchronized String add(JSONObject event) {
        String eventId = "E" + nextEventId++;
        event.put("eventId", eventId);
        events.put(eventId, event);
        return eventId;
    }

    synchronized String join(long userId, String eventId, String groupId, String groupName, int entryType, String serialNum) {
        JSONObject join = new JSONObject();
        join.put("userId", userId);
        join.put("eventId", eventId);
        join.put("groupId", groupId);
        join.put("groupName", groupName);
        join.put("entryType", entryType);
        join.put("entrySerialNum", serialNum);
        join.put("joinId", "J" + nextJoinId++);
        joins.add(join);
        return join.getString("joinId");
    }

    /** A team formed by the entries joinIds (the first its leader) with its name and number; its id. */
    synchronized String addTeam(String name, String applyCode, String... joinIds) {
        JSONObject leader = entry(joinIds[0]);
        JSONObject team = new JSONObject();
        team.put("id", "T" + nextTeamId++);
        team.put("eventId", leader.getString("eventId"));
        team.put("groupId", leader.getString("groupId"));
        team.put("groupName", leader.getString("groupName"));
        team.put("name", name);
        team.put("type", 2);
        team.put("leaderName", store.user(leader.getLongValue("userId")).getString("nickName"));
        team.put("userId", leader.getLongValue("userId"));
        team.put("status", 1);
        team.put("joinCount", joinIds.length);
        team.put("applyCode", applyCode);
        teams.put(team.getString("id"), team);
        for (String joinId : joinIds) {
            entry(joinId).put("teamId", team.getString("id"));
        }
        return team.getString("id");
    }

    /** The sign-in points of a match's group, in their order (SignInPointInfo's fields); their ids. */
    synchronized List<String> addPoints(String eventId, String groupId, JSONArray list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject point = list.getJSONObject(i);
            point.put("id", "S" + nextPointId++);
            point.put("eventId", eventId);
            point.put("groupId", groupId);
            point.put("index", i);
            points.put(point.getString("id"), point);
            ids.add(point.getString("id"));
        }
        return ids;
    }

    /** User userId's entry to match eventId, or null. */
    private JSONObject entryOf(long userId, String eventId) {
        for (JSONObject j : joins) {
            if (j.getLongValue("userId") == userId && j.getString("eventId").equals(eventId)) {
                return j;
            }
        }
        return null;
    }

    private boolean entered(long userId, String eventId) {
        return entryOf(userId, eventId) != null;
    }

    private boolean worker(long userId, String eventId) {
        for (JSONObject j : joins) {
            if (j.getLongValue("userId") == userId && j.getString("eventId").equals(eventId) && j.getIntValue("entryType") == 2) {
                return true;
            }
        }
        return false;
    }

    /** The entrant a sign-in record names: its userId, else the entry of its number (applyCode) or the account of its phone; -1 none. */
    private long runner(JSONObject record) {
        if (record.getLongValue("userId") > 0) {
            return record.getLongValue("userId");
        }
        for (JSONObject j : joins) {
            if (j.getString("eventId").equals(record.getString("eventId")) && (String.valueOf(j.getString("entrySerialNum")).equals(record.getString("applyCode"))
                    || String.valueOf(record.getString("userPhone")).equals(store.user(j.getLongValue("userId")).getString("phone")))) {
                return j.getLongValue("userId");
            }
        }
        return -1;
    }

    private List<JSONObject> groupPoints(String eventId, String groupId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject point : points.values()) {
            if (point.getString("eventId").equals(eventId) && point.getString("groupId").equals(groupId)) {
                found.add(point);
            }
        }
        return found;
    }

    private JSONObject entry(String joinId) {
        for (JSONObject j : joins) {
            if (j.getString("joinId").equals(joinId)) {
                return j;
            }
        }
        throw new IllegalArgumentException(joinId);
    }

    /** An entry as MatchJoinInfo (the entrant's nickname as its name, its number as applyCode). */
    private JSONObject joinVo(JSONObject j) {
        JSONObject entry = new JSONObject();
        entry.put("id", j.getString("joinId"));
        entry.put("eventId", j.getString("eventId"));
        entry.put("groupId", j.getString("groupId"));
        entry.put("groupName", j.getString("groupName"));
        entry.put("userId", j.getLongValue("userId"));
        entry.put("status", 1);
        entry.put("name", store.user(j.getLongValue("userId")).getString("nickName"));
        entry.put("applyCode", j.getString("entrySerialNum"));
        if (j.containsKey("teamId")) {
            entry.put("teamId", j.getString("teamId"));
            entry.put("isLeader", teams.get(j.getString("teamId")).getLongValue("userId") == j.getLongValue("userId") ? 1 : 0);
        }
        return entry;
    }

    static JSONObject body(Object body) {
        JSONObject head = new JSONObject();
        head.put("code", 0);
        head.put("error", "");
        JSONObject reply = new JSONObject();
        reply.put("head", head);
        reply.put("body", body);
        return reply;
    }

    /** A user's entry to a match as MatchInfo: the match with the entry's group, number and type. */
    private JSONObject matchInfo(JSONObject join) {
        JSONObject info = (JSONObject) events.get(join.getString("eventId")).clone();
        info.putAll(join);
        return info;
    }

    /** getMatchList: the matches user "userId" entered as "matchType" (1 participant, 2 worker), latest first. */
    private synchronized JSONObject list(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject j : joins) {
            if (j.getLongValue("userId") == p.getLong("userId", -1) && j.getIntValue("entryType") == p.getLong("matchType", 1)) {
                found.add(0, matchInfo(j));
            }
        }
        return body(Store.page(found, p));
    }

    /** getTodayMatches: the caller's entries to matches going on now. */
    private synchronized JSONObject today(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long now = System.currentTimeMillis();
        JSONArray found = new JSONArray();
        for (JSONObject j : joins) {
            JSONObject e = events.get(j.getString("eventId"));
            if (j.getLongValue("userId") == id && e.getLongValue("beginTime") <= now && now <= e.getLongValue("endTime")) {
                found.add(matchInfo(j));
            }
        }
        return body(found);
    }

    /** getMatchInfo: match "eventId", with the caller's entry to it where there is one. */
    private synchronized JSONObject info(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject event = events.get(p.get("eventId"));
        if (event == null) {
            return AppServer.fail(ERR_NO_MATCH, "赛事不存在");
        }
        JSONObject j = entryOf(id, p.get("eventId"));
        return body(j != null ? matchInfo(j) : event);
    }

    /** getMatchJoinVo: the caller (user) and the caller's entry (eventJoin) to match "eventId". */
    private synchronized JSONObject joinInfo(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject j = entryOf(id, p.get("eventId"));
        if (j == null) {
            return AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事");
        }
        JSONObject u = store.user(id);
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("username", u.getString("nickName"));
        user.put("picId", u.getLongValue("picId"));
        JSONObject vo = new JSONObject();
        vo.put("user", user);
        vo.put("eventJoin", joinVo(j));
        vo.put("tracks", new JSONArray());
        if (j.containsKey("teamId")) {
            vo.put("eventTeam", teams.get(j.getString("teamId")));
        }
        return body(vo);
    }

    /**
     * getTeamJoinInfo: the team of user "userId"'s entry to match "eventId" (eventTeam) and its
     * members' entries (eventJoins); only a member of that team may ask.
     */
    private synchronized JSONObject teamInfo(AppServer.Params p) {
        long id = store.commonCaller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String teamId = null;
        for (JSONObject j : joins) {
            if (j.getLongValue("userId") == p.getLong("userId", -1) && j.getString("eventId").equals(p.get("eventId"))) {
                teamId = j.getString("teamId");
            }
        }
        JSONArray members = new JSONArray();
        boolean asker = false;
        for (JSONObject j : joins) {
            if (teamId != null && teamId.equals(j.getString("teamId"))) {
                members.add(joinVo(j));
                asker |= j.getLongValue("userId") == id;
            }
        }
        if (!asker) {
            return AppServer.fail(ERR_NO_TEAM, "未加入该赛事的队伍");
        }
        JSONObject reply = new JSONObject();
        reply.put("eventTeam", teams.get(teamId));
        reply.put("eventJoins", members);
        return body(reply);
    }

    /** getSignInPointList: the sign-in points of group "groupId" of match "eventId", to one who entered it. */
    private synchronized JSONObject pointList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (p.get("eventId") == null || p.get("groupId") == null || !entered(id, p.get("eventId"))) {
            return AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事");
        }
        JSONObject rsp = new JSONObject();
        rsp.put("eventId", p.get("eventId"));
        rsp.put("groupId", p.get("groupId"));
        rsp.put("signInPoint", groupPoints(p.get("eventId"), p.get("groupId")));
        rsp.put("serverPoint", new JSONArray());
        return body(rsp);
    }

    /**
     * uploadSignIn: the caller's sign-ins ("records", MatchSignInRecord's fields), one result each in
     * their order: signed in (2) with the rank among those who signed in at that point, the first
     * sign-in kept when a point is signed twice; refused (3, with errMsg) for a point not of the
     * record's match and group, or for another entrant's record unless the caller works at the
     * match (a worker's sign-in for a runner, who is named by userId, number or phone).
     */
    private synchronized JSONObject uploadSignIn(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (p.get("records") == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "records missing");
        }
        JSONArray records = JSON.parseArray(p.get("records"));
        JSONArray results = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            JSONObject r = records.getJSONObject(i);
            JSONObject point = points.get(r.getString("signInPointId"));
            JSONObject result = new JSONObject();
            long runner = runner(r);
            if (point == null || !point.getString("eventId").equals(r.getString("eventId")) || !point.getString("groupId").equals(r.getString("groupId"))
                    || !entered(runner, r.getString("eventId")) || (runner != id && !worker(id, r.getString("eventId")))) {
                result.put("id", "");
                result.put("signStatus", SIGN_REFUSED);
                result.put("errMsg", point == null ? "签到点不存在" : !entered(runner, r.getString("eventId")) ? "该用户未报名该赛事" : "无权为该用户签到");
                results.add(result);
                continue;
            }
            JSONObject kept = null;
            int rank = 1;
            for (JSONObject s : signIns) {
                if (s.getString("signInPointId").equals(point.getString("id"))) {
                    if (s.getLongValue("userId") == runner) {
                        kept = s;
                        break;
                    }
                    rank++;
                }
            }
            if (kept == null) {
                kept = new JSONObject();
                for (String key : new String[] {"eventId", "groupId", "signInPointId", "latitude", "longitude", "signType", "signTime", "groupName", "signName"}) {
                    kept.put(key, r.get(key));
                }
                kept.put("userId", runner);
                kept.put("signedByUserId", id);
                kept.put("userName", store.user(runner).getString("nickName"));
                kept.put("userFlag", String.valueOf(runner));
                kept.put("signStatus", 2);
                kept.put("scoreRank", rank);
                kept.put("serverId", "R" + nextSignInId++);
                signIns.add(kept);
            }
            result.put("id", kept.getString("serverId"));
            result.put("signStatus", 2);
            result.put("scoreRank", kept.getIntValue("scoreRank"));
            result.put("signTime", kept.getLongValue("signTime"));
            result.put("userName", kept.getString("userName"));
            result.put("errMsg", "");
            results.add(result);
        }
        return body(results);
    }

    /** querySignInInfoList: the points of the asked group ("req") each with the caller's sign-in there, if any. */
    private synchronized JSONObject signInList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject req = p.get("req") == null ? null : JSON.parseObject(p.get("req"));
        if (req == null || req.getString("eventId") == null || req.getString("groupId") == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "req missing");
        }
        JSONArray list = new JSONArray();
        for (JSONObject point : groupPoints(req.getString("eventId"), req.getString("groupId"))) {
            JSONObject item = new JSONObject();
            item.put("signInPointParticipant", point);
            for (JSONObject s : signIns) {
                if (s.getString("signInPointId").equals(point.getString("id")) && s.getLongValue("userId") == id) {
                    item.put("signPointParticipant", s);
                }
            }
            list.add(item);
        }
        JSONObject rsp = new JSONObject();
        rsp.put("eventId", req.getString("eventId"));
        rsp.put("groupId", req.getString("groupId"));
        rsp.put("signInPointInfoList", list);
        return body(rsp);
    }
}
