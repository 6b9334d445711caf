/*
 * The teams area of the server replacement (see Store): teams (zteam/createZTeam), their members
 * (manageLevel 2 the captain, 0 a member) and each member's personal setting, and the search and
 * lookups. A team takes new members by the captain's approval (joinRule 3; nothing in the app sets
 * another rule): on the long connection (MessageSocket) Z21 asks to join (answered Z22 with code
 * 60021, "sent, waiting for the captain", which the app's join screen waits on; the captain gets
 * the remind Z23 with an order number), Z25 answers it (Z26; the asker gets Z27 and, accepted, is a
 * member). zteam/handleJoinTeamApply answers the same applications over HTTP. A member invites
 * users (Z31, answered Z32; each invitee gets the remind P7 with the invitation's id) and an invitee
 * answers over HTTP (zteam/handleInviteJoinTeam: action 1 joins, 2 declines); the other members
 * get Z37 of a new member. The captain and administrators (managerLevel 1) change the team (Z11,
 * members told Z13), remove members (Z53: the removed get Z55, the others Z57), set the live
 * sharing (Z93, Z95) and clear captain's commands (Z97, Z99); the captain names administrators
 * (Z85, the member told Z87) and dismisses the team (Z41, Z43); a member leaves (Z51, Z57) and sets
 * their share switch and team nickname (Z71, Z73). Each user's last position (U1) goes to the
 * members of the teams where the user shares location (Z61) and answers
 * zteam/queryZTeamMemberPosition.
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
    /** Each user's last position (PosInfo's fields), from U1. */
    private final Map<Long, JSONObject> positions = new LinkedHashMap<>();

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
        socket.on("Z11", this::modify);
        socket.on("Z41", this::dismiss);
        socket.on("Z51", this::leave);
        socket.on("Z53", this::remove);
        socket.on("Z71", this::personal);
        socket.on("Z81", (request, userId) -> {
            // the team the user watches: none (0) or one of the user's teams
            long teamId = request.in.getLong();
            return request.reply(teamId == 0 || level(teamId, userId) >= 0 ? 0 : ERR_NO_TEAM, "");
        });
        socket.on("Z85", this::administrator);
        socket.on("Z93", this::liveShare);
        socket.on("Z97", (request, userId) -> {
            // the cleared commands go to the other members as they came
            long teamId = request.in.getLong();
            if (level(teamId, userId) < 1) {
                return request.reply(Store.ERR_BAD_REQUEST, "only the captain and administrators clear commands");
            }
            pushOthers(teamId, userId, 'Z', 99, new MessageSocket.Out().putLong(teamId).put(request.rest()).bytes());
            return request.reply(0, "");
        });
        socket.on("U1", this::position);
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
            long id = store.caller(p);
            return id < 0 ? Store.notSignedIn() : Outings.list("UserPosInfo", sharedPositions(p.getLong("teamId", -1), id));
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

    /** The team as ZTeamInfo (its member, administrator and sharing member counts now). */
    private JSONObject team(long teamId) {
        JSONObject t = teams.get(teamId);
        t.put("memberCount", members.get(teamId).size());
        t.put("managerCurrCount", members.get(teamId).values().stream().filter(s -> s.getIntValue("managerLevel") == 1).count());
        t.put("shareLocationMemberNum", members.get(teamId).values().stream().filter(s -> s.getBooleanValue("isShareLocation")).count());
        return t;
    }

    /** userId's managerLevel in the team (2 captain, 1 administrator, 0 member), -1 for none. */
    private int level(long teamId, long userId) {
        JSONObject s = members.getOrDefault(teamId, new LinkedHashMap<>()).get(userId);
        return s == null ? -1 : s.getIntValue("managerLevel");
    }

    /** The members of the team (none for no team). */
    synchronized List<Long> memberIds(long teamId) {
        return new ArrayList<>(members.getOrDefault(teamId, new LinkedHashMap<>()).keySet());
    }

    /** Pushes a remind to the team's members but one. */
    void pushOthers(long teamId, long except, char letter, int number, byte[] fields) {
        for (long member : memberIds(teamId)) {
            if (member != except) {
                socket.push(member, letter, number, fields);
            }
        }
    }

    /** The team as viewer sees it: with ext, the viewer's role (1 member, 0 not) and the captain's switches. */
    private JSONObject team(long teamId, long viewer) {
        JSONObject t = (JSONObject) team(teamId).clone();
        JSONObject ext = new JSONObject();
        ext.put("role", members.get(teamId).containsKey(viewer) ? 1 : 0);
        ext.put("isAdvisory", t.getIntValue("switch2"));
        ext.put("isAutoClean", t.getIntValue("switch3"));
        ext.put("isShare", t.getIntValue("isShare"));
        t.keySet().removeIf(key -> key.startsWith("switch") || key.equals("isShare") || key.equals("banned"));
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
                .putLong(t.getLongValue("createTime")).putInt(t.getIntValue("share_time_interval"))
                .putInt(t.getIntValue("share_distance_interval")).putInt(t.getIntValue("shareLocationMemberNum")).bytes();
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
            m.put("userRemark", s.getString("teamNickName"));
            m.put("isShowMyPos", s.getBooleanValue("isShareLocation") ? 1 : 0);
            m.put("shareLocationUpdateTime", s.getLongValue("shareLocationUpdateTime"));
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
        if (teams.get(teamId).getJSONArray("banned") != null && teams.get(teamId).getJSONArray("banned").contains(userId)) {
            return request.reply(Store.ERR_BAD_REQUEST, "the captain does not take you again", teamBytes(teamId));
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
            join(teamId, a.getLongValue("userId"));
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
            join(invitation.getLongValue("teamId"), id);
        }
        return AppServer.ok();
    }

    /** userId joins the team; the other members get Z37 (team id, UserInfo, last position, type 0). */
    private void join(long teamId, long userId) {
        if (teams.containsKey(teamId)) {
            setting(teamId, userId, 0);
            pushOthers(teamId, userId, 'Z', 37, new MessageSocket.Out().putLong(teamId).put(userInfo(userId)).put(userPos(userId))
                    .putByte(0).bytes());
        }
    }

    /** The binary UserInfo of Z37: the account's public fields, its private ones (phone, e-mail, names, accounts) empty. */
    private byte[] userInfo(long userId) {
        JSONObject u = store.user(userId);
        MessageSocket.Out out = new MessageSocket.Out().putLong(userId).putString(u.getString("userName")).putString(u.getString("nickName"))
                .putByte(u.getIntValue("gender")).putByte(u.getIntValue("accountType")).putLong(u.getLongValue("picId"))
                .putLong(u.getLongValue("backPicId")).putString("").putString(u.getString("signature")).putInt(u.getIntValue("addressId"))
                .putString("").putString(u.getString("interest")).putByte(0).putByte(0).putString("").putString("").putByte(0).putByte(0)
                .putLong(u.getLongValue("birthday"));
        for (int i = 0; i < 6; i++) {
            out.putString("");
        }
        return out.putByte(1).putByte(0).putShort(0).putString(u.getString("tagCodes")).putInt(u.getIntValue("height"))
                .putInt(u.getIntValue("weight")).bytes();
    }

    /** The binary UserPosInfo: user id and last position (all 0 for none). */
    private byte[] userPos(long userId) {
        JSONObject p = positions.getOrDefault(userId, new JSONObject());
        return new MessageSocket.Out().putLong(userId).putByte(p.getIntValue("posType")).putByte(p.getIntValue("gpsStatus"))
                .putLong(Double.doubleToLongBits(p.getDoubleValue("longtitude"))).putLong(Double.doubleToLongBits(p.getDoubleValue("latitude")))
                .putInt(Float.floatToIntBits(p.getFloatValue("altitude"))).putInt(Float.floatToIntBits(p.getFloatValue("speed")))
                .putInt(Float.floatToIntBits(p.getFloatValue("accuracy"))).putLong(p.getLongValue("time")).bytes();
    }

    /**
     * Z11: ZTeamModifyInfo (team id, name, picture, share time and distance intervals, description,
     * privacy level) from the captain or an administrator; the other members get Z13 (team, changer).
     */
    private synchronized byte[] modify(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        String name = request.string();
        long picId = request.in.getLong();
        int time = request.in.getInt();
        int distance = request.in.getInt();
        String desc = request.string();
        byte privacy = request.in.get();
        if (level(teamId, userId) < 1) {
            return request.reply(Store.ERR_BAD_REQUEST, "only the captain and administrators change the team");
        }
        if (name.trim().isEmpty()) {
            return request.reply(Store.ERR_BAD_REQUEST, "team name required");
        }
        teams.get(teamId).fluentPut("name", name).fluentPut("pic_id", picId).fluentPut("share_time_interval", time)
                .fluentPut("share_distance_interval", distance).fluentPut("desc", desc).fluentPut("privacyLevel", privacy);
        pushOthers(teamId, userId, 'Z', 13, new MessageSocket.Out().put(teamBytes(teamId)).putLong(userId).bytes());
        return request.reply(0, "");
    }

    /** Z41: the captain dismisses the team; the other members get Z43 (team id). */
    private synchronized byte[] dismiss(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        if (level(teamId, userId) != CAPTAIN) {
            return request.reply(Store.ERR_BAD_REQUEST, "only the captain dismisses the team");
        }
        pushOthers(teamId, userId, 'Z', 43, new MessageSocket.Out().putLong(teamId).bytes());
        teams.remove(teamId);
        members.remove(teamId);
        return request.reply(0, "");
    }

    /** Z51: a member (not the captain, who dismisses) leaves; the others get Z57 (team id, the leaver). */
    private synchronized byte[] leave(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        if (level(teamId, userId) < 0) {
            return request.reply(ERR_NO_TEAM, "not a member of this team");
        }
        if (level(teamId, userId) == CAPTAIN) {
            return request.reply(Store.ERR_BAD_REQUEST, "the captain dismisses the team instead");
        }
        members.get(teamId).remove(userId);
        pushOthers(teamId, userId, 'Z', 57, new MessageSocket.Out().putLong(teamId).putShort(1).putLong(userId).bytes());
        return request.reply(0, "");
    }

    /**
     * Z53: team id, members, type (1: not to join again). The captain or an administrator removes
     * members below them; each removed gets Z55 (team id), the other members Z57 (team id, removed).
     */
    private synchronized byte[] remove(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        List<Long> removed = new ArrayList<>();
        for (int n = request.in.getShort(); n > 0; n--) {
            removed.add(request.in.getLong());
        }
        byte type = request.in.get();
        for (long member : removed) {
            if (level(teamId, userId) < 1 || level(teamId, member) < 0 || level(teamId, member) >= level(teamId, userId)) {
                return request.reply(Store.ERR_BAD_REQUEST, "only the captain and administrators remove members below them");
            }
        }
        MessageSocket.Out gone = new MessageSocket.Out().putLong(teamId).putShort(removed.size());
        for (long member : removed) {
            members.get(teamId).remove(member);
            socket.push(member, 'Z', 55, new MessageSocket.Out().putLong(teamId).bytes());
            gone.putLong(member);
            if (type == 1) {
                ((JSONArray) teams.get(teamId).computeIfAbsent("banned", k -> new JSONArray())).add(member);
            }
        }
        pushOthers(teamId, userId, 'Z', 57, gone.bytes());
        return request.reply(0, "");
    }

    /**
     * Z71: the sender's ZTeamPersonalSetting (team id, user id, team nickname, share switch, share
     * time), kept; the other members get Z73 with it.
     */
    private synchronized byte[] personal(MessageSocket.Packet request, long userId) {
        int start = request.in.position();
        long teamId = request.in.getLong();
        long member = request.in.getLong();
        String nickName = request.string();
        boolean share = request.in.get() > 0;
        long time = request.in.getLong();
        if (member != userId || level(teamId, userId) < 0) {
            return request.reply(ERR_NO_TEAM, "not a member of this team");
        }
        members.get(teamId).get(userId).fluentPut("teamNickName", nickName).fluentPut("isShareLocation", share)
                .fluentPut("shareLocationUpdateTime", time);
        request.in.position(start);
        pushOthers(teamId, userId, 'Z', 73, request.rest());
        return request.reply(0, "");
    }

    /** Z85: team id, member, role (1 administrator, 0 member), from the captain; the member gets Z87 (team id, name, role, captain). */
    private synchronized byte[] administrator(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        long member = request.in.getLong();
        byte role = request.in.get();
        if (level(teamId, userId) != CAPTAIN || level(teamId, member) < 0 || level(teamId, member) == CAPTAIN || role < 0 || role > 1) {
            return request.reply(Store.ERR_BAD_REQUEST, "only the captain names administrators among the members");
        }
        members.get(teamId).get(member).put("managerLevel", role);
        socket.push(member, 'Z', 87, new MessageSocket.Out().putLong(teamId).putString(teams.get(teamId).getString("name")).putByte(role)
                .put(MessageSocket.simpleUser(store.user(userId))).bytes());
        return request.reply(0, "");
    }

    /** Z93: team id, type 1 (live sharing), value 1 on / 0 off, from the captain or an administrator; the other members get Z95. */
    private synchronized byte[] liveShare(MessageSocket.Packet request, long userId) {
        long teamId = request.in.getLong();
        byte type = request.in.get();
        byte value = request.in.get();
        if (level(teamId, userId) < 1 || type != 1) {
            return request.reply(Store.ERR_BAD_REQUEST, "only the captain and administrators set the live sharing");
        }
        teams.get(teamId).put("isShare", value);
        pushOthers(teamId, userId, 'Z', 95, new MessageSocket.Out().putLong(teamId).putString(teams.get(teamId).getString("name"))
                .putByte(type).putByte(value).bytes());
        return request.reply(0, "");
    }

    /** U1: the sender's position (PosInfo), kept; the members of the teams where the sender shares location get Z61. */
    private synchronized byte[] position(MessageSocket.Packet request, long userId) {
        JSONObject p = new JSONObject();
        p.put("posType", request.in.get());
        p.put("gpsStatus", request.in.get());
        p.put("longtitude", request.in.getDouble());
        p.put("latitude", request.in.getDouble());
        p.put("altitude", request.in.getFloat());
        p.put("speed", request.in.getFloat());
        p.put("accuracy", request.in.getFloat());
        p.put("time", request.in.getLong());
        positions.put(userId, p);
        for (long teamId : teams.keySet()) {
            if (members.get(teamId).containsKey(userId) && members.get(teamId).get(userId).getBooleanValue("isShareLocation")) {
                pushOthers(teamId, userId, 'Z', 61, userPos(userId));
            }
        }
        return request.reply(0, "");
    }

    /** The last positions (UserPosInfo) of the team's members who share location, for a member. */
    private synchronized JSONArray sharedPositions(long teamId, long viewer) {
        JSONArray found = new JSONArray();
        for (JSONObject s : level(teamId, viewer) < 0 ? new ArrayList<JSONObject>() : members.get(teamId).values()) {
            long member = s.getLongValue("userId");
            if (s.getBooleanValue("isShareLocation") && positions.containsKey(member)) {
                found.add(new JSONObject().fluentPut("userId", member).fluentPut("posInfo", positions.get(member))
                        .fluentPut("nickName", s.getString("teamNickName")));
            }
        }
        return found;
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
