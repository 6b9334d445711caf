/*
 * The wallet area of the server replacement (see Store): an account's wallet as the app's payment
 * stand-in leaves it (nothing is ever paid in, so the balance and coupons stay 0 and a
 * withdrawal is refused for want of balance; the green peas are those claimed for tasks, see
 * GreenPea), the cards and accounts bound to it, and its withdrawal records (none).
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

class Wallet {

    private final Store store;
    private final GreenPea greenPea;
    /** The cards bound (CardInfo's fields, plus userId), in the order they were bound. */
    private final List<JSONObject> cards = new ArrayList<>();
    /** Each account's real-name record (RealNameInfo), by user id. */
    private final Map<Long, JSONObject> realNames = new LinkedHashMap<>();
    private long nextCardId = 1;

    Wallet(Store store, GreenPea greenPea) {
        this.store = store;
        this.greenPea = greenPea;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("wallet/myWallet", this::wallet);
        r.put("wallet/myCards", this::myCards);
        r.put("wallet/bindCard", this::bindCard);
        r.put("wallet/queryWithRecord", this::records);
        r.put("wallet/withdrawApply", this::withdraw);
        r.put("wallet/realNameAuthentication", this::authenticate);
        r.put("wallet/queryRealName", p -> {
            long id = store.caller(p);
            if (id < 0) {
                return Store.notSignedIn();
            }
            JSONObject reply = AppServer.ok();
            reply.put("statuts", realNames.containsKey(id) ? 1 : 0);
            reply.put("info", realNames.get(id));
            return reply;
        });
    }

    /** wallet/realNameAuthentication: the caller's RealNameInfo ("info"): a name, an identity number and the three ID pictures, once. */
    private synchronized JSONObject authenticate(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = JSON.parseObject(p.get("info"));
        if (info == null || info.getString("name") == null || info.getString("name").trim().isEmpty() || info.getString("cardNumber") == null
                || info.getLongValue("picture_front") <= 0 || info.getLongValue("picture_back") <= 0 || info.getLongValue("picture_handler") <= 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a name, an identity number and the ID pictures are required");
        }
        if (realNames.containsKey(id)) {
            return AppServer.fail(Store.ERR_EXISTS, "authenticated already");
        }
        info.put("identityAuthStatus", 1);
        realNames.put(id, info);
        return AppServer.ok();
    }

    private List<JSONObject> cardsOf(long userId) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject c : cards) {
            if (c.getLongValue("userId") == userId) {
                of.add(c);
            }
        }
        return of;
    }

    /** wallet/myWallet: "info" is the caller's WalletInfo: no money or coupons, the green peas claimed; the cards bound. */
    private synchronized JSONObject wallet(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = new JSONObject();
        info.put("name", store.user(id).getString("nickName"));
        info.put("coupon", 0);
        info.put("greenPea", greenPea.balance(id));
        info.put("cardNum", cardsOf(id).stream().filter(c -> c.getIntValue("type") == 3).count());
        info.put("alipayNum", cardsOf(id).stream().filter(c -> c.getIntValue("type") == 1).count());
        info.put("canWithdrawMoney", 0);
        info.put("money", 0);
        info.put("identityAuthStatus", 0);
        JSONObject reply = AppServer.ok();
        reply.put("info", info);
        return reply;
    }

    /** wallet/myCards: the caller's cards of "type" (0 all); the first is the default. */
    private synchronized JSONObject myCards(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long type = p.getLong("type", 0);
        JSONArray of = new JSONArray();
        for (JSONObject c : cardsOf(id)) {
            if (type == 0 || c.getIntValue("type") == type) {
                of.add(c);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("cards", of);
        reply.put("defaultCardId", of.isEmpty() ? 0 : of.getJSONObject(0).getLongValue("id"));
        return reply;
    }

    /** wallet/bindCard: binds the card "info" (an account and its holder's name required); its id. */
    private synchronized JSONObject bindCard(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject card = JSON.parseObject(String.valueOf(p.get("info")));
        if (card == null || card.getString("account") == null || card.getString("account").isEmpty()
                || card.getString("cardName") == null || card.getString("cardName").isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "account and name required");
        }
        long cardId = nextCardId++;
        card.put("id", cardId);
        card.put("userId", id);
        cards.add(card);
        JSONObject reply = AppServer.ok();
        reply.put("cardId", cardId);
        return reply;
    }

    /** wallet/queryWithRecord: the caller's withdrawals; nothing was ever withdrawn. */
    private JSONObject records(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("records", new JSONArray());
        return reply;
    }

    /** wallet/withdrawApply: refused, as the wallet holds no money to withdraw. */
    private JSONObject withdraw(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        return AppServer.fail(Store.ERR_BAD_REQUEST, "余额不足");
    }
}
