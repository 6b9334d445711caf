/*
 * The teams area of the server replacement (see Store): teams (zteam/createZTeam), their members
 * (manageLevel 2 the captain, 0 a member) and each member's personal setting, and the search and
 * lookups. A team takes new members by the captain's approval (joinRule 3; nothing in the app sets
 * another rule): on the long connection (MessageSocket) Z21 asks to join (answered Z22 with code
 * 60021, "sent, waiting for the captain", which the app's join screen waits on; the captain gets
 * the remind Z23 with an order number), Z25 answers it (Z26; the asker gets Z27 and, accepted, is a
 * member). zteam/handleJoinTeamApply answers the same applications over HTTP. A member invites
 * users (Z31, answered Z32; each invitee gets the remind P7 with the invitation's id) and an invitee
 * answers over HTTP (zteam/handleInviteJoinTeam: action 1 joins, 2 declines).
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

class Teams {

    /** Z22 codes the app reads: the request sent and waiting for the captain, no such team. */
    static final int WAITING = 60021;
    static final int ERR_NO_TEAM = 60003;
    static final int CAPTAIN = 2;

    private final Store store;
    private final MessageSocket socket;
    private final Map<Long, JSONObject> teams = new LinkedHashMap<>();
    /** Each team's members' personal settings (ZTeamPersonalSetting's fields), by user id. */
    private final Map<Long, Map<Long, JSONObject>> members = new LinkedHashMap<>();
    /** Applications by order number: teamId, userId, text, answered. */
    private final Map<String, JSONObject> applications = new LinkedHashMap<>();
    /** Invitations by id: teamId, userId (the invitee), answered. */
    private final Map<Long, JSONObject> invitations = new LinkedHashMap<>();
    private long nextInvitation = 1;
    private long nextTeamId = 501;
    private long nextOrder = 1;

    Teams(Store store, MessageSocket socket) {
        this.store = store;
        this.socket = socket;
        socket.on("Z21", this::askToJoin);
        socket.on("Z25", (request, userId) -> {
            byte accept = request.in.get();
            String order = request.string();
            String text = request.string();
            JSONObject answer = answer(userId, order, accept, text);
            return request.reply(answer.getIntValue("errCode"), answer.getString("errMsg"));
        });
        socket.on("Z31", this::invite);
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("zteam/createZTeam", this::create);
        r.put("zteam/queryZTeam", this::search);
        r.put("zteam/queryZTeamInfoByZIds", this::byIds);
        r.put("zteam/queryZTeamPersonalSetting", this::settings);
        r.put("zteam/queryJoinedZTeamByUserId", this::joined);
        r.put("zteam/queryMemberSimpleInfo", this::memberList);
        r.put("zteam/setZTeamMsgNoAwake", this::setMsgNoAwake);
        r.put("zteam/setZTeam", this::setTeam);
        r.put("zteam/queryZTeamMemberPosition", p -> {
            // no member shares a position with this server
            long id = store.caller(p);
            return id < 0 ? Store.notSignedIn() : Outings.list("UserPosInfo", new JSONArray());
        });
        r.put("zteam/handleInviteJoinTeam", this::answerInvitation);
        r.put("zteam/handleJoinTeamApply", p -> {
            long id = store.caller(p);
            return id < 0 ? Store.notSignedIn() : answer(id, String.valueOf(p.get("applyId")), (byte) p.getLong("action", 0), "");
        });
    }

    private JSONObject setting(long teamId, long userId, int level) {
        JSONObject s = new JSONObject();
        s.put("teamId", teamId);
        s.put("userId", userId);
        s.put("managerLevel", level);
        s.put("isRecieveMsg", 1);
        s.put("isMsgNoAwake", 0);
        s.put("isShareLocation", false);
        s.put("teamNickName", store.user(userId).getString("nickName"));
        members.computeIfAbsent(teamId, k -> new LinkedHashMap<>()).put(userId, s);
        return s;
    }

    /** The team as ZTeamInfo (its member count now). */
    private JSONObject team(long teamId) {
        JSONObject t = teams.get(teamId);
        t.put("memberCount", members.get(teamId).size());
        return t;
    }

    /** The team as viewer sees it: with ext, the viewer's role (1 member, 0 not) and the captain's switches. */
    private JSONObject team(long teamId, long viewer) {
        JSONObject t = (JSONObject) team(teamId).clone();
        JSONObject ext = new JSONObject();
        ext.put("role", members.get(teamId).containsKey(viewer) ? 1 : 0);
        ext.put("isAdvisory", t.getIntValue("switch2"));
        ext.put("isAutoClean", t.getIntValue("switch3"));
        t.keySet().removeIf(key -> key.startsWith("switch"));
        t.put("ext", ext);
        return t;
    }

    /** The binary ZTeamInfo the socket commands carry (all empty for a team that does not exist). */
    private byte[] teamBytes(long teamId) {
        JSONObject t = teams.containsKey(teamId) ? team(teamId) : new JSONObject();
        if (t.isEmpty()) {
            t.put("creater", new JSONObject());
        }
        return new MessageSocket.Out().putLong(t.getLongValue("id")).putByte(t.getIntValue("privacyLevel")).putByte(t.getIntValue("joinRule"))
                .putString(t.getString("joinPwd")).putString(t.getString("name")).putLong(t.getLongValue("pic_id"))
                .putInt(t.getIntValue("memberCount")).putInt(t.getIntValue("topLimit")).putInt(t.getIntValue("managerCount"))
                .putInt(t.getIntValue("managerCurrCount")).putString(t.getString("desc"))
                .put(MessageSocket.simpleUser(t.getJSONObject("creater")))
                .putLong(t.getLongValue("createTime")).putInt(0).putInt(0).putInt(0).bytes();
    }

    private JSONObject teams(List<JSONObject> found) {
        return Outings.list("ZTeamInfo", found);
    }

    /**
     * zteam/createZTeam: a team named in "zTeamCreateInfoJsonStr" (name, pic_id, desc) under a
     * new id, the caller its creator and captain; a name is required.
     */
    private synchronized JSONObject create(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = JSON.parseObject(p.get("zTeamCreateInfoJsonStr"));
        if (info == null || info.getString("name") == null || info.getString("name").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "team name required");
        }
        JSONObject team = new JSONObject();
        long teamId = nextTeamId++;
        team.put("id", teamId);
        team.put("name", info.getString("name"));
        team.put("pic_id", info.getLongValue("pic_id"));
        team.put("desc", info.getString("desc"));
        team.put("joinRule", 3);
        team.put("topLimit", 500);
        team.put("createTime", System.currentTimeMillis());
        team.put("creater", store.simpleUser(id));
        teams.put(teamId, team);
        setting(teamId, id, CAPTAIN);
        return Outings.list("ZTeamInfo", team(teamId, id));
    }

    /** zteam/queryZTeam: the teams whose name holds "keyName" (or whose id it is), one page. */
    private synchronized JSONObject search(AppServer.Params p) {
        JSONObject condition = JSON.parseObject(p.get("zTeamSearchInfoJsonStr"));
        String key = condition == null ? null : condition.getString("keyName");
        if (key == null || key.trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "keyName required");
        }
        List<JSONObject> found = new ArrayList<>();
        for (long teamId : teams.keySet()) {
            if (team(teamId).getString("name").contains(key.trim()) || String.valueOf(teamId).equals(key.trim())) {
                found.add(team(teamId, store.caller(p)));
            }
        }
        return teams(Store.page(found, p).toJavaList(JSONObject.class));
    }

    /** zteam/queryZTeamInfoByZIds: the teams among "teamIds" (repeated, or comma-separated). */
    private synchronized JSONObject byIds(AppServer.Params p) {
        List<JSONObject> found = new ArrayList<>();
        for (long teamId : ids(p, "teamIds")) {
            if (teams.containsKey(teamId)) {
                found.add(team(teamId, store.caller(p)));
            }
        }
        return teams(found);
    }

    private static List<Long> ids(AppServer.Params p, String name) {
        List<Long> ids = new ArrayList<>();
        for (String value : p.all(name)) {
            for (String id : value.split(",")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(Long.parseLong(id.trim()));
                }
            }
        }
        return ids;
    }

    /** zteam/queryZTeamPersonalSetting: the caller's settings in the teams among "zTeamIds" that the caller is in. */
    private synchronized JSONObject settings(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray found = new JSONArray();
        for (long teamId : ids(p, "zTeamIds")) {
            JSONObject s = members.getOrDefault(teamId, new LinkedHashMap<>()).get(id);
            if (s != null) {
                found.add(s);
            }
        }
        return Outings.list("ZTeamPersonalSettingResponse", found);
    }

    /** The teams userId is in. */
    synchronized List<JSONObject> teamsOf(long userId) {
        List<JSONObject> found = new ArrayList<>();
        for (long teamId : teams.keySet()) {
            if (members.get(teamId).containsKey(userId)) {
                found.add(team(teamId, userId));
            }
        }
        return found;
    }

    /** zteam/queryJoinedZTeamByUserId: the teams "targetUserId" is in, one page. */
    private synchronized JSONObject joined(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        return teams(Store.page(teamsOf(p.getLong("targetUserId", -1)), p).toJavaList(JSONObject.class));
    }

    /** zteam/queryMemberSimpleInfo: the members of "teamId" (MemberSimpleInfo), captain first; only for its members. */
    private synchronized JSONObject memberList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        Map<Long, JSONObject> all = members.get(p.getLong("teamId", -1));
        if (all == null || !all.containsKey(id)) {
            return AppServer.fail(ERR_NO_TEAM, "not a member of this team");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : all.values()) {
            JSONObject u = store.user(s.getLongValue("userId"));
            JSONObject m = new JSONObject();
            for (String key : new String[]{"userId", "nickName", "picId", "gender", "signature", "userName"}) {
                m.put(key, u.get(key));
            }
            m.put("manageLevel", s.getIntValue("managerLevel"));
            rows.add(m);
        }
        rows.sort((a, b) -> b.getIntValue("manageLevel") - a.getIntValue("manageLevel"));
        return Outings.list("value", Store.page(rows, p));
    }

    /** zteam/setZTeamMsgNoAwake: the caller's "no alert" setting ("action" 1 on, 0 off) in "teamId". */
    private synchronized JSONObject setMsgNoAwake(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject s = members.getOrDefault(p.getLong("teamId", -1), new LinkedHashMap<>()).get(id);
        if (s == null) {
            return AppServer.fail(ERR_NO_TEAM, "not a member of this team");
        }
        s.put("isMsgNoAwake", p.getLong("action", 0));
        return AppServer.ok();
    }

    /** zteam/setZTeam: the captain's switch "type" of "teamId" set to "value" (kept with the team). */
    private synchronized JSONObject setTeam(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject s = members.getOrDefault(p.getLong("teamId", -1), new LinkedHashMap<>()).get(id);
        if (s == null || s.getIntValue("managerLevel") != CAPTAIN) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "only the captain changes the team");
        }
        teams.get(p.getLong("teamId", -1)).put("switch" + p.get("type"), p.getLong("value", 0));
        return AppServer.ok();
    }

    /**
     * Z21: team id, type, text (the asker's message), inviter id. A new application waits for the
     * captain (reply 60021, remind Z23 to the captain); one already waiting is 60021 again.
     * Refused: no such team (60003), a member already.
     */
    private synchronized byte[] askToJoin(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        byte type = request.in.get();
        String text = request.string();
        if (!teams.containsKey(teamId)) {
            return request.reply(ERR_NO_TEAM, "this team does not exist", teamBytes(teamId));
        }
        if (members.get(teamId).containsKey(userId)) {
            return request.reply(Store.ERR_BAD_REQUEST, "you are in this team already", teamBytes(teamId));
        }
        for (JSONObject a : applications.values()) {
            if (a.getLongValue("teamId") == teamId && a.getLongValue("userId") == userId && !a.getBooleanValue("answered")) {
                return request.reply(WAITING, "waiting for the captain to agree", teamBytes(teamId));
            }
        }
        String order = String.valueOf(nextOrder++);
        JSONObject a = new JSONObject();
        a.put("teamId", teamId);
        a.put("userId", userId);
        a.put("text", text);
        applications.put(order, a);
        long captain = teams.get(teamId).getJSONObject("creater").getLongValue("userId");
        byte[] asker = MessageSocket.simpleUser(store.user(userId));
        socket.push(captain, 'Z', 23, new MessageSocket.Out().put(asker).put(teamBytes(teamId)).putByte(type)
                .putString(text).putString(order).put(asker).bytes());
        return request.reply(WAITING, "request sent, waiting for the captain to agree", teamBytes(teamId));
    }

    /**
     * The captain's (userId's) answer to application "order": accept 1 makes the asker a member;
     * either way the asker gets Z27 (captain's name, accept, text, the team).
     */
    private synchronized JSONObject answer(long userId, String order, byte accept, String text) {
        JSONObject a = applications.get(order);
        if (a == null || a.getBooleanValue("answered")) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such application waiting");
        }
        long teamId = a.getLongValue("teamId");
        JSONObject s = members.getOrDefault(teamId, new LinkedHashMap<>()).get(userId);
        if (s == null || s.getIntValue("managerLevel") != CAPTAIN) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "only the captain answers applications");
        }
        a.put("answered", true);
        if (accept == 1) {
            setting(teamId, a.getLongValue("userId"), 0);
        }
        socket.push(a.getLongValue("userId"), 'Z', 27, new MessageSocket.Out().putString(store.user(userId).getString("nickName"))
                .putByte(accept).putString(text).put(teamBytes(teamId)).bytes());
        return AppServer.ok();
    }

    /**
     * Z31: team id, the users invited. Only a member invites, and not a member again; each invitee
     * gets an invitation and the remind P7 (the inviter, the team's name and id, the invitation's
     * id, a message).
     */
    private synchronized byte[] invite(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        List<Long> invited = new ArrayList<>();
        for (int n = request.in.getShort(); n > 0; n--) {
            invited.add(request.in.getLong());
        }
        if (!teams.containsKey(teamId)) {
            return request.reply(ERR_NO_TEAM, "this team does not exist");
        }
        if (!members.get(teamId).containsKey(userId)) {
            return request.reply(Store.ERR_BAD_REQUEST, "only members invite");
        }
        for (long invitee : invited) {
            if (store.user(invitee) == null || members.get(teamId).containsKey(invitee)) {
                return request.reply(Store.ERR_BAD_REQUEST, "no such user, or a member already");
            }
        }
        for (long invitee : invited) {
            long id = nextInvitation++;
            invitations.put(id, new JSONObject().fluentPut("teamId", teamId).fluentPut("userId", invitee));
            socket.push(invitee, 'P', 7, new MessageSocket.Out().put(MessageSocket.simpleUser(store.user(userId)))
                    .putString(teams.get(teamId).getString("name")).putLong(teamId).putLong(id)
                    .putString(store.user(userId).getString("nickName") + " invites you to the team").bytes());
        }
        return request.reply(0, "");
    }

    /** zteam/handleInviteJoinTeam: the invitee's answer to invitation "inviteId" ("action" 1 joins, 2 declines), once. */
    private synchronized JSONObject answerInvitation(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject invitation = invitations.get(p.getLong("inviteId", -1));
        if (invitation == null || invitation.getLongValue("userId") != id || invitation.getBooleanValue("answered")) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such invitation waiting");
        }
        invitation.put("answered", true);
        if (p.getLong("action", 0) == 1) {
            setting(invitation.getLongValue("teamId"), id, 0);
        }
        return AppServer.ok();
    }

    /** The teams whose name holds key, as viewer sees them (the global search's teams). */
    synchronized List<JSONObject> named(String key, long viewer) {
        List<JSONObject> found = new ArrayList<>();
        for (long teamId : teams.keySet()) {
            if (team(teamId).getString("name").contains(key)) {
                found.add(team(teamId, viewer));
            }
        }
        return found;
    }
}
