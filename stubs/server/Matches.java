/*
 * The match area of the server replacement (see Store), on the match server's address: the
 * matches the organisers publish (Store.addMatch: MatchInfo's event fields; Store.editMatch tells
 * the entrants on the long connection, E11) and the entries of users to them (Store.joinMatch: a
 * participant, entryType 1, or a worker, 2) and their teams (Store.addMatchTeam), which the sign-up
 * web page makes; what the organisers set for a match: the sign-in points (Store.addMatchPoints),
 * the tracks of its groups (Store.addMatchTrack), the supplies its workers hand out
 * (Store.addMatchSupplies), the results their timing gives entries and teams (Store.addMatchResult)
 * and the match's place in the public match list (Store.listMatch); and what the app sends: the
 * sign-ins uploaded to the points (several runs of a group's points are its challenges, by
 * challengeNo) and the supplies released and recycled. Replies take the match server's form
 * {head: {code, error}, body}; the event/ calls go to the main server and answer flat with "data".
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class Matches {

    /** The certificate and medal rules and pictures a match's organisers set (MatchInfo's and SignInServerPointListRsp's fields). */
    private static final String[] CERTIFICATE_FIELDS = {"personCertRule", "personCertPic", "teamCertRule", "teamCertPic",
            "personMedalRule", "personMedalPic", "teamMedalRule", "teamMedalPic"};

    /** getMatchJoinVo's code for a match the caller did not enter. */
    static final int ERR_NOT_JOINED = 40001;
    /** getMatchInfo's code for a match that does not exist. */
    static final int ERR_NO_MATCH = 40003;
    /** getTeamJoinInfo's code for an entry in no team the caller is in. */
    static final int ERR_NO_TEAM = 40002;
    /** A sign-in's signStatus when refused (the app shows its errMsg); 2 is signed in. */
    static final int SIGN_REFUSED = 3;
    /** releaseSupplies' code for a person whose supplies were already handed out (the app says: by someone else). */
    static final int ERR_SUPPLIES_SENT = 40154;
    /** recycleSupplies' code for supplies not held (the app says: recycled by someone else). */
    static final int ERR_SUPPLIES_RECYCLED = 40155;

    private final Store store;
    private final MessageSocket socket;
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
    /** The tracks the organisers set (MatchTrackInfo's fields, groupIds the groups that run them). */
    private final List<JSONObject> tracks = new ArrayList<>();
    /** The results the organisers' timing gives (EventArchiDetail's result fields), by entry id (joinId) or team id. */
    private final Map<String, JSONObject> results = new LinkedHashMap<>();
    /** The matches in the public match list (EventInfo's registration fields), by eventId. */
    private final Map<String, JSONObject> listings = new LinkedHashMap<>();
    /** The supplies (MatchSuppliesInfo's fields with eventId, disclaimer and isSign), by suppliesId. */
    private final Map<String, JSONObject> supplies = new LinkedHashMap<>();
    /** Supplies handed out (status 1) and recycled (2): suppliesId, userId, sendId, sendTime, fileId; oldest first. */
    private final List<JSONObject> releases = new ArrayList<>();
    private long nextSuppliesId = 1;

    Matches(Store store, MessageSocket socket) {
        this.store = store;
        this.socket = socket;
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
        r.put("joinMatch", this::joinMatch);
        r.put("getMatchTrack", this::track);
        r.put("getMatchWorkInfo", this::workInfo);
        r.put("getServerJoinInfo", this::serverJoinInfo);
        r.put("getEntryProgress", this::progress);
        r.put("getMatchResult", this::progress);
        r.put("getMatchMedalInfo", this::medals);
        r.put("getGradeList", this::gradeList);
        r.put("getTeamDegreeList", this::teamDegrees);
        r.put("querySuppliesDetails", p -> suppliesDetails(p, p.get("keywords"), p.getLong("receiveUserId", 0)));
        r.put("releaseSuppliesByNumber", p -> suppliesDetails(p, p.get("number"), p.getLong("userId", 0)));
        r.put("releaseSupplies", this::release);
        r.put("recycleSupplies", this::recycle);
        r.put("getSuppliesReleaseRecords", this::releaseRecords);
        r.put("event/reqMatchList", this::publicList);
        r.put("event/getEventChallengeList", this::challenges);
        r.put("event/getMatchNfc", this::nfc);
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

    /** The organisers' change to a match (MatchInfo's event fields); each entrant is told (E11: eventId, groupId, entryType). */
    synchronized void edit(String eventId, JSONObject fields) {
        events.get(eventId).putAll(fields);
        for (JSONObject j : joins) {
            if (j.getString("eventId").equals(eventId)) {
                socket.push(j.getLongValue("userId"), 'E', 11, new MessageSocket.Out().putString(eventId)
                        .putString(j.getString("groupId")).putByte(j.getIntValue("entryType")).bytes());
            }
        }
    }

    synchronized void addTrack(String eventId, JSONObject track) {
        track.put("eventId", eventId);
        tracks.add(track);
    }

    synchronized void addResult(String joinOrTeamId, JSONObject result) {
        results.put(joinOrTeamId, result);
    }

    synchronized void list(String eventId, JSONObject listing) {
        listings.put(eventId, listing);
    }

    /** Supplies for the entrants of group groupId of a match (suppliesName, disclaimer, isSign 1 when a signature is asked); its id. */
    synchronized String addSupplies(String eventId, String groupId, JSONObject item) {
        item.put("suppliesId", "M" + nextSuppliesId++);
        item.put("eventId", eventId);
        item.put("groupId", groupId);
        item.put("groupName", groupName(eventId, groupId));
        supplies.put(item.getString("suppliesId"), item);
        return item.getString("suppliesId");
    }

    /** User userId's entry of a type (1 participant, 2 worker, 0 either) to match eventId, or null. */
    private JSONObject entryOf(long userId, String eventId, long entryType) {
        for (JSONObject j : joins) {
            if (j.getLongValue("userId") == userId && j.getString("eventId").equals(eventId) && (entryType == 0 || j.getIntValue("entryType") == entryType)) {
                return j;
            }
        }
        return null;
    }

    private boolean entered(long userId, String eventId) {
        return entryOf(userId, eventId, 0) != null;
    }

    private boolean worker(long userId, String eventId) {
        return entryOf(userId, eventId, 2) != null;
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

    /** The name of group groupId of a match, as its entries carry it ("" when none entered it). */
    private String groupName(String eventId, String groupId) {
        for (JSONObject j : joins) {
            if (j.getString("eventId").equals(eventId) && groupId.equals(j.getString("groupId"))) {
                return j.getString("groupName");
            }
        }
        return "";
    }

    /** The groups of a match that have sign-in points, in the order of their points, as GroupVo. */
    private List<JSONObject> groups(String eventId) {
        Map<String, JSONObject> found = new LinkedHashMap<>();
        for (JSONObject point : points.values()) {
            if (point.getString("eventId").equals(eventId) && !found.containsKey(point.getString("groupId"))) {
                JSONObject group = new JSONObject();
                group.put("eventId", eventId);
                group.put("id", point.getString("groupId"));
                group.put("name", groupName(eventId, point.getString("groupId")));
                group.put("type", events.get(eventId).getIntValue("groupType"));
                found.put(group.getString("id"), group);
            }
        }
        return new ArrayList<>(found.values());
    }

    /** The entries of j's team (j alone when it is in none), j first. */
    private List<JSONObject> team(JSONObject j) {
        List<JSONObject> members = new ArrayList<>();
        members.add(j);
        for (JSONObject other : joins) {
            if (other != j && j.getString("teamId") != null && j.getString("teamId").equals(other.getString("teamId"))) {
                members.add(other);
            }
        }
        return members;
    }

    /** The tracks of group groupId of a match (null: all its tracks). */
    private List<JSONObject> tracksOf(String eventId, String groupId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : tracks) {
            if (t.getString("eventId").equals(eventId) && (groupId == null || t.getJSONArray("groupIds").contains(groupId))) {
                found.add(t);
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

    /** getMatchInfo: match "eventId", with the caller's entry to it where there is one (the caller's view is kept, Profile.viewed). */
    private synchronized JSONObject info(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject event = events.get(p.get("eventId"));
        if (event == null) {
            return AppServer.fail(ERR_NO_MATCH, "赛事不存在");
        }
        store.profile.viewed(id, 3, p.get("eventId"), eventInfo(p.get("eventId")));
        JSONObject j = entryOf(id, p.get("eventId"), 0);
        return body(j != null ? matchInfo(j) : event);
    }

    /** getMatchJoinVo: the caller (user) and the caller's entry (eventJoin) to match "eventId". */
    private synchronized JSONObject joinInfo(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject j = entryOf(id, p.get("eventId"), 0);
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
        vo.put("tracks", tracksOf(j.getString("eventId"), j.getIntValue("entryType") == 2 ? null : j.getString("groupId")));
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
        for (String key : CERTIFICATE_FIELDS) {
            rsp.put(key, events.get(p.get("eventId")).get(key));
        }
        return body(rsp);
    }

    /**
     * uploadSignIn: the caller's sign-ins ("records", MatchSignInRecord's fields), one result each in
     * their order: signed in (2) with the rank among those who signed in at that point, the first
     * sign-in kept when a point is signed twice in one challenge (challengeNo); refused (3, with
     * errMsg) for a point not of the record's match and group, or for another entrant's record
     * unless the caller works at the match (a worker's sign-in for a runner, who is named by userId,
     * number or phone).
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
                    if (s.getLongValue("userId") == runner && s.getIntValue("challengeNo") == r.getIntValue("challengeNo")) {
                        kept = s;
                        break;
                    }
                    rank++;
                }
            }
            if (kept == null) {
                kept = new JSONObject();
                for (String key : new String[] {"eventId", "groupId", "signInPointId", "latitude", "longitude", "signType", "signTime", "groupName", "signName", "challengeNo"}) {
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

    /**
     * joinMatch: the caller's entry of type "entryType" to match "eventId" as MatchInfo, which the
     * app asks for again and keeps when told the organisers edited the match (E11); 40001 for none.
     */
    private synchronized JSONObject joinMatch(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject j = entryOf(id, p.get("eventId"), p.getLong("entryType", -1));
        return j == null ? AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事") : body(matchInfo(j));
    }

    /** getMatchTrack: the track of group "groupId" of match "eventId", to one who entered it. */
    private synchronized JSONObject track(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (!entered(id, p.get("eventId"))) {
            return AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事");
        }
        List<JSONObject> found = tracksOf(p.get("eventId"), String.valueOf(p.get("groupId")));
        return found.isEmpty() ? AppServer.fail(Store.ERR_BAD_REQUEST, "该组别没有赛事轨迹") : body(found.get(0));
    }

    /**
     * The caller when a worker of match "eventId", else -1; the caller is p_userId's session, as
     * some of the workers' calls name an entrant in their own userId.
     */
    private long workerCaller(AppServer.Params p) {
        long id = store.commonCaller(p);
        return id >= 0 && worker(id, p.get("eventId")) ? id : -1;
    }

    private static JSONObject notWorker() {
        return AppServer.fail(ERR_NOT_JOINED, "您不是该赛事的工作人员");
    }

    /**
     * getMatchWorkInfo: to a worker of match "eventId", each group with its sign-in points and the
     * match's sign-in rule (signInfo), and the supplies the organisers set (suppliesInfo).
     */
    private synchronized JSONObject workInfo(AppServer.Params p) {
        if (workerCaller(p) < 0) {
            return notWorker();
        }
        String eventId = p.get("eventId");
        JSONArray signInfo = new JSONArray();
        for (JSONObject group : groups(eventId)) {
            JSONObject item = new JSONObject();
            item.put("groupVo", group);
            item.put("signInPoint", groupPoints(eventId, group.getString("id")));
            item.put("signInRule", events.get(eventId).get("signInRule"));
            signInfo.add(item);
        }
        JSONArray suppliesInfo = new JSONArray();
        for (JSONObject item : supplies.values()) {
            if (item.getString("eventId").equals(eventId)) {
                JSONObject info = new JSONObject();
                for (String key : new String[] {"suppliesId", "suppliesName", "groupId", "groupName"}) {
                    info.put(key, item.get(key));
                }
                suppliesInfo.add(info);
            }
        }
        JSONObject info = new JSONObject();
        info.put("signInfo", signInfo);
        info.put("suppliesInfo", suppliesInfo);
        return body(info);
    }

    /** getServerJoinInfo: to a worker of match "eventId", the groups it signs in (signInGroup: groupId, groupName). */
    private synchronized JSONObject serverJoinInfo(AppServer.Params p) {
        if (workerCaller(p) < 0) {
            return notWorker();
        }
        JSONArray signInGroup = new JSONArray();
        for (JSONObject group : groups(p.get("eventId"))) {
            JSONObject item = new JSONObject();
            item.put("groupId", group.getString("id"));
            item.put("groupName", group.getString("name"));
            signInGroup.add(item);
        }
        JSONObject info = new JSONObject();
        info.put("signInGroup", signInGroup);
        return body(info);
    }

    /** A match's finish standard (2 time, 3 distance, 4 sign-ins; 2 when it sets none). */
    private int finishType(String eventId) {
        JSONObject rule = events.get(eventId).getJSONObject("signInRule");
        JSONObject standard = rule == null ? null : rule.getJSONObject("finishGameStandard");
        return standard == null ? 2 : standard.getIntValue("type");
    }

    /** How a match ranks finished results: the longest distance first (3), the most sign-ins (4), else the shortest net time. */
    private Comparator<JSONObject> order(String eventId) {
        int type = finishType(eventId);
        return type == 3 ? Comparator.comparingLong((JSONObject r) -> -r.getLongValue("miles"))
                : type == 4 ? Comparator.comparingLong((JSONObject r) -> -r.getLongValue("completedNum"))
                : Comparator.comparingLong((JSONObject r) -> r.getLongValue("netResult"));
    }

    private boolean finished(String joinOrTeamId) {
        return results.containsKey(joinOrTeamId) && results.get(joinOrTeamId).getIntValue("status") == 1;
    }

    /** The participants of a group whose result is finished (status 1), of one gender (0 any), best first. */
    private List<JSONObject> ranked(String eventId, String groupId, int gender) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject j : joins) {
            if (j.getString("eventId").equals(eventId) && j.getString("groupId").equals(groupId) && finished(j.getString("joinId"))
                    && (gender == 0 || store.user(j.getLongValue("userId")).getIntValue("gender") == gender)) {
                found.add(j);
            }
        }
        found.sort(Comparator.comparing((JSONObject j) -> results.get(j.getString("joinId")), order(eventId)));
        return found;
    }

    /** The teams of a group whose result is finished, best first. */
    private List<JSONObject> rankedTeams(String eventId, String groupId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : teams.values()) {
            if (t.getString("eventId").equals(eventId) && t.getString("groupId").equals(groupId) && finished(t.getString("id"))) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparing((JSONObject t) -> results.get(t.getString("id")), order(eventId)));
        return found;
    }

    /** An entry's result as EventArchiDetail, ranked in its group and among those of its gender (0 unranked). */
    private JSONObject archiDetail(JSONObject j) {
        JSONObject detail = (JSONObject) results.getOrDefault(j.getString("joinId"), new JSONObject()).clone();
        JSONObject u = store.user(j.getLongValue("userId"));
        detail.put("id", j.getString("joinId"));
        for (String key : new String[] {"eventId", "groupId", "groupName", "userId", "teamId"}) {
            detail.put(key, j.get(key));
        }
        detail.put("phone", u.getString("phone"));
        detail.put("gender", u.getIntValue("gender"));
        detail.put("ranking", ranked(j.getString("eventId"), j.getString("groupId"), 0).indexOf(j) + 1);
        detail.put("sexRanking", ranked(j.getString("eventId"), j.getString("groupId"), u.getIntValue("gender")).indexOf(j) + 1);
        return detail;
    }

    /** A team's result as EventArchiDetail, ranked among its group's teams. */
    private JSONObject teamDetail(JSONObject team) {
        JSONObject detail = (JSONObject) results.getOrDefault(team.getString("id"), new JSONObject()).clone();
        detail.put("id", team.getString("id"));
        detail.put("teamId", team.getString("id"));
        for (String key : new String[] {"eventId", "groupId", "groupName"}) {
            detail.put(key, team.get(key));
        }
        detail.put("ranking", rankedTeams(team.getString("eventId"), team.getString("groupId")).indexOf(team) + 1);
        return detail;
    }

    /**
     * getEntryProgress and getMatchResult: the caller's result in match "eventId"
     * (sigleArchiDetail, with the records its options hold) and its team's (teamArchiDetail, with
     * teamNum members); the medal and certificate flags are 1 when the match gives them.
     */
    private synchronized JSONObject progress(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject j = entryOf(id, p.get("eventId"), 1);
        if (j == null) {
            return AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事");
        }
        JSONObject event = events.get(j.getString("eventId"));
        JSONObject progress = new JSONObject();
        progress.put("sigleArchiDetail", archiDetail(j));
        if (j.containsKey("teamId")) {
            progress.put("teamArchiDetail", teamDetail(teams.get(j.getString("teamId"))));
            progress.put("teamNum", team(j).size());
        }
        progress.put("onlineMedalFlag", event.containsKey("personMedalRule") || event.containsKey("teamMedalRule") ? 1 : 0);
        progress.put("singleCertificateFlag", event.containsKey("personCertRule") ? 1 : 0);
        return body(progress);
    }

    /** getMatchMedalInfo: the medals match "eventId" gives (rules and pictures), to a participant. */
    private synchronized JSONObject medals(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (entryOf(id, p.get("eventId"), 1) == null) {
            return AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事");
        }
        JSONObject medals = new JSONObject();
        for (String key : new String[] {"personMedalPic", "personMedalRule", "teamMedalRule", "teamMedalPic"}) {
            medals.put(key, events.get(p.get("eventId")).get(key));
        }
        return body(medals);
    }

    /** A ranked entry as PersonalRank: its result (the distance for a distance race) and place. */
    private JSONObject personalRank(JSONObject j, int ranking) {
        JSONObject u = store.user(j.getLongValue("userId"));
        JSONObject r = results.get(j.getString("joinId"));
        JSONObject rank = new JSONObject();
        rank.put("userId", j.getLongValue("userId"));
        rank.put("nickname", u.getString("nickName"));
        rank.put("realName", u.getString("nickName"));
        rank.put("picId", u.getLongValue("picId"));
        rank.put("gender", u.getIntValue("gender"));
        rank.put("netResult", finishType(j.getString("eventId")) == 3 ? r.getLongValue("miles") : r.getLongValue("netResult"));
        rank.put("cardNum", String.valueOf(r.getIntValue("completedNum")));
        rank.put("recordTime", r.getLongValue("recordTime"));
        rank.put("ranking", ranking);
        return rank;
    }

    private JSONObject teamRank(JSONObject team, int ranking) {
        JSONObject r = results.get(team.getString("id"));
        JSONObject rank = new JSONObject();
        rank.put("teamName", team.getString("name"));
        rank.put("teamCode", team.getString("applyCode"));
        rank.put("netResult", finishType(team.getString("eventId")) == 3 ? r.getLongValue("miles") : r.getLongValue("netResult"));
        rank.put("ranking", ranking);
        return rank;
    }

    /**
     * getGradeList: the ranking of group "groupId" of match "eventId": a page (pageIndex, pageSize)
     * of its finished participants of one gender (gradeMode 0 women, 1 men, 2 all: personRank) and
     * of its teams (teamRank); the caller's own row (personDetail) and that of team "searchKey", or
     * else the caller's (teamDetail); type is the match's finish standard.
     */
    private synchronized JSONObject gradeList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String eventId = p.get("eventId");
        String groupId = String.valueOf(p.get("groupId"));
        if (!events.containsKey(eventId)) {
            return AppServer.fail(ERR_NO_MATCH, "赛事不存在");
        }
        long mode = p.getLong("gradeMode", 2);
        List<JSONObject> people = ranked(eventId, groupId, mode == 0 ? 2 : mode == 1 ? 1 : 0);
        List<JSONObject> teamList = rankedTeams(eventId, groupId);
        long index = p.getLong("pageIndex", 1);
        long size = p.getLong("pageSize", 10);
        JSONArray personRank = new JSONArray();
        JSONArray teamRank = new JSONArray();
        for (Object j : Store.page(people, index, size)) {
            personRank.add(personalRank((JSONObject) j, people.indexOf(j) + 1));
        }
        for (Object t : Store.page(teamList, index, size)) {
            teamRank.add(teamRank((JSONObject) t, teamList.indexOf(t) + 1));
        }
        JSONObject info = new JSONObject();
        info.put("personRank", personRank);
        info.put("teamRank", teamRank);
        info.put("type", finishType(eventId));
        for (JSONObject j : people) {
            if (j.getLongValue("userId") == id) {
                info.put("personDetail", personalRank(j, people.indexOf(j) + 1));
            }
        }
        JSONObject mine = entryOf(id, eventId, 1);
        String teamId = p.get("searchKey") != null && !p.get("searchKey").isEmpty() ? p.get("searchKey") : mine == null ? null : mine.getString("teamId");
        if (teamList.contains(teams.get(teamId))) {
            info.put("teamDetail", teamRank(teams.get(teamId), teamList.indexOf(teams.get(teamId)) + 1));
        }
        return body(info);
    }

    /** getTeamDegreeList: a page of the members of team "teamId" with their results (TeamDegree), to a member. */
    private synchronized JSONObject teamDegrees(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject mine = entryOf(id, p.get("eventId"), 1);
        if (mine == null || !String.valueOf(p.get("teamId")).equals(mine.getString("teamId"))) {
            return AppServer.fail(ERR_NO_TEAM, "未加入该赛事的队伍");
        }
        List<JSONObject> degrees = new ArrayList<>();
        for (JSONObject j : team(mine)) {
            JSONObject u = store.user(j.getLongValue("userId"));
            JSONObject r = results.getOrDefault(j.getString("joinId"), new JSONObject());
            JSONObject degree = new JSONObject();
            degree.put("userId", j.getLongValue("userId"));
            degree.put("nickname", u.getString("nickName"));
            degree.put("realName", u.getString("nickName"));
            degree.put("picId", u.getLongValue("picId"));
            degree.put("gender", u.getIntValue("gender"));
            degree.put("netResult", r.getLongValue("netResult"));
            degree.put("miles", r.getLongValue("miles"));
            degrees.add(degree);
        }
        return body(Store.page(degrees, p));
    }

    /** Whether supplies are handed out to userId now (its last release record is a release). */
    private boolean sent(String suppliesId, long userId) {
        JSONObject last = lastRelease(suppliesId, userId);
        return last != null && last.getIntValue("status") == 1;
    }

    private JSONObject lastRelease(String suppliesId, long userId) {
        JSONObject last = null;
        for (JSONObject r : releases) {
            if (r.getString("suppliesId").equals(suppliesId) && r.getLongValue("userId") == userId) {
                last = r;
            }
        }
        return last;
    }

    /** An entrant's state for supplies, as MatchSuppliesDetailsInfo (operType 0 to hand out, 5 to recycle). */
    private JSONObject suppliesDetail(JSONObject item, JSONObject j, int groupType, int sendCount, int totalCount) {
        JSONObject u = store.user(j.getLongValue("userId"));
        boolean sent = sent(item.getString("suppliesId"), j.getLongValue("userId"));
        JSONObject detail = new JSONObject();
        for (String key : new String[] {"suppliesId", "suppliesName", "disclaimer", "isSign"}) {
            detail.put(key, item.get(key));
        }
        detail.put("userId", j.getLongValue("userId"));
        detail.put("userName", u.getString("nickName"));
        detail.put("userPhone", u.getString("phone"));
        detail.put("receiveId", j.getLongValue("userId"));
        detail.put("receiveName", u.getString("nickName"));
        detail.put("receivePhone", u.getString("phone"));
        detail.put("groupType", groupType);
        detail.put("joinStatus", finished(j.getString("joinId")) ? 1 : 0);
        detail.put("sendStatus", sent ? 1 : 0);
        detail.put("operType", sent ? 5 : 0);
        detail.put("isDisclaimer", sent && item.get("disclaimer") != null ? 1 : 0);
        detail.put("sendCount", sendCount);
        detail.put("totalCount", totalCount);
        if (sent) {
            JSONObject release = lastRelease(item.getString("suppliesId"), j.getLongValue("userId"));
            JSONObject sender = store.user(release.getLongValue("sendId"));
            detail.put("sendId", release.getLongValue("sendId"));
            detail.put("sendName", sender.getString("nickName"));
            detail.put("sendPhone", sender.getString("phone"));
            detail.put("sendTime", release.getLongValue("sendTime"));
            detail.put("signFileId", release.getLongValue("fileId"));
        }
        return detail;
    }

    /**
     * querySuppliesDetails and releaseSuppliesByNumber: to a worker of match "eventId", the entrant of
     * supplies "suppliesId"'s group named by account id, else by number or phone, and that
     * entrant's team (details, the entrant first), with the ids still to be handed theirs
     * (canReceiveIds); one not found is refused.
     */
    private synchronized JSONObject suppliesDetails(AppServer.Params p, String number, long userId) {
        if (workerCaller(p) < 0) {
            return notWorker();
        }
        JSONObject item = supplies.get(p.get("suppliesId"));
        JSONObject named = new JSONObject();
        named.put("eventId", p.get("eventId"));
        named.put("userId", userId);
        named.put("applyCode", number);
        named.put("userPhone", number);
        JSONObject j = entryOf(runner(named), p.get("eventId"), 1);
        if (item == null || j == null || !j.getString("groupId").equals(item.getString("groupId"))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "未查询到该参赛人员");
        }
        int totalCount = 0;
        int sendCount = 0;
        for (JSONObject other : joins) {
            if (other.getString("eventId").equals(item.getString("eventId")) && item.getString("groupId").equals(other.getString("groupId"))) {
                totalCount++;
                sendCount += sent(item.getString("suppliesId"), other.getLongValue("userId")) ? 1 : 0;
            }
        }
        JSONArray details = new JSONArray();
        JSONArray canReceiveIds = new JSONArray();
        for (JSONObject member : team(j)) {
            details.add(suppliesDetail(item, member, j.containsKey("teamId") ? 1 : 0, sendCount, totalCount));
            if (!sent(item.getString("suppliesId"), member.getLongValue("userId"))) {
                canReceiveIds.add(member.getLongValue("userId"));
            }
        }
        JSONObject info = new JSONObject();
        info.put("details", details);
        info.put("canReceiveIds", canReceiveIds);
        return body(info);
    }

    /**
     * releaseSupplies: a worker hands supplies "suppliesId" to entrant "receiveId", or with
     * teamMode 1 to each of "userIds", with the signature "fileId"; none is handed out when one
     * of them already has them (40154) or is not of the supplies' group.
     */
    private synchronized JSONObject release(AppServer.Params p) {
        long id = workerCaller(p);
        if (id < 0) {
            return notWorker();
        }
        JSONObject item = supplies.get(p.get("suppliesId"));
        List<Long> receivers = p.getLong("teamMode", 0) == 1 ? JSON.parseArray(String.valueOf(p.get("userIds")), Long.class)
                : java.util.Collections.singletonList(p.getLong("receiveId", -1));
        if (item == null || receivers == null || receivers.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "未查询到该参赛人员");
        }
        for (long receiver : receivers) {
            JSONObject j = entryOf(receiver, item.getString("eventId"), 1);
            if (j == null || !j.getString("groupId").equals(item.getString("groupId"))) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "未查询到该参赛人员");
            }
            if (sent(item.getString("suppliesId"), receiver)) {
                return AppServer.fail(ERR_SUPPLIES_SENT, "物资已被他人发放");
            }
        }
        for (long receiver : receivers) {
            addRelease(item, receiver, id, 1).put("fileId", p.getLong("fileId", 0));
        }
        return body(new JSONObject());
    }

    /** recycleSupplies: a worker takes back supplies "suppliesId" from entrant "userId", who must hold them (40155). */
    private synchronized JSONObject recycle(AppServer.Params p) {
        long id = workerCaller(p);
        if (id < 0) {
            return notWorker();
        }
        JSONObject item = supplies.get(p.get("suppliesId"));
        if (item == null || !sent(item.getString("suppliesId"), p.getLong("userId", -1))) {
            return AppServer.fail(ERR_SUPPLIES_RECYCLED, "物资已经被他人收回，请勿重复操作。");
        }
        addRelease(item, p.getLong("userId", -1), id, 2);
        return body(new JSONObject());
    }

    private JSONObject addRelease(JSONObject item, long userId, long senderId, int status) {
        JSONObject release = new JSONObject();
        release.put("suppliesId", item.getString("suppliesId"));
        release.put("userId", userId);
        release.put("sendId", senderId);
        release.put("sendTime", System.currentTimeMillis());
        release.put("status", status);
        releases.add(release);
        return release;
    }

    /**
     * getSuppliesReleaseRecords: to a worker, supplies "suppliesId" handed out (status 1) and
     * recycled (2), newest first (MatchSuppliesRelease), a page by CurrPageIndex and PageSize or
     * by "page" (of 100).
     */
    private synchronized JSONObject releaseRecords(AppServer.Params p) {
        if (workerCaller(p) < 0) {
            return notWorker();
        }
        JSONObject item = supplies.get(p.get("suppliesId"));
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject r : releases) {
            if (item != null && r.getString("suppliesId").equals(item.getString("suppliesId"))) {
                JSONObject j = entryOf(r.getLongValue("userId"), item.getString("eventId"), 1);
                JSONObject u = store.user(j.getLongValue("userId"));
                JSONObject record = new JSONObject();
                for (String key : new String[] {"eventId", "suppliesId", "suppliesName", "groupId", "groupName"}) {
                    record.put(key, item.get(key));
                }
                record.put("userId", j.getLongValue("userId"));
                record.put("userName", u.getString("nickName"));
                record.put("userPhone", u.getString("phone"));
                record.put("applyCode", j.getString("entrySerialNum"));
                record.put("status", r.getIntValue("status"));
                record.put("sendTime", r.getLongValue("sendTime"));
                if (j.containsKey("teamId")) {
                    // MatchSuppliesRelease's Kotlin isLeader is written by setLeader, which the parser reads as "leader"
                    record.put("leader", teams.get(j.getString("teamId")).getLongValue("userId") == j.getLongValue("userId") ? 1 : 0);
                }
                records.add(0, record);
            }
        }
        return body(Store.page(records, p.getLong("CurrPageIndex", p.getLong("page", 1)), p.getLong("PageSize", 100)));
    }

    /** A flat reply (the main server's form) carrying "data". */
    private static JSONObject data(Object data) {
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** Match eventId as the public match list shows it (EventInfo): its listing (none if unlisted) with the match's name, type, times and web page. */
    private JSONObject eventInfo(String eventId) {
        JSONObject event = events.get(eventId);
        JSONObject info = (JSONObject) listings.getOrDefault(eventId, new JSONObject()).clone();
        info.put("id", eventId);
        info.put("name", event.getString("eventName"));
        info.put("type", event.getIntValue("eventType"));
        info.put("beginTime", event.getLongValue("beginTime"));
        info.put("endTime", event.getLongValue("endTime"));
        info.putIfAbsent("url", event.getString("url"));
        return info;
    }

    /**
     * event/reqMatchList: the public match list (EventInfo), newest first, one page, by "keyword"
     * in the name, "type" (the match's eventType, -1 any) and "cityId" (0 any); its state
     * (statusEvent) follows the sign-up period and the match's time.
     */
    private synchronized JSONObject publicList(AppServer.Params p) {
        long now = System.currentTimeMillis();
        long type = p.getLong("type", -1);
        long cityId = p.getLong("cityId", 0);
        String keyword = p.get("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (String eventId : listings.keySet()) {
            JSONObject info = eventInfo(eventId);
            info.put("statusEvent", now < info.getLongValue("regBeginTime") ? -1 : now <= info.getLongValue("regEndTime") ? 0
                    : now < info.getLongValue("beginTime") ? 4 : now <= info.getLongValue("endTime") ? 1 : 2);
            JSONObject address = info.getJSONObject("address");
            if ((keyword == null || info.getString("name").contains(keyword)) && (type < 0 || type == info.getIntValue("type"))
                    && (cityId == 0 || address != null && address.getLongValue("cityId") == cityId)) {
                found.add(0, info);
            }
        }
        return data(Store.page(found, p));
    }

    /**
     * event/getEventChallengeList: the caller's runs of group "groupId"'s points in match "eventId"
     * (its sign-ins by challengeNo): each run's start, and when every point was signed its net time
     * (first to last sign-in) and gun time (from the match's start), with the best net time.
     */
    private synchronized JSONObject challenges(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject j = entryOf(id, p.get("eventId"), 1);
        if (j == null) {
            return AppServer.fail(ERR_NOT_JOINED, "您未报名该赛事");
        }
        int pointCount = groupPoints(j.getString("eventId"), String.valueOf(p.get("groupId"))).size();
        Map<Integer, List<JSONObject>> runs = new TreeMap<>();
        for (JSONObject s : signIns) {
            if (s.getLongValue("userId") == id && s.getString("eventId").equals(j.getString("eventId")) && s.getString("groupId").equals(p.get("groupId"))) {
                runs.computeIfAbsent(s.getIntValue("challengeNo"), k -> new ArrayList<>()).add(s);
            }
        }
        JSONArray list = new JSONArray();
        long best = 0;
        for (Map.Entry<Integer, List<JSONObject>> run : runs.entrySet()) {
            long first = Long.MAX_VALUE;
            long last = 0;
            for (JSONObject s : run.getValue()) {
                first = Math.min(first, s.getLongValue("signTime"));
                last = Math.max(last, s.getLongValue("signTime"));
            }
            boolean done = pointCount > 0 && run.getValue().size() == pointCount;
            JSONObject challenge = new JSONObject();
            challenge.put("joinId", j.getString("joinId"));
            challenge.put("challengeNo", run.getKey());
            challenge.put("beginTime", first);
            challenge.put("netResult", done ? last - first : 0);
            challenge.put("shortResult", done ? last - events.get(j.getString("eventId")).getLongValue("beginTime") : 0);
            best = done && (best == 0 || last - first < best) ? last - first : best;
            list.add(challenge);
        }
        for (Object challenge : list) {
            ((JSONObject) challenge).put("bestNetResult", best);
        }
        JSONObject dto = new JSONObject();
        dto.put("eventChallengeList", list);
        return data(dto);
    }

    /**
     * event/getMatchNfc: a worker of match "eventId" checks an NFC tag: state 1 with the entrant
     * when "nfcText" is the number of one of its participants, else state 0.
     */
    private synchronized JSONObject nfc(AppServer.Params p) {
        if (workerCaller(p) < 0) {
            return notWorker();
        }
        JSONObject info = new JSONObject();
        info.put("state", 0);
        info.put("msg", "该标签不是本赛事参赛人员的号码");
        for (JSONObject j : joins) {
            if (j.getString("eventId").equals(p.get("eventId")) && j.getIntValue("entryType") == 1 && j.getString("entrySerialNum").equals(p.get("nfcText"))) {
                info.put("state", 1);
                info.put("msg", store.user(j.getLongValue("userId")).getString("nickName") + " " + j.getString("entrySerialNum") + " " + j.getString("groupName"));
            }
        }
        return data(info);
    }
}
