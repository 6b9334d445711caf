/*
 * The match area of the server replacement (see Store), on the match server's address: the
 * matches the organisers publish (Store.addMatch: MatchInfo's event fields) and the entries of
 * users to them (Store.joinMatch: a participant, entryType 1, or a worker, 2), which the sign-up
 * web page makes. Replies take the match server's form {head: {code, error}, body}.
 */
package server;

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
    /** getTeamJoinInfo's code for an entry in no team the caller is in. */
    static final int ERR_NO_TEAM = 40002;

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

    Matches(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("getMatchList", this::list);
        r.put("getTodayMatches", this::today);
        r.put("getMatchJoinVo", this::joinInfo);
        r.put("getTeamJoinInfo", this::teamInfo);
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

    /** getMatchJoinVo: the caller (user) and the caller's entry (eventJoin) to match "eventId". */
    private synchronized JSONObject joinInfo(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        for (JSONObject j : joins) {
            if (j.getLongValue("userId") == id && j.getString("eventId").equals(p.get("eventId"))) {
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
        }
        return AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事");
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
}
