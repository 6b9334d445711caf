/*
 * The friends area of the server replacement (see Store): friendships and the requests that lead
 * to them, follows (fans), blocked users ("mask" lists), remarks, and the lookups by phone. Friend
 * requests, their answers and follows travel on the long connection (MessageSocket): F11 asks to
 * be friends (answered F12; the other user gets the remind F13 with an order number), F15 answers
 * a request by its order number (F16; the asker gets F17 and, when accepted, both are friends),
 * F21 follows a user (F22; the followed user gets F23). A user whose isCheck is 0 takes friends
 * without a request. The lists are HTTP calls.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class Friends {

    /** F12 codes the app reads: a request already waiting, the two already friends. */
    static final int ERR_REQUEST_WAITING = 707;
    static final int ERR_ALREADY_FRIENDS = 705;
    /** F16 codes: an order number the server never gave, a request already answered. */
    static final int ERR_NO_REQUEST = 717;
    static final int ERR_REQUEST_ANSWERED = 718;

    private final Store store;
    private final MessageSocket socket;
    /** Each user's friends, follows (users they follow), blocked users and remarks. */
    private final Map<Long, Set<Long>> friends = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> masks = new LinkedHashMap<>();
    private final Map<Long, Map<Long, String>> remarks = new LinkedHashMap<>();
    /** Friend requests by order number: from, to, text, answered. */
    private final Map<String, JSONObject> requests = new LinkedHashMap<>();
    private long nextOrder = 1;

    Friends(Store store, MessageSocket socket) {
        this.store = store;
        this.socket = socket;
        socket.on("F11", this::requestFriend);
        socket.on("F15", this::answerRequest);
        socket.on("F21", this::follow);
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("friend/queryFriendInfos", this::friendList);
        r.put("friend/deleteFriend", this::deleteFriend);
        r.put("friend/customerRemark", this::remark);
        r.put("friend/addFollows", this::addFollows);
        r.put("friend/deleteFocus", this::unfollow);
        r.put("friend/queryFans", this::fans);
        r.put("editCustomerMaskState", this::mask);
        r.put("authorMasklist", this::maskList);
        r.put("phonesCheck", this::phonesCheck);
    }

    private static Set<Long> of(Map<Long, Set<Long>> map, long userId) {
        return map.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    synchronized Set<Long> friendsOf(long userId) {
        return new LinkedHashSet<>(of(friends, userId));
    }

    /** The users userId follows. */
    synchronized Set<Long> followsOf(long userId) {
        return new LinkedHashSet<>(of(follows, userId));
    }

    /** The users who follow userId. */
    synchronized Set<Long> fansOf(long userId) {
        Set<Long> fans = new LinkedHashSet<>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** Whether blocker has blocked (masked) other's messages. */
    synchronized boolean masked(long blocker, long other) {
        return of(masks, blocker).contains(other);
    }

    /**
     * OtherUserInfo's relation fields of other as viewer sees it: friendType 1 for friends,
     * fansType 0 none, 1 viewer follows other, 2 other follows viewer, 3 both; beMaskMsg 1 when
     * viewer blocked other's messages; viewer's remark name.
     */
    synchronized JSONObject relation(long viewer, long other) {
        JSONObject r = new JSONObject();
        r.put("friendType", of(friends, viewer).contains(other) ? 1 : 0);
        r.put("fansType", (of(follows, viewer).contains(other) ? 1 : 0) + (of(follows, other).contains(viewer) ? 2 : 0));
        r.put("beMaskMsg", masked(viewer, other) ? 1 : 0);
        r.put("remarkName", remarks.getOrDefault(viewer, new LinkedHashMap<>()).get(other));
        return r;
    }

    private void befriend(long a, long b) {
        of(friends, a).add(b);
        of(friends, b).add(a);
    }

    private byte[] simpleUserBytes(long userId) {
        return MessageSocket.simpleUser(store.user(userId));
    }

    /**
     * F11: friendId, type, text. Refused for an unknown user, oneself, a user who blocked the
     * asker, friends already (705) and a request already waiting (707).
     */
    private synchronized byte[] requestFriend(MessageSocket.Packet request, long userId) {
        long friendId = request.in.getLong();
        byte type = request.in.get();
        String text = request.string();
        if (store.user(friendId) == null || friendId == userId) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such user");
        }
        if (masked(friendId, userId)) {
            return request.reply(Store.ERR_BAD_REQUEST, "this user does not take requests from you");
        }
        if (of(friends, userId).contains(friendId)) {
            return request.reply(ERR_ALREADY_FRIENDS, "already friends");
        }
        if (store.user(friendId).getIntValue("isCheck") == 0) {
            befriend(userId, friendId);
            socket.push(friendId, 'F', 19, simpleUserBytes(userId));
            return request.reply(0, "");
        }
        for (JSONObject r : requests.values()) {
            if (r.getLongValue("from") == userId && r.getLongValue("to") == friendId && !r.getBooleanValue("answered")) {
                return request.reply(ERR_REQUEST_WAITING, "waiting for the other side to agree");
            }
        }
        String order = String.valueOf(nextOrder++);
        JSONObject r = new JSONObject();
        r.put("from", userId);
        r.put("to", friendId);
        r.put("text", text);
        requests.put(order, r);
        socket.push(friendId, 'F', 13, new MessageSocket.Out().put(simpleUserBytes(userId)).putByte(type)
                .putString(order).putString(text).bytes());
        return request.reply(0, "friend request sent");
    }

    /** F15: accept (1 yes), the request's order number, text; only the asked user answers, once. */
    private synchronized byte[] answerRequest(MessageSocket.Packet request, long userId) {
        byte accept = request.in.get();
        String order = request.string();
        String text = request.string();
        JSONObject r = requests.get(order);
        if (r == null || r.getLongValue("to") != userId) {
            return request.reply(ERR_NO_REQUEST, "no such request");
        }
        if (r.getBooleanValue("answered")) {
            return request.reply(ERR_REQUEST_ANSWERED, "the request was answered already");
        }
        r.put("answered", true);
        long asker = r.getLongValue("from");
        if (accept == 1) {
            befriend(userId, asker);
        }
        socket.push(asker, 'F', 17, new MessageSocket.Out().putByte(accept).putString(text).put(simpleUserBytes(userId)).bytes());
        return request.reply(0, "");
    }

    /** F21: follows friendId (the followed user is told with F23). */
    private synchronized byte[] follow(MessageSocket.Packet request, long userId) {
        long other = request.in.getLong();
        if (store.user(other) == null || other == userId) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such user");
        }
        if (of(follows, userId).add(other)) {
            socket.push(other, 'F', 23, simpleUserBytes(userId));
        }
        return request.reply(0, "");
    }

    /** friend/queryFriendInfos: the caller's friends (FriendSimpleInfo's fields, with the caller's remarks). */
    private synchronized JSONObject friendList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (long friendId : of(friends, id)) {
            JSONObject u = store.user(friendId);
            JSONObject f = new JSONObject();
            f.put("friendId", friendId);
            f.put("userName", u.getString("userName"));
            f.put("nickName", u.getString("nickName"));
            f.put("picId", u.getLongValue("picId"));
            f.put("gender", u.getIntValue("gender"));
            f.put("birthday", u.getLongValue("birthday"));
            f.put("level", u.getIntValue("level"));
            f.put("remarkName", remarks.getOrDefault(id, new LinkedHashMap<>()).get(friendId));
            list.add(f);
        }
        JSONObject reply = AppServer.ok();
        reply.put("FriendSimpleInfo", list);
        return reply;
    }

    /** friend/deleteFriend: ends the caller's friendship with "friendId"; type 2 also stops following. */
    private synchronized JSONObject deleteFriend(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long friendId = p.getLong("friendId", -1);
        if (!of(friends, id).contains(friendId)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not a friend");
        }
        of(friends, id).remove(friendId);
        of(friends, friendId).remove(id);
        if (p.getLong("type", 0) == 2) {
            of(follows, id).remove(friendId);
        }
        JSONObject reply = AppServer.ok();
        reply.put("friendId", friendId);
        return reply;
    }

    /** friend/customerRemark: the caller's remark name for "friendId" (empty clears it). */
    private synchronized JSONObject remark(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long other = p.getLong("friendId", -1);
        if (store.user(other) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        String remark = p.get("remark");
        remarks.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(other, remark == null || remark.isEmpty() ? null : remark);
        return AppServer.ok();
    }

    /** friend/addFollows: the caller follows each of "userIds" (comma-separated); each newly followed gets F23. */
    private synchronized JSONObject addFollows(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        for (String other : String.valueOf(p.get("userIds")).split(",")) {
            if (other.trim().matches("\\d+") && store.user(Long.parseLong(other.trim())) != null && Long.parseLong(other.trim()) != id) {
                if (of(follows, id).add(Long.parseLong(other.trim()))) {
                    socket.push(Long.parseLong(other.trim()), 'F', 23, simpleUserBytes(id));
                }
            }
        }
        return AppServer.ok();
    }

    /** friend/deleteFocus: the caller stops following "focusId". */
    private synchronized JSONObject unfollow(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long other = p.getLong("focusId", -1);
        of(follows, id).remove(other);
        JSONObject reply = AppServer.ok();
        reply.put("focusId", other);
        return reply;
    }

    /**
     * friend/queryFans: type 1 the users "customerId" follows, else its fans, whose name holds
     * "keyword", one page (FansInfo: type, friendStatus, simpleUserInfo).
     */
    private synchronized JSONObject fans(AppServer.Params p) {
        long user = p.getLong("customerId", -1);
        if (store.user(user) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        String key = p.get("keyword") == null ? "" : p.get("keyword");
        boolean following = p.getLong("type", 0) == 1;
        List<JSONObject> list = new ArrayList<>();
        for (long other : following ? followsOf(user) : fansOf(user)) {
            JSONObject u = store.simpleUser(other);
            if (u.getString("nickName").contains(key) || u.getString("userName").contains(key)) {
                JSONObject fan = new JSONObject();
                fan.put("type", relation(user, other).getIntValue("fansType"));
                fan.put("friendStatus", of(friends, user).contains(other) ? 1 : 0);
                fan.put("simpleUserInfo", u);
                list.add(fan);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("fans", Store.page(list, p));
        return reply;
    }

    /** editCustomerMaskState: action 1 blocks the messages of "customerId" for the caller, 0 unblocks them. */
    private synchronized JSONObject mask(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long other = p.getLong("customerId", -1);
        if (store.user(other) == null || other == id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        if (p.getLong("action", -1) == 1) {
            of(masks, id).add(other);
        } else {
            of(masks, id).remove(other);
        }
        return AppServer.ok();
    }

    /** authorMasklist: the users whose messages the caller blocked, one page (SimpleUserInfo's fields). */
    private synchronized JSONObject maskList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> list = new ArrayList<>();
        for (long other : of(masks, id)) {
            list.add(store.simpleUser(other));
        }
        JSONObject reply = AppServer.ok();
        reply.put("msgMasklist", Store.page(list, p));
        return reply;
    }

    /** phonesCheck: of the comma-separated "phones", those with an account, each mapped to it (SimpleUserInfo's fields). */
    private JSONObject phonesCheck(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject found = new JSONObject();
        for (String phone : String.valueOf(p.get("phones")).split(",")) {
            for (JSONObject u : store.users()) {
                if (!phone.trim().isEmpty() && phone.trim().equals(u.getString("phone"))) {
                    found.put(phone.trim(), store.simpleUser(u.getLongValue("userId")));
                }
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("users", found);
        return reply;
    }
}
