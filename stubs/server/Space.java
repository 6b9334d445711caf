/*
 * The data space area of the server replacement (see Store): how much of an account's space its
 * files on the server take (the files it uploaded: tracks, pictures), out of the basic space every
 * account has and the space it claimed for the platform's tasks (ExpansionSpaceConfigInfo's
 * fields; a task of type 2, recording a sport, is done once the account backed up a sport record;
 * no other task can be seen done here). The platform's paid expansions are ordered unpaid, as the
 * payment stand-in leaves every order: no expansion is ever bought. The platform sets the tasks
 * and expansions, which no app call does: tests use Store.addSpaceOffer.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Space {

    /** The space every account has, in bytes. */
    static final long BASIC_CAPACITY = 100L * 1024 * 1024;

    /** ExpansionSpaceConfigInfo's status of a task done and not claimed, and of one claimed. */
    static final int TASK_CLAIMABLE = 1;
    static final int TASK_CLAIMED = 2;
    /** The ExpansionSpaceConfigInfo fields a task or an expansion is sent with. */
    private static final String[] OFFER_FIELDS = {"id", "capacity", "price", "supportGreen", "name", "type", "claimName", "count"};

    private final Store store;
    private final Tracks tracks;
    private final GreenPea greenPea;
    /** The platform's tasks and paid expansions (ExpansionSpaceConfigInfo's fields), by id. */
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();
    private final Map<Long, JSONObject> expansions = new LinkedHashMap<>();
    /** Each user's claimed tasks (ExpansionRecordInfo's fields), oldest first. */
    private final Map<Long, List<JSONObject>> claims = new LinkedHashMap<>();
    /** The expansion orders (the user, the expansion, its price and peas, status 0 unpaid), by number. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private long nextOfferId = 1;

    Space(Store store, Tracks tracks, GreenPea greenPea) {
        this.store = store;
        this.tracks = tracks;
        this.greenPea = greenPea;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("getStorageSpace", this::space);
        r.put("getCapacityDetail", this::capacityRecords);
        r.put("claimCapacity", this::claim);
        r.put("getConfirmOrderInfo", this::confirmOrder);
        r.put("getSpaceExpansionOrder", this::order);
    }

    /** A task (expansion false) or a paid expansion the platform offers; its id. */
    synchronized long addOffer(JSONObject offer, boolean expansion) {
        long id = nextOfferId++;
        offer.put("id", id);
        (expansion ? expansions : tasks).put(id, offer);
        return id;
    }

    private List<JSONObject> claimsOf(long userId) {
        return claims.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** A task's status for a user: 2 claimed, 1 done and not claimed, 0 to do. */
    private int status(JSONObject task, long userId) {
        for (JSONObject c : claimsOf(userId)) {
            if (c.getLongValue("taskId") == task.getLongValue("id")) {
                return TASK_CLAIMED;
            }
        }
        return task.getIntValue("type") == 2 && !tracks.recordsOf(userId, 0, Long.MAX_VALUE).isEmpty() ? TASK_CLAIMABLE : 0;
    }

    /** The tasks (with their status for the user) or the paid expansions, as the user sees them. */
    private JSONArray offers(Map<Long, JSONObject> from, long userId, boolean areTasks) {
        JSONArray list = new JSONArray();
        for (JSONObject o : from.values()) {
            JSONObject item = new JSONObject();
            for (String f : OFFER_FIELDS) {
                item.put(f, o.get(f));
            }
            item.put("status", areTasks ? status(o, userId) : 0);
            list.add(item);
        }
        return list;
    }

    /**
     * getStorageSpace: "data" is the caller's UserDataSpaceInfo: the bytes of the caller's files of
     * the basic space and the space claimed for tasks (both kept for good), with the tasks and the
     * paid expansions.
     */
    private synchronized JSONObject space(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long claimed = 0;
        for (JSONObject c : claimsOf(id)) {
            claimed += Long.parseLong(c.getString("capacity"));
        }
        JSONObject info = new JSONObject();
        info.put("sumCapacity", BASIC_CAPACITY + claimed);
        info.put("basicCapacity", BASIC_CAPACITY + claimed);
        info.put("useCapacity", store.fileBytes(id));
        info.put("interestPointCapacity", 0);
        info.put("trackMarkCapacity", 0);
        info.put("vipCapacity", 0);
        info.put("termCapacity", 0);
        info.put("expansionSpaceConfigInfos", offers(expansions, id, false));
        info.put("dataSpaceTaskInfos", offers(tasks, id, true));
        JSONObject reply = AppServer.ok();
        reply.put("data", info);
        return reply;
    }

    /** getCapacityDetail: "data" is a page of the caller's capacity records (the tasks claimed), newest first. */
    private synchronized JSONObject capacityRecords(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject c : claimsOf(id)) {
            JSONObject record = new JSONObject();
            record.put("capacity", c.getString("capacity"));
            record.put("remark", c.getString("remark"));
            record.put("createTime", c.getLongValue("createTime"));
            records.add(0, record);
        }
        JSONObject page = new JSONObject();
        page.put("pageDatas", Store.page(records, p));
        page.put("totalCount", records.size());
        JSONObject reply = AppServer.ok();
        reply.put("data", page);
        return reply;
    }

    /** claimCapacity: the caller claims the space of task "id", once it is done and not claimed yet. */
    private synchronized JSONObject claim(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject task = tasks.get(p.getLong("id", -1));
        if (task == null || status(task, id) != TASK_CLAIMABLE) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "任务未完成或已领取");
        }
        JSONObject c = new JSONObject();
        c.put("taskId", task.getLongValue("id"));
        c.put("capacity", String.valueOf(task.getLongValue("capacity")));
        c.put("remark", task.getString("name"));
        c.put("createTime", System.currentTimeMillis());
        claimsOf(id).add(c);
        return AppServer.ok();
    }

    /** The paid expansion "id" when the caller is signed in, else null. */
    private JSONObject expansion(AppServer.Params p) {
        return store.caller(p) < 0 ? null : expansions.get(p.getLong("id", -1));
    }

    /**
     * getConfirmOrderInfo: "data" is the ConfirmOrderInfo of expansion "id": its price (in fen)
     * and the caller's green peas usable on it, a pea worth a fen (the reply's own unit).
     */
    private synchronized JSONObject confirmOrder(AppServer.Params p) {
        JSONObject expansion = expansion(p);
        if (expansion == null) {
            return store.caller(p) < 0 ? Store.notSignedIn() : AppServer.fail(Store.ERR_BAD_REQUEST, "扩容项不存在");
        }
        long price = expansion.getLongValue("price");
        long peas = Math.min(price, greenPea.balance(store.caller(p)));
        JSONObject info = new JSONObject();
        info.put("totalPrice", price);
        info.put("green", peas);
        info.put("deductionPrice", peas);
        info.put("deductionContent", String.format("%d绿豆抵扣%.2f元", peas, peas / 100.0));
        JSONObject reply = AppServer.ok();
        reply.put("data", info);
        return reply;
    }

    /**
     * getSpaceExpansionOrder: an order of expansion "id" ("type" 1) for the caller, less "green"
     * peas (no more than the caller holds or the price), created unpaid; its number as "orderNo".
     */
    private synchronized JSONObject order(AppServer.Params p) {
        JSONObject expansion = expansion(p);
        long green = p.getLong("green", 0);
        if (expansion == null || p.getLong("type", 0) != 1) {
            return store.caller(p) < 0 ? Store.notSignedIn() : AppServer.fail(Store.ERR_BAD_REQUEST, "扩容项不存在");
        }
        if (green < 0 || green > Math.min(expansion.getLongValue("price"), greenPea.balance(store.caller(p)))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "绿豆不足");
        }
        JSONObject order = new JSONObject();
        order.put("orderNo", String.format("SE%08d", orders.size() + 1));
        order.put("userId", store.caller(p));
        order.put("expansionId", expansion.getLongValue("id"));
        order.put("price", expansion.getLongValue("price") - green);
        order.put("green", green);
        order.put("status", 0);
        orders.put(order.getString("orderNo"), order);
        JSONObject reply = AppServer.ok();
        reply.put("orderNo", order.getString("orderNo"));
        return reply;
    }
}
