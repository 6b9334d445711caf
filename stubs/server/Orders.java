/*
 * The orders area of the server replacement (see Store): a user's applicants (common users, kept
 * per account), the price of signing up to a business outing (promotion/caculate: no promotions
 * are offered), and the orders submitted for a business outing's date, listed, shown and
 * cancelled by their owner. This is billing: an order is created unpaid (status 0, applyStatus 1)
 * and nothing pays it (no wallet money or green peas are taken: the account has paid nothing in),
 * so it stays unpaid until it is cancelled (status 6, applyStatus 4: cancelled by the user).
 * The Kotlin reads are strict (HttpApi.kt's jsonParser): only the fields ActivityOrderInfo,
 * BusinessActivityApplyInfo, CommonUserInfo and PromotionCalculateRes declare are sent.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

class Orders {

    /** The order codes GenerateOrderActivity reads: 13039 the wallet cannot pay (it reloads the wallet). */
    static final int ERR_NO_BALANCE = 13039;
    static final int ERR_NO_ORDER = 13001;
    static final int STATUS_UNPAID = 0;
    static final int STATUS_CANCELLED = 6;
    /** An unpaid order's payment window (ActivityOrderInfo.surplusMS counts it down). */
    static final long PAY_WINDOW_MS = 30 * 60_000L;

    /** The properties BusinessActivityApplyInfo declares. */
    static final Set<String> APPLY = new HashSet<>(Arrays.asList("id", "name", "contactPhone", "contactAreaCode", "gatherSiteId",
            "gatherSite", "gatherTime", "certType", "certCode", "sex", "birthday", "fee", "refundSerialNumber", "insuranceType",
            "insuranceNum", "insuranceCompany", "payStatus", "backCurrency", "backCash", "backCanWithdrawMoney",
            "backCannotMithdrawMoney", "backTip", "memberType", "outingTimeZone"));
    /** The properties the domain CommonUserInfo declares, which BusinessActivityApi reads strictly (CommonUserProxy's wider one is read leniently). */
    static final Set<String> LISTED_USER = new HashSet<>(Arrays.asList("id", "name", "contactAreaCode", "contactPhone", "certType",
            "certCode", "sex", "birthday"));
    /** The properties the wider CommonUserInfo (android.entity.input) declares, as kept. */
    static final Set<String> COMMON_USER = new HashSet<>(Arrays.asList("id", "name", "contactAreaCode", "contactPhone", "certType",
            "certCode", "sex", "birthday", "emergencyContactName", "emergencyContactPhone", "outdoorExperience", "isDefault",
            "deliveryName", "deliveryPhone", "deliveryArea", "deliveryAddress"));

    private final Store store;
    private final Outings outings;
    /** Each account's applicants (CommonUserInfo's fields), by id. */
    private final Map<Long, JSONObject> commonUsers = new LinkedHashMap<>();
    private final Map<Long, Long> commonUserOwners = new LinkedHashMap<>();
    /** The orders (ActivityOrderInfo's own fields, without outingBriefInfo), by id, and their owners. */
    private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Long, Long> orderOwners = new LinkedHashMap<>();
    private long nextCommonUserId = 1;
    private long nextOrderId = 1;

    Orders(Store store, Outings outings) {
        this.store = store;
        this.outings = outings;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("businessactivity/reqCommonUserInfos", this::commonUsers);
        r.put("businessactivity/addOrEditCommonUserInfo", this::saveCommonUser);
        r.put("businessactivity/deleteCommonUserInfo", this::deleteCommonUser);
        r.put("businessactivity/updateDefaultCommonUser", this::defaultCommonUser);
        r.put("promotion/caculate", this::price);
        r.put("businessactivity/submitOrder", this::submit);
        r.put("businessactivity/myOrderList", this::myOrders);
        r.put("businessactivity/orderDetail", this::detail);
        r.put("outing/reqOutingDamageMsg", this::damageMsg);
        r.put("businessactivity/quit", this::quit);
    }

    private static JSONObject only(JSONObject o, Set<String> keys) {
        JSONObject copy = (JSONObject) o.clone();
        copy.keySet().retainAll(keys);
        return copy;
    }

    /** reqCommonUserInfos: the caller's applicants, the default one first. */
    private synchronized JSONObject commonUsers(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> mine = new ArrayList<>();
        for (Map.Entry<Long, JSONObject> e : commonUsers.entrySet()) {
            if (commonUserOwners.get(e.getKey()) == id) {
                mine.add(e.getValue().getIntValue("isDefault") == 1 ? 0 : mine.size(), only(e.getValue(), LISTED_USER));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("userInfos", Store.page(mine, p));
        return reply;
    }

    /** addOrEditCommonUserInfo: a new applicant ("userInfo" without an id) or the caller's own edited; a name is required. */
    private synchronized JSONObject saveCommonUser(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = p.get("userInfo") == null ? null : JSON.parseObject(p.get("userInfo"));
        if (info == null || info.getString("name") == null || info.getString("name").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请填写姓名");
        }
        long userInfoId = info.getLongValue("id");
        if (userInfoId > 0 && !Long.valueOf(id).equals(commonUserOwners.get(userInfoId))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "常用报名人不存在");
        }
        if (userInfoId <= 0) {
            userInfoId = nextCommonUserId++;
        }
        info = only(info, COMMON_USER);
        info.put("id", userInfoId);
        commonUsers.put(userInfoId, info);
        commonUserOwners.put(userInfoId, id);
        JSONObject reply = AppServer.ok();
        reply.put("id", userInfoId);
        return reply;
    }

    private synchronized JSONObject deleteCommonUser(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long userInfoId = p.getLong("id", -1);
        if (!Long.valueOf(id).equals(commonUserOwners.get(userInfoId))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "常用报名人不存在");
        }
        commonUsers.remove(userInfoId);
        commonUserOwners.remove(userInfoId);
        return AppServer.ok();
    }

    /** updateDefaultCommonUser: the caller's applicant "id" made the default one ("isDefault" 1, the caller's others no longer) or not (0). */
    private synchronized JSONObject defaultCommonUser(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long userInfoId = p.getLong("id", -1);
        if (!Long.valueOf(id).equals(commonUserOwners.get(userInfoId))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "常用报名人不存在");
        }
        int isDefault = p.getLong("isDefault", 0) == 1 ? 1 : 0;
        for (Map.Entry<Long, JSONObject> e : commonUsers.entrySet()) {
            if (commonUserOwners.get(e.getKey()) == id && (isDefault == 1 || e.getKey() == userInfoId)) {
                e.getValue().put("isDefault", e.getKey() == userInfoId ? isDefault : 0);
            }
        }
        return AppServer.ok();
    }

    /** The date (OutingDateInfo's fields) of a business outing, or null. */
    private JSONObject date(long outingId, long outingDateId) {
        JSONObject outing = outings.outing(outingId);
        if (outing == null || outing.getIntValue("sourceType") < 2 || outing.getJSONArray("dateInfo") == null) {
            return null;
        }
        for (int i = 0; i < outing.getJSONArray("dateInfo").size(); i++) {
            if (outing.getJSONArray("dateInfo").getJSONObject(i).getLongValue("id") == outingDateId) {
                return outing.getJSONArray("dateInfo").getJSONObject(i);
            }
        }
        return null;
    }

    /** promotion/caculate: the price of signUpCount people on a date; no promotion applies (platformOffer 0). */
    private synchronized JSONObject price(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject date = date(p.getLong("outingId", -1), p.getLong("outingDateId", -1));
        if (date == null || p.getLong("signUpCount", 0) < 1) {
            return AppServer.fail(Outings.ERR_NO_OUTING, "活动日期不存在");
        }
        float total = date.getFloatValue("fee") * p.getLong("signUpCount", 0);
        JSONObject res = new JSONObject();
        res.put("platformOffer", 0);
        res.put("shouldPay", total);
        res.put("totalPrice", total);
        res.put("promotionId", 0);
        res.put("matchPromotionIds", new JSONArray());
        res.put("isReachPromotionCondition", false);
        JSONObject reply = AppServer.ok();
        reply.put("data", res);
        return reply;
    }

    /**
     * submitOrder: an order ("orderInfo", ActivityOrderInfo's fields) for a business outing's date
     * and its applicants (memberInfo), priced by the server (the date's fee for each); it is created
     * unpaid and the reply asks for the whole price (cash). Paying from the wallet (money) or with
     * green peas (greePea) is refused: the account has paid nothing in.
     */
    private synchronized JSONObject submit(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject in = p.get("orderInfo") == null ? null : JSON.parseObject(p.get("orderInfo"));
        if (in == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "orderInfo missing");
        }
        JSONObject date = date(in.getLongValue("outingId"), in.getLongValue("outingDateId"));
        if (date == null) {
            return AppServer.fail(Outings.ERR_NO_OUTING, "活动日期不存在");
        }
        JSONArray members = in.getJSONArray("memberInfo");
        if (members == null || members.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请添加报名人的信息");
        }
        if (in.getDoubleValue("money") > 0 || in.getIntValue("greePea") > 0) {
            return AppServer.fail(ERR_NO_BALANCE, "余额不足");
        }
        JSONArray kept = new JSONArray();
        for (int i = 0; i < members.size(); i++) {
            JSONObject m = only(members.getJSONObject(i), APPLY);
            m.put("id", i + 1);
            m.put("fee", date.getFloatValue("fee"));
            m.put("payStatus", 0);
            kept.add(m);
        }
        long orderId = nextOrderId++;
        double total = date.getDoubleValue("fee") * kept.size();
        JSONObject order = new JSONObject();
        order.put("id", orderId);
        order.put("orderNumber", String.format("%d%06d", 2026, orderId));
        order.put("outingId", in.getLongValue("outingId"));
        order.put("outingDateId", in.getLongValue("outingDateId"));
        order.put("totalFee", total);
        order.put("cash", total);
        order.put("status", STATUS_UNPAID);
        order.put("applyStatus", 1);
        order.put("submitTime", System.currentTimeMillis());
        order.put("remark", in.getString("remark"));
        order.put("memberInfo", kept);
        order.put("memberNum", kept.size());
        order.put("platformOffer", 0);
        order.put("shareUserId", in.getLongValue("shareUserId"));
        orders.put(orderId, order);
        orderOwners.put(orderId, id);
        JSONObject reply = AppServer.ok();
        reply.put("orderId", orderId);
        reply.put("status", STATUS_UNPAID);
        reply.put("cash", total);
        return reply;
    }

    /** An order as its owner sees it: with the outing's brief and the payment time left. */
    private JSONObject view(JSONObject order, long viewer) {
        JSONObject v = (JSONObject) order.clone();
        JSONObject outing = outings.outing(order.getLongValue("outingId"));
        if (outing != null) {
            v.put("outingBriefInfo", outings.brief(outing, viewer));
        }
        if (order.getIntValue("status") == STATUS_UNPAID) {
            v.put("surplusMS", Math.max(0, order.getLongValue("submitTime") + PAY_WINDOW_MS - System.currentTimeMillis()));
        }
        return v;
    }

    /** myOrderList: the caller's orders of a tab ("status": 0 all, 1 unpaid, 2 signed up, 3 ended, 4 cancelled/refunded), newest first. */
    private synchronized JSONObject myOrders(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long tab = p.getLong("status", 0);
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<Long, JSONObject> e : orders.entrySet()) {
            int status = e.getValue().getIntValue("status");
            boolean inTab = tab == 0 || (tab == 1 && status == STATUS_UNPAID) || (tab == 2 && (status == 1 || status == 7))
                    || (tab == 3 && status == 8) || (tab == 4 && status == STATUS_CANCELLED);
            if (orderOwners.get(e.getKey()) == id && inTab) {
                found.add(0, view(e.getValue(), id));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("orderList", Store.page(found, p));
        return reply;
    }

    /** A call on the caller's order "orderId": answer's reply for it and the caller, else not signed in or no such order. */
    private JSONObject own(AppServer.Params p, BiFunction<JSONObject, Long, JSONObject> answer) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long orderId = p.getLong("orderId", -1);
        if (!Long.valueOf(id).equals(orderOwners.get(orderId))) {
            return AppServer.fail(ERR_NO_ORDER, "订单不存在");
        }
        return answer.apply(orders.get(orderId), id);
    }

    /** orderDetail: one of the caller's orders. */
    private synchronized JSONObject detail(AppServer.Params p) {
        return own(p, (order, id) -> {
            JSONObject reply = AppServer.ok();
            reply.put("order", view(order, id));
            return reply;
        });
    }

    /** reqOutingDamageMsg: what quitting the caller's order costs (an unpaid order costs nothing). */
    private synchronized JSONObject damageMsg(AppServer.Params p) {
        return own(p, (order, id) -> {
            JSONObject reply = AppServer.ok();
            reply.put("msg", order.getIntValue("status") == STATUS_UNPAID ? "订单尚未支付，取消不产生费用，确定取消报名吗？" : "订单已取消");
            return reply;
        });
    }

    /** quit: the caller cancels an unpaid order of theirs; one cancelled already is refused. */
    private synchronized JSONObject quit(AppServer.Params p) {
        return own(p, (order, id) -> {
            if (order.getIntValue("status") != STATUS_UNPAID) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "订单已取消");
            }
            order.put("status", STATUS_CANCELLED);
            order.put("applyStatus", 4);
            return AppServer.ok();
        });
    }
}
