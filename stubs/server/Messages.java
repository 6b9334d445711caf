/*
 * The messages/chat area of the server replacement (see Store): private messages, which travel on
 * the long connection (MessageSocket): M1 carries a message (a header: receiver, chat type 0 for a
 * private chat, sender, message type, time; then its body), answered M2, and the receiver gets the
 * remind M3 with the message and the sender's SimpleUserInfo, at once or when next connected.
 * A team chat (chat type 1, the receiver a team) goes from a member to the team's other members.
 * Only friends (or users who follow each other) chat privately, and a block either way stops
 * their messages. The server sends no notices or
 * push messages of its own (messageList, reqPushMessageList answer empty lists); help calls and
 * push accounts are recorded.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Messages {

    /**
     * M2 codes the app reads: 720 a private chat between users who are neither friends nor follow
     * each other (the app offers a friend request), 722 a refusal whose text the app keeps in the
     * chat (a block either way).
     */
    static final int ERR_NOT_FRIENDS = 720;
    static final int ERR_TIP = 722;

    private final Store store;
    private final MessageSocket socket;
    private final Friends friends;
    private final List<JSONObject> helpCalls = new ArrayList<>();
    private final Map<Long, String> pushChannels = new LinkedHashMap<>();

    Messages(Store store, MessageSocket socket, Friends friends) {
        this.store = store;
        this.socket = socket;
        this.friends = friends;
        socket.on("M1", this::send);
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("messageList", this::messageList);
        r.put("reqPushMessageList", this::pushMessageList);
        r.put("newHelpCall", this::helpCall);
        r.put("updatePushMessageAccount", this::pushAccount);
    }

    /** M1: a private message from the signed-in sender to a friend (neither may have blocked the other), or a member's team message. */
    private byte[] send(MessageSocket.Packet request, long userId) {
        int start = request.in.position();
        long to = request.in.getLong();
        byte chatType = request.in.get();
        long from = request.in.getLong();
        if (chatType == 1 && from == userId && store.teams.memberIds(to).contains(userId)) {
            request.in.position(start);
            byte[] message = new MessageSocket.Out().put(request.rest()).put(MessageSocket.simpleUser(store.user(userId))).bytes();
            store.teams.pushOthers(to, userId, 'M', 3, message);
            return request.reply(0, "");
        }
        if (chatType != 0) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such chat");
        }
        if (from != userId || store.user(to) == null || to == userId) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such receiver");
        }
        if (!friends.friendsOf(userId).contains(to) && !(friends.followsOf(userId).contains(to) && friends.followsOf(to).contains(userId))) {
            return request.reply(ERR_NOT_FRIENDS, "not friends");
        }
        if (friends.masked(userId, to)) {
            // the app keeps this text as a tip in the chat; tapping its last words unblocks
            return request.reply(ERR_TIP, "你已屏蔽对方的消息\t取消屏蔽");
        }
        if (friends.masked(to, userId)) {
            return request.reply(ERR_TIP, "对方已屏蔽你的消息");
        }
        request.in.position(start);
        byte[] message = request.rest();
        socket.push(to, 'M', 3, new MessageSocket.Out().put(message).put(MessageSocket.simpleUser(store.user(userId))).bytes());
        return request.reply(0, "");
    }

    /** messageList: the server's notices to the signed-in caller (it sends none). */
    private JSONObject messageList(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("msgs", new JSONArray());
        return reply;
    }

    /** reqPushMessageList: the caller's push messages after "lastPushMessageId" (the server sends none). */
    private JSONObject pushMessageList(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("messageList", new JSONArray());
        return reply;
    }

    /** newHelpCall: a signed-in caller's emergency help call ("number", where it was made). */
    private synchronized JSONObject helpCall(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (p.get("number") == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "number required");
        }
        JSONObject call = new JSONObject();
        call.put("userId", id);
        call.put("number", p.get("number"));
        call.put("latitude", p.get("latitude"));
        call.put("longitude", p.get("longitude"));
        call.put("time", System.currentTimeMillis());
        helpCalls.add(call);
        return AppServer.ok();
    }

    /** updatePushMessageAccount: the channel a signed-in caller's pushes go to. */
    private synchronized JSONObject pushAccount(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        pushChannels.put(id, p.get("pushChannelId"));
        return AppServer.ok();
    }
}
