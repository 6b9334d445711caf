/*
 * The mails the server replacement "sends" (see Store): an outing's member list mailed to an
 * address (track/memberListEmail, whose trackId names the outing and pwd the address), kept per
 * address as the mail's text (the outing's name, then each member's nickname and phone), which a
 * test reads as the addressee would (Store.mailsTo).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Mailbox {

    private final Store store;
    private final Outings outings;
    /** The mails sent, by address, oldest first. */
    private final Map<String, List<String>> mails = new LinkedHashMap<>();

    Mailbox(Store store, Outings outings) {
        this.store = store;
        this.outings = outings;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("track/memberListEmail", this::memberList);
    }

    synchronized List<String> mailsTo(String address) {
        return new ArrayList<>(mails.getOrDefault(address, new ArrayList<>()));
    }

    /** track/memberListEmail: outing "trackId"'s member list mailed to "pwd"; the reply's errCode and msg as the app reads them. */
    private synchronized JSONObject memberList(AppServer.Params p) {
        JSONObject outing = outings.outing(p.getLong("trackId", -1));
        String address = p.get("pwd");
        JSONObject reply = new JSONObject();
        if (outing == null || address == null || !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            reply.put("errCode", Store.ERR_BAD_REQUEST);
            reply.put("msg", outing == null ? "活动不存在" : "邮箱地址不正确");
            return reply;
        }
        StringBuilder text = new StringBuilder(outing.getString("outingName"));
        for (JSONObject u : store.users()) {
            if (outings.role(outing.getLongValue("outingId"), u.getLongValue("userId")) > 0) {
                text.append('\n').append(u.getString("nickName")).append(' ').append(u.getString("phone"));
            }
        }
        mails.computeIfAbsent(address, k -> new ArrayList<>()).add(text.toString());
        reply.put("errCode", 0);
        return reply;
    }
}
