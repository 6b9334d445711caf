/*
 * The gifts area of the server replacement (see Store): the goods the platform gives away
 * (GiveGoods' fields: insurance coupons and the like, each with its name, type and explanations),
 * which the app offers at login (GiveGoodDialog) and a user claims once. A gift goes to a user
 * with a phone bound (code 18000 asks for one first), and each phone claims a gift once. The
 * platform sets the gifts, which no app call does: tests use Store.addGift.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class Gifts {

    /** GiveGoodsManager reads 18000 as "bind a phone first". */
    static final int ERR_NO_PHONE = 18000;

    private final Store store;
    /** The gifts (GiveGoods' fields), by id. */
    private final Map<Long, JSONObject> gifts = new LinkedHashMap<>();
    /** Who claimed each gift: "user:<id>" and "phone:<number>". */
    private final Map<Long, Set<String>> claims = new LinkedHashMap<>();
    private long nextGiftId = 1;

    Gifts(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("system/queryGiveGoods", this::offered);
        r.put("system/getGiveGoods", this::claim);
    }

    synchronized long add(JSONObject gift) {
        long id = nextGiftId++;
        gift.put("id", id);
        gifts.put(id, gift);
        claims.put(id, new LinkedHashSet<>());
        return id;
    }

    /** system/queryGiveGoods: "goods", the gifts the caller has not claimed. */
    private synchronized JSONObject offered(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray goods = new JSONArray();
        for (JSONObject gift : gifts.values()) {
            if (!claims.get(gift.getLongValue("id")).contains("user:" + id)) {
                goods.add(gift);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("goods", goods);
        return reply;
    }

    /** system/getGiveGoods: the caller claims gift "giveGoodsId", with a phone bound that has not claimed it. */
    private synchronized JSONObject claim(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        Set<String> claimed = claims.get(p.getLong("giveGoodsId", -1));
        if (claimed == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "该赠品不存在");
        }
        String phone = store.user(id).getString("phone");
        if (phone == null || phone.isEmpty()) {
            return AppServer.fail(ERR_NO_PHONE, "请先绑定手机");
        }
        if (claimed.contains("user:" + id) || claimed.contains("phone:" + phone)) {
            return AppServer.fail(Store.ERR_EXISTS, "每个手机号仅能领取一次");
        }
        claimed.add("user:" + id);
        claimed.add("phone:" + phone);
        return AppServer.ok();
    }
}
