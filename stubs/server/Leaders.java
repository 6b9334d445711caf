/*
 * The leader/guide area of the server replacement (see Store): a user's application to be an
 * outing leader (outing/guideAuthentication, GuideInfo) and its changes, the certification status
 * the Me tab and leader mode read (Profile's authenticationStatus asks status()), and the business
 * outings a leader claims and leads. No one reviews applications here: a complete one is approved
 * at once (status 3, stateExt 4, type 1 leader), as the real server's reviewers would.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Leaders {

    private final Store store;
    private final Outings outings;
    /** Each applicant's GuideInfo, by user id. */
    private final Map<Long, JSONObject> guides = new LinkedHashMap<>();

    Leaders(Store store, Outings outings) {
        this.store = store;
        this.outings = outings;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("outing/guideAuthentication", p -> apply(p, false));
        r.put("outing/updateGuideInfo", p -> apply(p, true));
        r.put("leader/reqLeaderExt", this::leaderExt);
        r.put("reqGuideInfo", this::guideInfo);
        r.put("authenticateGuideDetail", this::guideDetail);
        r.put("outing/reqNotClaimBusiOutingBriefInfoList", this::notClaimed);
        r.put("outing/claimOuting", this::claim);
        r.put("businessactivity/reqCustomerBusiOutingBriefInfoList", this::ledOutings);
        r.put("outing/reqOutingLeaderInfo", this::outingLeader);
    }

    /** The leader certification of userId as GuideAuthentication (status 0 until applied, 3 certified). */
    synchronized JSONObject status(long userId) {
        JSONObject a = new JSONObject();
        boolean certified = guides.containsKey(userId);
        a.put("status", certified ? 3 : 0);
        a.put("stateExt", certified ? 4 : 0);
        a.put("type", certified ? 1 : 0);
        a.put("level", certified ? 1 : 0);
        a.put("score", 0);
        return a;
    }

    /**
     * outing/guideAuthentication (a first application) and outing/updateGuideInfo (a change):
     * "data" is the GuideInfo; the nickname (which no other account may go by), real name, ID card
     * number, phone and the three ID pictures (picture_front, picture_back, picture_handler: files on
     * the file server) are required.
     */
    private synchronized JSONObject apply(AppServer.Params p, boolean change) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (change != guides.containsKey(id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, change ? "no application to change" : "applied already");
        }
        JSONObject info = JSON.parseObject(p.get("data"));
        for (String key : new String[]{"nickname", "name", "cardcode", "mobile"}) {
            if (info == null || info.getString(key) == null || info.getString(key).trim().isEmpty()) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, key + " required");
            }
        }
        for (String key : new String[]{"picture_front", "picture_back", "picture_handler"}) {
            if (info.getLongValue(key) <= 0) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "the ID pictures are required");
            }
        }
        for (JSONObject u : store.users()) {
            if (u.getLongValue("userId") != id && info.getString("nickname").equals(u.getString("nickName"))) {
                return AppServer.fail(Store.ERR_EXISTS, "nickname taken");
            }
        }
        guides.put(id, info);
        return AppServer.ok();
    }

    /** The business outings led by userId, newest first. */
    private List<JSONObject> led(long userId) {
        return outings.find(o -> o.getIntValue("sourceType") > 0 && o.getLongValue("leaderUserId") == userId);
    }

    /** leader/reqLeaderExt: the caller's leader info (GuideInfo) and outing counts (ReqLeaderExtResult); no income is kept. */
    private synchronized JSONObject leaderExt(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("info", guides.get(id));
        reply.put("userInfo", store.simpleUser(id));
        List<JSONObject> led = led(id);
        long now = System.currentTimeMillis();
        reply.put("leaderCount", led.size());
        reply.put("waitCount", led.stream().filter(o -> o.getLongValue("startTime") > now).count());
        reply.put("beginCount", led.stream().filter(o -> o.getLongValue("startTime") <= now && o.getLongValue("endTime") > now).count());
        reply.put("overCount", led.stream().filter(o -> o.getLongValue("endTime") <= now).count());
        return reply;
    }

    /** reqGuideInfo: the leader info of "customerId" (ReqGuideInfoRes; no club is kept). */
    private synchronized JSONObject guideInfo(AppServer.Params p) {
        return Outings.list("guideInfo", guides.get(p.getLong("customerId", -1)));
    }

    /** authenticateGuideDetail: the certification of "customerId" (AuthenticateGuideDetailRes). */
    private synchronized JSONObject guideDetail(AppServer.Params p) {
        long customer = p.getLong("customerId", -1);
        if (store.user(customer) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        JSONObject detail = new JSONObject();
        detail.put("authentication", status(customer));
        return Outings.list("authenticateGuideDetail", detail);
    }

    /**
     * outing/reqOutingLeaderInfo: the leader of business outing "outingId" (its certification, no
     * leader: none) and how many signed up; the whole reply is ReqOutingLeaderInfoRes.
     */
    private synchronized JSONObject outingLeader(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject o = outings.outing(p.getLong("outingId", -1));
        if (o == null) {
            return AppServer.fail(Outings.ERR_NO_OUTING, "this outing does not exist");
        }
        JSONObject reply = Outings.list("signUpNum", outings.detail(o, -1).getIntValue("signUpNum"));
        if (o.getLongValue("leaderUserId") > 0) {
            JSONObject detail = new JSONObject();
            detail.put("authentication", status(o.getLongValue("leaderUserId")));
            reply.put("authenticateGuideDetail", detail);
        }
        return reply;
    }

    /** outing/reqNotClaimBusiOutingBriefInfoList: open business outings no leader has claimed, one page; for leaders. */
    private synchronized JSONObject notClaimed(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (!guides.containsKey(id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "only certified leaders claim outings");
        }
        List<JSONObject> open = outings.find(o -> o.getIntValue("sourceType") > 0 && o.getIntValue("state") == 0
                && o.getLongValue("leaderUserId") == 0 && o.getLongValue("startTime") > System.currentTimeMillis());
        JSONArray rows = new JSONArray();
        for (JSONObject o : open) {
            rows.add(outings.brief(o, id));
        }
        return Outings.list("outings", Store.page(rows, p));
    }

    /** outing/claimOuting: a certified leader leads the business outing "outingId", which no one leads yet. */
    private synchronized JSONObject claim(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (!guides.containsKey(id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "only certified leaders claim outings");
        }
        JSONObject o = outings.outing(p.getLong("outingId", -1));
        if (o == null || o.getIntValue("sourceType") == 0) {
            return AppServer.fail(Outings.ERR_NO_OUTING, "this outing does not exist");
        }
        if (o.getLongValue("leaderUserId") != 0) {
            return AppServer.fail(Store.ERR_EXISTS, "another leader has claimed this outing");
        }
        o.put("leaderUserId", id);
        o.put("isClaim", 1);
        return AppServer.ok();
    }

    /** businessactivity/reqCustomerBusiOutingBriefInfoList: the business outings "customerId" leads, one page. */
    private synchronized JSONObject ledOutings(AppServer.Params p) {
        long viewer = store.caller(p);
        JSONArray rows = new JSONArray();
        for (JSONObject o : led(p.getLong("customerId", -1))) {
            rows.add(outings.brief(o, viewer));
        }
        return Outings.list("outingBriefInfos", Store.page(rows, p));
    }
}
