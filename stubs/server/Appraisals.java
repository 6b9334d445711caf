/*
 * The appraisals area of the server replacement (see Store): a member's appraisal of an outing
 * once it has begun (appraise/addOutingAppraise for the member's order, outing/editOutingAppraise
 * for the caller's place in an outing), the appraisals of an outing and of the outings a leader
 * leads (a business outing's leader, a gathering's creator), which are also the leader's
 * evaluations with the leader's reply (leader/getLeaderEvaluation, leader/leaderComment), and the
 * leader's appeal against one (leader/authenticateAppeal; the platform reviews appeals, no one does
 * here). An appraisal goes out as AppraiseInfo (AppraiseBaseInfo and its impressions), an
 * evaluation as LeaderEvaluationInfo, whose read is strict.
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
import java.util.function.Predicate;

class Appraisals {

    private final Store store;
    private final Outings outings;
    private final Leaders leaders;
    /** The appraisals: id, outingId, orderId, userId, score, scheduleScore, serviceScore, text, picIds, impressions, createTime, reply, appeal. */
    private final Map<Long, JSONObject> appraisals = new LinkedHashMap<>();
    private long nextId = 1;

    Appraisals(Store store, Outings outings, Leaders leaders) {
        this.store = store;
        this.outings = outings;
        this.leaders = leaders;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("appraise/addOutingAppraise", p -> appraise(p, p.getLong("orderId", 0), false));
        r.put("outing/editOutingAppraise", this::edit);
        r.put("appraise/reqAppraiseListByOutingId", this::ofOuting);
        r.put("appraise/reqAppraisedInfoList", this::leaderAppraisals);
        r.put("leader/getLeaderEvaluation", this::evaluations);
        r.put("leader/leaderComment", this::reply);
        r.put("leader/authenticateAppeal", this::appeal);
    }

    /** outing/editOutingAppraise: the caller's appraisal of "outingId" (its order, or "orderId"), written anew. */
    private synchronized JSONObject edit(AppServer.Params p) {
        long caller = store.caller(p);
        long orderId = p.getLong("orderId", 0) > 0 ? p.getLong("orderId", 0) : outings.orderOf(p.getLong("outingId", -1), caller);
        return appraise(p, orderId, true);
    }

    /**
     * The caller's appraisal ("appraiseInfo") of order orderId: only the order's member appraises,
     * once the outing has begun, and once (an edit replaces it). A score is required: the whole
     * one, or (a business outing) the schedule's and the service's.
     */
    private synchronized JSONObject appraise(AppServer.Params p, long orderId, boolean edit) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject order = outings.order(orderId);
        if (order == null || order.getLongValue("userId") != caller || order.getIntValue("role") != Outings.ROLE_MEMBER) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no order of yours to appraise");
        }
        JSONObject outing = outings.outing(order.getLongValue("outingId"));
        if (outing.getLongValue("startTime") > System.currentTimeMillis()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "the outing has not begun");
        }
        JSONObject old = find(a -> a.getLongValue("orderId") == orderId).stream().findFirst().orElse(null);
        if (old != null && !edit) {
            return AppServer.fail(Store.ERR_EXISTS, "appraised already");
        }
        JSONObject form = JSON.parseObject(p.get("appraiseInfo"));
        JSONObject base = form == null ? null : form.getJSONObject("appraiseBaseInfo");
        if (base == null || (base.getFloatValue("score") < 1 && (base.getFloatValue("scheduleScore") < 1 || base.getFloatValue("serviceScore") < 1))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a score is required");
        }
        JSONObject a = old != null ? old : new JSONObject();
        if (old == null) {
            a.put("id", nextId++);
            a.put("outingId", order.getLongValue("outingId"));
            a.put("orderId", orderId);
            a.put("userId", caller);
            appraisals.put(a.getLongValue("id"), a);
        }
        float schedule = base.getFloatValue("scheduleScore");
        float service = base.getFloatValue("serviceScore");
        a.put("scheduleScore", schedule);
        a.put("serviceScore", service);
        a.put("score", base.getFloatValue("score") >= 1 ? base.getFloatValue("score") : (schedule + service) / 2);
        a.put("text", base.getString("text"));
        List<Long> picIds = new ArrayList<>();
        for (int i = 0; base.getJSONArray("files") != null && i < base.getJSONArray("files").size(); i++) {
            picIds.add(base.getJSONArray("files").getJSONObject(i).getLongValue("fileId"));
        }
        a.put("picIds", picIds);
        JSONArray impressions = new JSONArray();
        for (int i = 0; form.getJSONArray("outingImpressions") != null && i < form.getJSONArray("outingImpressions").size(); i++) {
            JSONObject impression = form.getJSONArray("outingImpressions").getJSONObject(i);
            impressions.add(new JSONObject().fluentPut("content", impression.getString("content")).fluentPut("type", impression.getIntValue("type")));
        }
        a.put("impressions", impressions);
        a.put("createTime", System.currentTimeMillis());
        return Outings.list("appraiseBaseInfo", info(a).getJSONObject("appraiseBaseInfo"));
    }

    /** The appraisals that pass the test, newest first. */
    private List<JSONObject> find(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : appraisals.values()) {
            if (test.test(a)) {
                found.add(0, a);
            }
        }
        return found;
    }

    /** The appraisals of the outings userId leads. */
    private List<JSONObject> ofLeader(long userId) {
        return find(a -> outings.leaderOf(outings.outing(a.getLongValue("outingId"))) == userId);
    }

    /** An appraisal as AppraiseInfo. */
    private JSONObject info(JSONObject a) {
        JSONObject outing = outings.outing(a.getLongValue("outingId"));
        JSONObject base = new JSONObject();
        for (String key : new String[]{"id", "score", "scheduleScore", "serviceScore", "text", "outingId", "createTime"}) {
            base.put(key, a.get(key));
        }
        JSONArray files = new JSONArray();
        for (Object picId : a.getJSONArray("picIds")) {
            files.add(new JSONObject().fluentPut("fileId", picId));
        }
        base.put("files", files);
        base.put("outingName", outing.getString("outingName"));
        base.put("startTime", outing.getLongValue("startTime"));
        base.put("source", outing.getIntValue("sourceType"));
        base.put("userInfo", store.simpleUser(a.getLongValue("userId")));
        base.put("enrollOrderId", a.getLongValue("orderId"));
        JSONObject info = new JSONObject();
        info.put("appraiseBaseInfo", base);
        info.put("outingImpressions", a.getJSONArray("impressions"));
        return info;
    }

    /**
     * The reply of the appraisal lists (ReqAppraisedInfoListRes): one page of the appraisals and
     * the leader's detail, the certification with the appraisals' count, mean score and
     * satisfaction (the share of the whole: mean score / 5) and how many outings the leader led.
     */
    private JSONObject listed(List<JSONObject> found, long leader, AppServer.Params p) {
        JSONArray infos = new JSONArray();
        for (Object a : Store.page(found, p)) {
            infos.add(info((JSONObject) a));
        }
        JSONObject reply = Outings.list("appraiseInfos", infos);
        if (leader > 0) {
            List<JSONObject> all = ofLeader(leader);
            double mean = all.stream().mapToDouble(a -> a.getFloatValue("score")).average().orElse(0);
            JSONObject authentication = leaders.status(leader);
            authentication.put("appraiseNum", all.size());
            authentication.put("score", (float) mean);
            authentication.put("satisfaction", (int) Math.round(mean / 5 * 100));
            JSONObject guide = new JSONObject();
            guide.put("userId", leader);
            guide.put("nickname", store.user(leader).getString("nickName"));
            guide.put("guideTimes", outings.find(o -> outings.leaderOf(o) == leader).size());
            JSONObject detail = new JSONObject();
            detail.put("authentication", authentication);
            detail.put("guideSimpleInfo", guide);
            reply.put("guideDetail", detail);
        }
        return reply;
    }

    /** appraise/reqAppraiseListByOutingId: the appraisals of "outingId", one page, with its leader's detail. */
    private synchronized JSONObject ofOuting(AppServer.Params p) {
        JSONObject outing = outings.outing(p.getLong("outingId", -1));
        if (outing == null) {
            return AppServer.fail(Outings.ERR_NO_OUTING, "this outing does not exist");
        }
        return listed(find(a -> a.getLongValue("outingId") == outing.getLongValue("outingId")), outings.leaderOf(outing), p);
    }

    /** appraise/reqAppraisedInfoList: the appraisals of the outings "initiatorId" leads (type 2, a club's: its club outings), one page. */
    private synchronized JSONObject leaderAppraisals(AppServer.Params p) {
        long leader = p.getLong("initiatorId", -1);
        if (store.user(leader) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        boolean club = p.getLong("type", 1) == 2;
        return listed(find(a -> ofLeader(leader).contains(a)
                && (outings.outing(a.getLongValue("outingId")).getIntValue("sourceType") == 3) == club), leader, p);
    }

    /** leader/getLeaderEvaluation: "data" is the appraisals of the outings "leaderId" leads as LeaderEvaluationInfo, one page. */
    private synchronized JSONObject evaluations(AppServer.Params p) {
        JSONArray rows = new JSONArray();
        for (JSONObject a : ofLeader(p.getLong("leaderId", -1))) {
            JSONObject e = new JSONObject();
            e.put("id", a.getLongValue("id"));
            e.put("userInfo", store.simpleUser(a.getLongValue("userId")));
            e.put("time", a.getLongValue("createTime"));
            e.put("comment", a.getString("text"));
            e.put("rating", Math.round(a.getFloatValue("score")));
            e.put("replayComment", a.getString("reply"));
            rows.add(e);
        }
        return Outings.list("data", Store.page(rows, p));
    }

    /** Appraisal appraisalId of an outing the caller leads, else the refusal in the exception's message. */
    private JSONObject led(long appraisalId, long caller) {
        JSONObject a = appraisals.get(appraisalId);
        if (a == null) {
            throw new IllegalArgumentException("no such appraisal");
        }
        if (outings.leaderOf(outings.outing(a.getLongValue("outingId"))) != caller) {
            throw new IllegalArgumentException("only the outing's leader may do this");
        }
        return a;
    }

    /** leader/leaderComment: the leader's reply ("content") to the appraisal "commentId", once. */
    private synchronized JSONObject reply(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "content required");
        }
        try {
            JSONObject a = led(p.getLong("commentId", -1), caller);
            if (a.getString("reply") != null) {
                return AppServer.fail(Store.ERR_EXISTS, "replied already");
            }
            a.put("reply", p.get("content"));
        } catch (IllegalArgumentException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, e.getMessage());
        }
        return AppServer.ok();
    }

    /** leader/authenticateAppeal: the leader's appeal ("info", LeaderAppealInfo: the appraisal, a reason, pictures), once per appraisal. */
    private synchronized JSONObject appeal(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = JSON.parseObject(p.get("info"));
        if (info == null || info.getString("reason") == null || info.getString("reason").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a reason is required");
        }
        try {
            JSONObject a = led(info.getLongValue("appraiseId"), caller);
            if (a.get("appeal") != null) {
                return AppServer.fail(Store.ERR_EXISTS, "appealed already");
            }
            a.put("appeal", info);
        } catch (IllegalArgumentException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, e.getMessage());
        }
        return AppServer.ok();
    }
}
