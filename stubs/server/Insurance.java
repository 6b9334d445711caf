/*
 * The insurance area of the server replacement (see Store): the free accident insurance an
 * outing's organiser buys for its members (an outing created with insuranceAutoBuy 1 has
 * isInsurance 2 until stopInsuranceTime, see Outings). The server's configuration is one plan for
 * members and one for leaders (FreeInsureConfiger) and a stock of FREE_POLICIES policies;
 * outing/commitInsurance records a member's insured person for an outing, and
 * outing/insuranceHistory hands the last record back to fill the next form.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Insurance {

    /** The free policies the server's insurer grants in all. */
    static final int FREE_POLICIES = 100;

    private final Store store;
    private final Outings outings;
    /** The insured persons committed (InsuranceInfo's fields), oldest first. */
    private final List<JSONObject> records = new ArrayList<>();

    Insurance(Store store, Outings outings) {
        this.store = store;
        this.outings = outings;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("outing/insuranceConfig", this::config);
        r.put("outing/insuranceHistory", this::history);
        r.put("outing/commitInsurance", this::commit);
    }

    private static JSONObject plan(int type, String name, String... items) {
        JSONArray insureItems = new JSONArray();
        for (int i = 0; i + 1 < items.length; i += 2) {
            JSONObject item = new JSONObject();
            item.put("optionName", items[i]);
            item.put("optionType", 1);
            item.put("description", items[i + 1]);
            insureItems.add(item);
        }
        JSONObject plan = new JSONObject();
        plan.put("type", type);
        plan.put("name", name);
        plan.put("insureItems", insureItems);
        plan.put("otherItems", new JSONArray());
        return plan;
    }

    /** outing/insuranceConfig: the plans and the free policies left (the whole reply is FreeInsureConfiger). */
    private synchronized JSONObject config(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("memberInsure", plan(1, "户外运动意外险（队员）", "意外身故、残疾", "10万元", "意外医疗", "1万元"));
        reply.put("leaderInsure", plan(2, "户外运动意外险（领队）", "意外身故、残疾", "20万元", "意外医疗", "2万元"));
        reply.put("overPlusCount", FREE_POLICIES - records.size());
        return reply;
    }

    /** outing/insuranceHistory: the caller's record for "outingId", or with 0 the caller's latest (none: no field). */
    private synchronized JSONObject history(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long outingId = p.getLong("outingId", 0);
        JSONObject found = null;
        for (JSONObject r : records) {
            if (r.getLongValue("userId") == id && (outingId == 0 || r.getLongValue("outingId") == outingId)) {
                found = r;
            }
        }
        return Outings.list("insurance", found);
    }

    /**
     * outing/commitInsurance: the caller's insured person ("insurance", InsuranceInfo: name, card
     * type and number, sex, mobile, birthday) for an outing with free insurance still open; name,
     * card number and mobile are required, and a free policy must be left.
     */
    private synchronized JSONObject commit(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = JSON.parseObject(p.get("insurance"));
        for (String key : new String[]{"name", "cardCode", "mobile"}) {
            if (info == null || info.getString(key) == null || info.getString(key).trim().isEmpty()) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, key + " required");
            }
        }
        JSONObject outing = outings.outing(info.getLongValue("outingId"));
        if (outing == null || outing.getIntValue("isInsurance") != 2
                || outing.getLongValue("stopInsuranceTime") < System.currentTimeMillis()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "this outing gives no free insurance");
        }
        if (records.size() >= FREE_POLICIES) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no free policies left");
        }
        info.put("userId", id);
        records.removeIf(r -> r.getLongValue("userId") == id && r.getLongValue("outingId") == info.getLongValue("outingId"));
        records.add(info);
        return AppServer.ok();
    }
}
