/*
 * The orders area of the server replacement (see Store): a user's applicants (common users, kept
 * per account, one of them the default), a business outing's promotions (outing/reqPromotion), the
 * price of signing up to it (promotion/caculate, less the outing's promotion the platform set, when
 * its condition is met), and the orders submitted for a business outing's date, listed, shown and
 * cancelled by their owner (the outing's leader is told of each with B41). This is billing: an order is created unpaid (status 0, applyStatus 1)
 * and nothing pays it (no wallet money or green peas are taken: the account has paid nothing in),
 * so it stays unpaid until it is cancelled (status 6, applyStatus 4: cancelled by the user). Only a
 * test marks an order paid (Store.payOrder: status 1, as the payment service's notice would); the
 * leader of the order's outing then confirms it (applyStatus 2) or refuses it with a reason
 * (applyStatus 5, status 6: the payment goes back). A leader's own orders are the business outings
 * they lead (OutingOrder, whose orderId is the outing's id), by how far the outing has gone; the
 * leader cancels one with a reason and proof pictures (outing/cancelOutingOrder), for the platform
 * to review: it is then listed as cancelled, and its applicants' orders stay as they are (nothing
 * is paid back here). When the organisers move a date (moveDate), its confirmed, paid orders need
 * their owners' answer (needHandle 1): going on the moved date, or quitting (status 6, applyStatus 4,
 * the payment waiting to go back). A user's business outings (outing/reqBusiBriefListByUid) are
 * those of their orders and those they are a member of.
 * The Kotlin reads are strict (HttpApi.kt's jsonParser): only the fields ActivityOrderInfo,
 * BusinessActivityApplyInfo, CommonUserInfo, OutingOrder, PromotionCalculateRes and ReqPromotionRsp
 * declare are sent.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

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
    private final MessageSocket socket;
    /** Each account's applicants (CommonUserInfo's fields), by id. */
    private final Map<Long, JSONObject> commonUsers = new LinkedHashMap<>();
    private final Map<Long, Long> commonUserOwners = new LinkedHashMap<>();
    /** The orders (ActivityOrderInfo's own fields, without outingBriefInfo), by id, and their owners. */
    private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Long, Long> orderOwners = new LinkedHashMap<>();
    /** The leaders' cancelled orders (CancelOutingOrderInfo as sent), by outing id, for the platform to review. */
    private final Map<Long, JSONObject> cancelledLeads = new LinkedHashMap<>();
    private long nextCommonUserId = 1;
    private long nextOrderId = 1;

    Orders(Store store, Outings outings, MessageSocket socket) {
        this.store = store;
        this.outings = outings;
        this.socket = socket;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("businessactivity/reqCommonUserInfos", this::commonUsers);
        r.put("businessactivity/addOrEditCommonUserInfo", this::saveCommonUser);
        r.put("businessactivity/deleteCommonUserInfo", this::deleteCommonUser);
        r.put("outing/reqPromotion", this::promotions);
        r.put("promotion/caculate", this::price);
        r.put("businessactivity/submitOrder", this::submit);
        r.put("businessactivity/myOrderList", this::myOrders);
        r.put("businessactivity/orderDetail", this::detail);
        r.put("outing/reqOutingDamageMsg", this::damageMsg);
        r.put("businessactivity/quit", this::quit);
        r.put("businessactivity/updateDefaultCommonUser", this::setDefaultCommonUser);
        r.put("businessactivity/reqMemberOrderList", this::memberOrders);
        r.put("businessactivity/handleMemberOrder", this::handle);
        r.put("outing/reqOutingOrder", this::leaderOrders);
        r.put("outing/reqOutingOrderMembers", this::outingOrderMembers);
        r.put("outing/cancelOutingOrder", this::cancelLead);
        r.put("outing/reqBusiBriefListByUid", this::outingsOfUser);
        r.put("businessactivity/handleMoveOrder", this::answerMove);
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

    /** updateDefaultCommonUser: the caller's applicant "id" becomes the default one (isDefault 1; the others lose it) or stops being it (0). */
    private synchronized JSONObject setDefaultCommonUser(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long userInfoId = p.getLong("id", -1);
        if (!Long.valueOf(id).equals(commonUserOwners.get(userInfoId))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "常用报名人不存在");
        }
        boolean isDefault = p.getLong("isDefault", 0) == 1;
        for (Map.Entry<Long, JSONObject> e : commonUsers.entrySet()) {
            if (commonUserOwners.get(e.getKey()) == id && (isDefault || e.getKey() == userInfoId)) {
                e.getValue().put("isDefault", isDefault && e.getKey() == userInfoId ? 1 : 0);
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

    /**
     * What the outing's promotion "promotionId" (Promotion's fields, as the platform set it among
     * the outing's "promotions") takes off the price total of people: its reduce once the
     * promotion is on (status 1) and its condition is met (type 0 always; rule 2 a total, rules 3
     * and 4 a head count; rule 4 takes it off for each person); 0 for none.
     */
    private float offer(JSONObject outing, long promotionId, long people, float total) {
        JSONArray promotions = outing.getJSONArray("promotions");
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            JSONObject promotion = promotions.getJSONObject(i);
            if (promotion.getLongValue("id") != promotionId || promotion.getIntValue("status") != 1) {
                continue;
            }
            int rule = promotion.getIntValue("rule");
            float condition = promotion.getFloatValue("condition");
            boolean met = promotion.getIntValue("type") == 0 || rule <= 1 || (rule == 2 && total >= condition)
                    || ((rule == 3 || rule == 4) && people >= condition);
            float reduce = promotion.getFloatValue("reduce") * (rule == 4 ? people : 1);
            return met && rule <= 4 ? Math.min(total, reduce) : 0;
        }
        return 0;
    }

    /** outing/reqPromotion: the business outing's promotions that are on (status 1), each for all of the outing's dates. */
    private synchronized JSONObject promotions(AppServer.Params p) {
        JSONObject outing = outings.outing(p.getLong("outingId", -1));
        if (outing == null || outing.getIntValue("sourceType") < 2) {
            return AppServer.fail(Outings.ERR_NO_OUTING, "活动不存在");
        }
        JSONArray dateIds = new JSONArray();
        JSONArray dates = outing.getJSONArray("dateInfo");
        for (int i = 0; dates != null && i < dates.size(); i++) {
            dateIds.add(dates.getJSONObject(i).getLongValue("id"));
        }
        JSONArray data = new JSONArray();
        JSONArray promotions = outing.getJSONArray("promotions");
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            if (promotions.getJSONObject(i).getIntValue("status") == 1) {
                JSONObject item = new JSONObject();
                item.put("promotion", promotions.getJSONObject(i));
                item.put("outingDates", dateIds);
                data.add(item);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** The outing's promotion that takes the most off (0 for none): the server's pick when the app leaves it open (promotionId -1). */
    private long best(JSONObject outing, long people, float total) {
        long best = 0;
        JSONArray promotions = outing.getJSONArray("promotions");
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            long id = promotions.getJSONObject(i).getLongValue("id");
            if (offer(outing, id, people, total) > offer(outing, best, people, total)) {
                best = id;
            }
        }
        return best;
    }

    /**
     * promotion/caculate: the price of signUpCount people on a date, less the promotion "promotionId" where it applies
     * (-1: the one that takes the most off).
     */
    private synchronized JSONObject price(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject date = date(p.getLong("outingId", -1), p.getLong("outingDateId", -1));
        long people = p.getLong("signUpCount", 0);
        if (date == null || people < 1) {
            return AppServer.fail(Outings.ERR_NO_OUTING, "活动日期不存在");
        }
        float total = date.getFloatValue("fee") * people;
        JSONObject outing = outings.outing(p.getLong("outingId", -1));
        long promotionId = p.getLong("promotionId", 0) < 0 ? best(outing, people, total) : p.getLong("promotionId", 0);
        float offer = offer(outing, promotionId, people, total);
        JSONObject res = new JSONObject();
        res.put("platformOffer", offer);
        res.put("shouldPay", total - offer);
        res.put("totalPrice", total);
        res.put("promotionId", offer > 0 ? promotionId : 0);
        res.put("matchPromotionIds", offer > 0 ? new JSONArray(Collections.singletonList(promotionId)) : new JSONArray());
        res.put("isReachPromotionCondition", offer > 0);
        JSONObject reply = AppServer.ok();
        reply.put("data", res);
        return reply;
    }

    /**
     * submitOrder: an order ("orderInfo", ActivityOrderInfo's fields) for a business outing's date
     * and its applicants (memberInfo), priced by the server (the date's fee for each, less the
     * promotion chosen where it applies); it is created unpaid and the reply asks for that price
     * (cash). Paying from the wallet (money) or with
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
        float total = date.getFloatValue("fee") * kept.size();
        float offer = offer(outings.outing(in.getLongValue("outingId")), in.getLongValue("promotionId"), kept.size(), total);
        JSONObject order = new JSONObject();
        order.put("id", orderId);
        order.put("orderNumber", String.format("%d%06d", 2026, orderId));
        order.put("outingId", in.getLongValue("outingId"));
        order.put("outingDateId", in.getLongValue("outingDateId"));
        order.put("totalFee", total);
        order.put("cash", total - offer);
        order.put("status", STATUS_UNPAID);
        order.put("applyStatus", 1);
        order.put("submitTime", System.currentTimeMillis());
        order.put("remark", in.getString("remark"));
        order.put("memberInfo", kept);
        order.put("memberNum", kept.size());
        order.put("platformOffer", offer);
        order.put("promotionId", offer > 0 ? in.getLongValue("promotionId") : 0);
        order.put("shareUserId", in.getLongValue("shareUserId"));
        orders.put(orderId, order);
        orderOwners.put(orderId, id);
        tellLeader(order, id, 1);
        JSONObject reply = AppServer.ok();
        reply.put("orderId", orderId);
        reply.put("status", STATUS_UNPAID);
        reply.put("cash", total - offer);
        return reply;
    }

    /**
     * An order as a test marks it paid in full by payType (1 Alipay, 2 WeChat), as the payment
     * service's notice would (no app call pays one); false for an order not waiting for payment.
     */
    synchronized boolean pay(long orderId, int payType) {
        JSONObject order = orders.get(orderId);
        if (order == null || order.getIntValue("status") != STATUS_UNPAID) {
            return false;
        }
        order.put("status", 1);
        order.put("payType", payType);
        order.put("payTime", System.currentTimeMillis());
        for (int i = 0; i < order.getJSONArray("memberInfo").size(); i++) {
            order.getJSONArray("memberInfo").getJSONObject(i).put("payStatus", 1);
        }
        return true;
    }

    /** Whether userId leads the business outing of the order. */
    private boolean leads(long userId, JSONObject order) {
        JSONObject outing = outings.outing(order.getLongValue("outingId"));
        return outing != null && outing.getLongValue("leaderUserId") == userId;
    }

    /** An order as viewer sees it: with its applicant, the outing's brief and the payment time left. */
    private JSONObject view(JSONObject order, long viewer) {
        JSONObject v = (JSONObject) order.clone();
        v.put("applyUser", store.simpleUser(orderOwners.get(order.getLongValue("id"))));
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

    /**
     * A call on order "orderId" by its owner (or, with leader, by the leader of its outing):
     * answer's reply for it and the caller, else not signed in or no such order.
     */
    private JSONObject own(AppServer.Params p, boolean leader, BiFunction<JSONObject, Long, JSONObject> answer) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long orderId = p.getLong("orderId", -1);
        JSONObject order = orders.get(orderId);
        if (order == null || !(Long.valueOf(id).equals(orderOwners.get(orderId)) || leader && leads(id, order))) {
            return AppServer.fail(ERR_NO_ORDER, "订单不存在");
        }
        return answer.apply(order, id);
    }

    /** orderDetail: one of the caller's orders, or one of an outing the caller leads. */
    private synchronized JSONObject detail(AppServer.Params p) {
        return own(p, true, (order, id) -> {
            JSONObject reply = AppServer.ok();
            reply.put("order", view(order, id));
            return reply;
        });
    }

    /** reqOutingDamageMsg: what quitting the caller's order costs (an unpaid order costs nothing). */
    private synchronized JSONObject damageMsg(AppServer.Params p) {
        return own(p, false, (order, id) -> {
            JSONObject reply = AppServer.ok();
            reply.put("msg", order.getIntValue("status") == STATUS_UNPAID ? "订单尚未支付，取消不产生费用，确定取消报名吗？" : "订单已取消");
            return reply;
        });
    }

    /** quit: the caller cancels an unpaid order of theirs; one cancelled already is refused. */
    private synchronized JSONObject quit(AppServer.Params p) {
        return own(p, false, (order, id) -> {
            if (order.getIntValue("status") != STATUS_UNPAID) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "订单已取消");
            }
            order.put("status", STATUS_CANCELLED);
            order.put("applyStatus", 4);
            tellLeader(order, id, 2);
            return AppServer.ok();
        });
    }

    /**
     * B41 to the leader of the order's outing (not the member who acted): the outing, the leader's
     * order (the outing's id), type 1 signed up or 2 cancelled, the member, the cover, the member's order, a text.
     */
    private void tellLeader(JSONObject order, long member, int type) {
        JSONObject outing = outings.outing(order.getLongValue("outingId"));
        long leader = outings.leaderOf(outing);
        String cover = String.valueOf(outing.getString("coverUrl"));
        if (leader > 0 && leader != member) {
            socket.push(leader, 'B', 41, new MessageSocket.Out().putLong(outing.getLongValue("outingId")).putString(outing.getString("outingName"))
                    .putLong(outing.getLongValue("outingId")).putByte(type).put(MessageSocket.simpleUser(store.user(member)))
                    .putLong(cover.matches("\\d+") ? Long.parseLong(cover) : 0).putLong(order.getLongValue("id"))
                    .putString((type == 1 ? "报名了“" : "取消了报名“") + outing.getString("outingName") + "”").bytes());
        }
    }

    /** Whether a paid order waits for its leader (ActivityOrderInfo.canDeal). */
    private static boolean waiting(JSONObject order) {
        return order.getIntValue("applyStatus") == 1 && (order.getIntValue("status") == 1 || order.getIntValue("status") == 7);
    }

    /** The paid orders (unpaid ones are the member's own business) of the outings leader leads that pass the test, newest first. */
    private List<JSONObject> ledOrders(long leader, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getLongValue("payTime") > 0 && leads(leader, order) && test.test(order)) {
                found.add(0, view(order, leader));
            }
        }
        return found;
    }

    /** The paid orders the leader confirmed (applyStatus 2) and still signed up, of the outings the leader leads, newest first, as the leader sees them. */
    synchronized List<JSONObject> confirmedOrders(long leader) {
        return ledOrders(leader, o -> o.getIntValue("applyStatus") == 2 && o.getIntValue("status") != STATUS_CANCELLED);
    }

    /**
     * reqMemberOrderList: the orders of the outings the caller leads (of "outingId" and
     * "outingDateId" when given), by tab ("status": 0 all, 1 waiting for the leader, 2 confirmed,
     * 3 completed), one page.
     */
    private synchronized JSONObject memberOrders(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long tab = p.getLong("status", 0);
        long outingId = p.getLong("outingId", 0);
        long outingDateId = p.getLong("outingDateId", 0);
        List<JSONObject> found = ledOrders(id, order -> (outingId == 0 || order.getLongValue("outingId") == outingId)
                && (outingDateId == 0 || order.getLongValue("outingDateId") == outingDateId)
                && (tab == 0 || (tab == 1 && waiting(order)) || (tab == 2 && order.getIntValue("applyStatus") == 2)
                || (tab == 3 && order.getIntValue("status") == 8)));
        JSONObject reply = AppServer.ok();
        reply.put("orderList", Store.page(found, p));
        return reply;
    }

    /**
     * handleMemberOrder: the leader of the order's outing confirms a paid order waiting for them
     * ("accept" 0: applyStatus 2) or refuses it ("accept" 1, with "reason": applyStatus 5, and the
     * order is cancelled, its payment going back); an order handled already is refused.
     */
    private synchronized JSONObject handle(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject order = orders.get(p.getLong("orderId", -1));
        if (order == null || !leads(id, order)) {
            return AppServer.fail(ERR_NO_ORDER, "订单不存在");
        }
        long accept = p.getLong("accept", -1);
        if (accept != 0 && accept != 1) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "accept required");
        }
        if (!waiting(order)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "该订单已处理");
        }
        if (accept == 0) {
            order.put("applyStatus", 2);
        } else {
            order.put("applyStatus", 5);
            order.put("status", STATUS_CANCELLED);
        }
        return AppServer.ok();
    }

    /** A file or region id the outing keeps as text, 0 when it holds none (an address instead). */
    private static long number(String text) {
        return text != null && text.matches("[0-9]{1,18}") ? Long.parseLong(text) : 0;
    }

    /**
     * reqOutingOrder: the caller's own orders as a leader ("customerId" is the caller): one
     * OutingOrder for each business outing they lead, by tab ("status": 0 not started, 1 under way,
     * 2 over, 3 cancelled by the leader), one page.
     */
    private synchronized JSONObject leaderOrders(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (p.getLong("customerId", -1) != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "只能查看自己的订单");
        }
        long tab = p.getLong("status", 0);
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : outings.find(o -> o.getIntValue("sourceType") > 0 && o.getLongValue("leaderUserId") == id)) {
            long outingId = o.getLongValue("outingId");
            int stage = o.getLongValue("startTime") > now ? 0 : o.getLongValue("endTime") > now ? 1 : 2;
            if ((cancelledLeads.containsKey(outingId) ? 3 : stage) != tab) {
                continue;
            }
            List<JSONObject> paid = ledOrders(id, order -> order.getLongValue("outingId") == outingId && order.getIntValue("status") != STATUS_CANCELLED);
            JSONObject row = new JSONObject();
            row.put("orderId", outingId);
            row.put("outingId", outingId);
            row.put("outingName", o.getString("outingName"));
            row.put("coverId", number(o.getString("coverUrl")));
            row.put("outingIssueTime", o.getLongValue("issueTime"));
            row.put("outingTimeZone", o.getString("outingTimeZone"));
            row.put("outingStartTime", o.getLongValue("startTime"));
            row.put("outingDay", o.getIntValue("days"));
            row.put("minJoinNum", o.getIntValue("minJoinNum"));
            row.put("maxJoinNum", o.getIntValue("maxJoinNum"));
            row.put("signUpNum", paid.stream().mapToInt(order -> order.getIntValue("memberNum")).sum());
            row.put("examinationPassedNum", paid.stream().filter(order -> order.getIntValue("applyStatus") == 2)
                    .mapToInt(order -> order.getIntValue("memberNum")).sum());
            // outingStatus: 1 signing up, 4 under way, 5 over; orderStatus: 1 confirmed, 3 over, 4 cancelled
            row.put("outingStatus", stage == 0 ? 1 : stage == 1 ? 4 : 5);
            row.put("orderStatus", tab == 3 ? 4 : stage == 2 ? 3 : 1);
            row.put("outingStartCityId", number(o.getString("startAddressId")));
            row.put("totalMoney", paid.stream().mapToDouble(order -> order.getDoubleValue("totalFee")).sum());
            row.put("registeryFee", o.getFloatValue("commission"));
            rows.add(row);
        }
        JSONObject reply = AppServer.ok();
        reply.put("outingOrders", Store.page(rows, p));
        return reply;
    }

    /** reqOutingOrderMembers: the paid orders of the outing "orderId" (a leader's order is its outing), to its leader. */
    private synchronized JSONObject outingOrderMembers(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long outingId = p.getLong("orderId", -1);
        JSONObject outing = outings.outing(outingId);
        if (outing == null || outing.getLongValue("leaderUserId") != id) {
            return AppServer.fail(ERR_NO_ORDER, "订单不存在");
        }
        JSONObject reply = AppServer.ok();
        reply.put("outingOrderMembers", Store.page(ledOrders(id, order -> order.getLongValue("outingId") == outingId), p));
        return reply;
    }

    /**
     * cancelOutingOrder: the caller cancels their own order as a leader ("info": CancelOutingOrderInfo,
     * whose orderId is the outing they lead), with a reason and the proof pictures' file ids.
     */
    private synchronized JSONObject cancelLead(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = JSON.parseObject(p.get("info"));
        JSONObject outing = info == null ? null : outings.outing(info.getLongValue("orderId"));
        if (outing == null || outing.getLongValue("leaderUserId") != id) {
            return AppServer.fail(ERR_NO_ORDER, "订单不存在");
        }
        if (info.getString("cancelReason") == null || info.getString("cancelReason").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请填写取消原因");
        }
        if (cancelledLeads.putIfAbsent(info.getLongValue("orderId"), info) != null) {
            return AppServer.fail(Store.ERR_EXISTS, "订单已取消");
        }
        return AppServer.ok();
    }

    /** The order's state as ActivityOrderInfo.orderState() counts it: 0 unpaid, 1 waiting for the leader, 2 a move to answer, 3 confirmed, 6 done. */
    private static int state(JSONObject order) {
        int status = order.getIntValue("status");
        if (status == 1 || status == 7) {
            return order.getIntValue("applyStatus") != 2 ? 1 : order.getIntValue("needHandle") == 1 ? 2 : 3;
        }
        return status == STATUS_UNPAID ? 0 : status == 8 ? 6 : 7;
    }

    /**
     * outing/reqBusiBriefListByUid: the business outings user "uid" signed up to, one page under
     * "outingBreifInfos" (the key OutingApi reads): those of uid's orders that are not cancelled
     * (to anyone else only the paid ones), newest first, then those uid is a member of; each with
     * the dates of uid's orders and their state (OutingDateSimpleInfo).
     */
    private synchronized JSONObject outingsOfUser(AppServer.Params p) {
        long uid = p.getLong("uid", -1);
        if (store.user(uid) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        long viewer = store.caller(p);
        Map<Long, JSONArray> dates = new LinkedHashMap<>();
        List<Long> ids = new ArrayList<>(orders.keySet());
        Collections.reverse(ids);
        for (long orderId : ids) {
            JSONObject order = orders.get(orderId);
            JSONObject date = date(order.getLongValue("outingId"), order.getLongValue("outingDateId"));
            if (orderOwners.get(orderId) == uid && date != null && order.getIntValue("status") != STATUS_CANCELLED
                    && (viewer == uid || order.getLongValue("payTime") > 0)) {
                JSONObject row = new JSONObject();
                row.put("id", date.getLongValue("id"));
                row.put("startTime", date.getLongValue("startTime"));
                row.put("status", date.getIntValue("status"));
                row.put("orderState", state(order));
                dates.computeIfAbsent(order.getLongValue("outingId"), outingId -> new JSONArray()).add(row);
            }
        }
        for (JSONObject o : outings.find(o -> o.getIntValue("sourceType") > 0 && outings.role(o.getLongValue("outingId"), uid) > 0)) {
            dates.putIfAbsent(o.getLongValue("outingId"), new JSONArray());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Long, JSONArray> e : dates.entrySet()) {
            rows.add(outings.brief(outings.outing(e.getKey()), viewer).fluentPut("outingDateSimpleInfos", e.getValue()));
        }
        JSONObject reply = AppServer.ok();
        reply.put("outingBreifInfos", Store.page(rows, p));
        return reply;
    }

    /**
     * The organisers move a business outing's date to startTime, saying why (title, detail): the
     * date is postponed (status 4) and its confirmed, paid orders wait for their owners' answer
     * (needHandle 1); how many.
     */
    synchronized int moveDate(long outingId, long outingDateId, long startTime, String title, String detail) {
        JSONObject date = date(outingId, outingDateId);
        if (date == null) {
            return 0;
        }
        date.put("startTime", startTime);
        date.put("status", 4);
        int moved = 0;
        for (JSONObject order : orders.values()) {
            if (order.getLongValue("outingId") == outingId && order.getLongValue("outingDateId") == outingDateId
                    && order.getLongValue("payTime") > 0 && state(order) == 3) {
                order.put("needHandle", 1);
                order.put("moveTitle", title);
                order.put("moveDetail", detail);
                moved++;
            }
        }
        return moved;
    }

    /**
     * handleMoveOrder: the owner answers the move of the order's date ("accept" 1: going on the
     * moved date; 0: quitting, the order cancelled by its user and its payment waiting to go
     * back); an order with no move to answer is refused.
     */
    private synchronized JSONObject answerMove(AppServer.Params p) {
        return own(p, false, (order, id) -> {
            long accept = p.getLong("accept", -1);
            if (accept != 0 && accept != 1) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "accept required");
            }
            if (order.getIntValue("needHandle") != 1) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "该订单无需处理");
            }
            order.put("needHandle", 0);
            if (accept == 0) {
                order.put("status", STATUS_CANCELLED);
                order.put("applyStatus", 4);
                for (int i = 0; i < order.getJSONArray("memberInfo").size(); i++) {
                    order.getJSONArray("memberInfo").getJSONObject(i).put("payStatus", 3);
                }
            }
            return AppServer.ok();
        });
    }
}
