/*
 * The leader/guide area of the server replacement (see Store): a user's application to be an
 * outing leader (outing/guideAuthentication, GuideInfo) and its changes, the certification status
 * the Me tab and leader mode read (Profile's authenticationStatus asks status()), and the business
 * outings a leader claims and leads. No one reviews applications here: a complete one is approved
 * at once (status 3, stateExt 4, type 1 leader), as the real server's reviewers would. So are the
 * newer leader certification (leader/leaderApply, leaderInfoChange, leaderInfo: UserLeaderInfoDto),
 * a club's certification (outing/clubAuthentication, updateClubInfo: ClubInfo, which leader mode's
 * club page reads back through leader/reqLeaderExt type 2) and the other guides a leader takes along
 * (leader/addOrUpdateCourierInfo, reqCourierInfoList: CourierInfo, status 1 passed). Leaders also
 * keep their resume: the three texts of MyOutingResumeActivity (editOutingResume, read back in
 * authenticateGuideDetail) and the outings they list (outing/outingResume/add, delete). A leader's
 * income is that of each outing they lead: its paid orders they confirmed (Orders; only a test pays
 * one, Store.payOrder), frozen until the orders' dates have passed; nothing is withdrawn here.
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

class Leaders {

    private final Store store;
    private final Outings outings;
    /** Each applicant's GuideInfo, by user id. */
    private final Map<Long, JSONObject> guides = new LinkedHashMap<>();
    /** Each certified leader's UserLeaderInfoDto fields as applied, by user id. */
    private final Map<Long, JSONObject> leaderInfos = new LinkedHashMap<>();
    /** Each certified club's ClubInfo, by user id. */
    private final Map<Long, JSONObject> clubs = new LinkedHashMap<>();
    /** Each leader's other guides (CourierInfo), by their id, with the leader's id as "owner". */
    private final Map<Long, JSONObject> couriers = new LinkedHashMap<>();
    /** Each user's resume texts (OutingResumeDataDto) and listed outings (OutingResume, with "owner"), by id. */
    private final Map<Long, JSONObject> resumeTexts = new LinkedHashMap<>();
    private final Map<Long, JSONObject> resumes = new LinkedHashMap<>();
    private long nextCourierId = 1;
    private long nextResumeId = 1;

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
        r.put("leader/leaderApply", p -> leaderApply(p, false));
        r.put("leader/leaderInfoChange", p -> leaderApply(p, true));
        r.put("leader/leaderInfo", this::leaderInfo);
        r.put("outing/clubAuthentication", p -> clubApply(p, false));
        r.put("outing/updateClubInfo", p -> clubApply(p, true));
        r.put("leader/reqCourierInfoList", this::courierList);
        r.put("leader/addOrUpdateCourierInfo", this::saveCourier);
        r.put("editOutingResume", this::editResumeText);
        r.put("outing/outingResume/add", this::saveResume);
        r.put("outing/outingResume/delete", this::deleteResume);
        r.put("leader/queryIncomeRecord", this::incomes);
        r.put("leader/queryIncomeRecordItem", this::incomeItems);
    }

    /** The leader certification of userId as GuideAuthentication (status 0 until applied, 3 certified). */
    synchronized JSONObject status(long userId) {
        JSONObject a = new JSONObject();
        boolean certified = guides.containsKey(userId) || leaderInfos.containsKey(userId);
        a.put("status", certified ? 3 : 0);
        a.put("stateExt", certified ? 4 : 0);
        a.put("type", certified ? 1 : 0);
        a.put("level", certified ? 1 : 0);
        a.put("score", 0);
        return a;
    }

    /** The club certification of userId as GuideAuthentication (status 0 until applied; a club applied for is certified: 3, stateExt 4, type 2). */
    synchronized JSONObject clubStatus(long userId) {
        boolean certified = clubs.containsKey(userId);
        JSONObject a = new JSONObject();
        a.put("status", certified ? 3 : 0);
        a.put("stateExt", certified ? 4 : 0);
        a.put("type", certified ? 2 : 0);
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

    /** leader/reqLeaderExt: the caller's leader info (GuideInfo), income and outing counts (ReqLeaderExtResult). */
    private synchronized JSONObject leaderExt(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = income(incomeRecords(id));
        reply.put("info", guides.get(id));
        // leader mode's club page (type 2) reads the club's information
        if (p.getLong("type", 1) == 2) {
            reply.put("clubInfo", clubs.get(id));
        }
        reply.put("userInfo", store.simpleUser(id));
        List<JSONObject> led = led(id);
        long now = System.currentTimeMillis();
        reply.put("leaderCount", led.size());
        reply.put("waitCount", led.stream().filter(o -> o.getLongValue("startTime") > now).count());
        reply.put("beginCount", led.stream().filter(o -> o.getLongValue("startTime") <= now && o.getLongValue("endTime") > now).count());
        reply.put("overCount", led.stream().filter(o -> o.getLongValue("endTime") <= now).count());
        return reply;
    }

    /** reqGuideInfo: the leader info of "customerId" (ReqGuideInfoRes), with "type" 2 its club's (ClubInfoActivity, LeaderProxy). */
    private synchronized JSONObject guideInfo(AppServer.Params p) {
        JSONObject reply = Outings.list("guideInfo", guides.get(p.getLong("customerId", -1)));
        if (p.getLong("type", 1) == 2) {
            reply.put("clubInfo", clubs.get(p.getLong("customerId", -1)));
        }
        return reply;
    }

    /** authenticateGuideDetail: the certification of "customerId" (AuthenticateGuideDetailRes). */
    private synchronized JSONObject guideDetail(AppServer.Params p) {
        long customer = p.getLong("customerId", -1);
        if (store.user(customer) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        JSONObject detail = new JSONObject();
        detail.put("authentication", status(customer));
        detail.put("resume", resumeTexts.get(customer));
        JSONObject guide = new JSONObject();
        guide.put("userId", customer);
        guide.put("picId", store.user(customer).getLongValue("picId"));
        guide.put("nickname", store.user(customer).getString("nickName"));
        guide.put("gender", store.user(customer).getIntValue("gender"));
        guide.put("guideTimes", led(customer).size());
        detail.put("guideSimpleInfo", guide);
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

    /**
     * leader/leaderApply (a first application) and leader/leaderInfoChange (a change): "data" is
     * LeaderApplyDto; a city and an introduction are required, and the higher levels (leaderType 1
     * and 2) need outdoor and first-aid certificates (files on the file server).
     */
    private synchronized JSONObject leaderApply(AppServer.Params p, boolean change) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (change != leaderInfos.containsKey(id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, change ? "no certification to change" : "applied already");
        }
        JSONObject form = JSON.parseObject(p.get("data"));
        if (form == null || form.getLongValue("cityId") <= 0 || form.getString("intro") == null || form.getString("intro").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a city and an introduction are required");
        }
        if (form.getIntValue("leaderType") != 0 && (form.getJSONArray("outdoorCertificate") == null || form.getJSONArray("outdoorCertificate").isEmpty()
                || form.getJSONArray("emergencyCertificate") == null || form.getJSONArray("emergencyCertificate").isEmpty())) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "this level needs outdoor and first-aid certificates");
        }
        JSONObject info = leaderInfos.computeIfAbsent(id, k -> new JSONObject().fluentPut("firstAuthenticateTime", System.currentTimeMillis()));
        for (String key : new String[]{"leaderType", "provinceId", "cityId", "intro", "outdoorCertificate", "emergencyCertificate"}) {
            info.put(key, form.get(key));
        }
        info.put("state", 2);
        info.put("applyStatus", 2);
        return AppServer.ok();
    }

    /** leader/leaderInfo: "leaderInfo" is the certification of "customerId" with the outings led and their members (none before applying). */
    private synchronized JSONObject leaderInfo(AppServer.Params p) {
        long customer = p.getLong("customerId", -1);
        JSONObject reply = AppServer.ok();
        JSONObject info = leaderInfos.get(customer);
        if (info != null) {
            JSONObject dto = (JSONObject) info.clone();
            List<JSONObject> led = led(customer);
            dto.put("outingCount", led.size());
            dto.put("outingMemberCount", led.stream().mapToInt(o -> outings.detail(o, -1).getIntValue("currentJoinNum")).sum());
            reply.put("leaderInfo", dto);
        }
        return reply;
    }

    /**
     * outing/clubAuthentication (a first application) and outing/updateClubInfo (a change): "data"
     * is ClubInfo; the club's nickname, the company's name and its business licence picture (a file
     * on the file server) are required.
     */
    private synchronized JSONObject clubApply(AppServer.Params p, boolean change) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (change != clubs.containsKey(id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, change ? "no club to change" : "applied already");
        }
        JSONObject info = JSON.parseObject(p.get("data"));
        if (info == null || info.getString("nickname") == null || info.getString("nickname").trim().isEmpty()
                || info.getString("companyName") == null || info.getString("companyName").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "the club's and the company's names are required");
        }
        if (info.getLongValue("busiLicensePicId") <= 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "the business licence picture is required");
        }
        clubs.put(id, info);
        return AppServer.ok();
    }

    /** leader/reqCourierInfoList: "infos" is the caller's other guides. */
    private synchronized JSONObject courierList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray found = new JSONArray();
        for (JSONObject c : couriers.values()) {
            if (c.getLongValue("owner") == id) {
                JSONObject info = (JSONObject) c.clone();
                info.remove("owner");
                found.add(info);
            }
        }
        return Outings.list("infos", found);
    }

    /**
     * leader/addOrUpdateCourierInfo: "data" is an other guide (CourierInfo) of the caller, new or
     * (its id) the caller's own changed: a name, the guide certificate's number and its picture are
     * required. The reply's "id" is the guide's.
     */
    private synchronized JSONObject saveCourier(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = JSON.parseObject(p.get("data"));
        if (info == null || info.getString("name") == null || info.getString("name").trim().isEmpty()
                || info.getString("certCode") == null || info.getString("certCode").isEmpty() || info.getLongValue("picId") <= 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a name, the certificate's number and its picture are required");
        }
        JSONObject old = couriers.get(info.getLongValue("id"));
        if (old != null && old.getLongValue("owner") != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your guide");
        }
        long courierId = old != null ? info.getLongValue("id") : nextCourierId++;
        JSONObject c = new JSONObject();
        c.put("id", courierId);
        c.put("name", info.getString("name"));
        c.put("certCode", info.getString("certCode"));
        c.put("picId", info.getLongValue("picId"));
        c.put("status", 1);
        c.put("owner", id);
        couriers.put(courierId, c);
        return Outings.list("id", courierId);
    }

    /** editOutingResume: the caller's resume text "propertyType" (1 footprints, 2 style, 3 other) set to "content". */
    private synchronized JSONObject editResumeText(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        int type = (int) p.getLong("propertyType", 0);
        if (type < 1 || type > 3) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such resume text");
        }
        resumeTexts.computeIfAbsent(id, k -> new JSONObject()).put(new String[]{"outingFootprint", "guideStyle", "otherDesc"}[type - 1], p.get("content"));
        return AppServer.ok();
    }

    /** outing/outingResume/add: "data" is an outing of the caller's resume (OutingResume), new or (its id) the caller's own changed; a name is required. */
    private synchronized JSONObject saveResume(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject resume = JSON.parseObject(p.get("data"));
        if (resume == null || resume.getString("name") == null || resume.getString("name").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "the outing's name is required");
        }
        JSONObject old = resumes.get(resume.getLongValue("id"));
        if (old != null && old.getLongValue("owner") != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your resume");
        }
        long resumeId = old != null ? resume.getLongValue("id") : nextResumeId++;
        resume.put("id", resumeId);
        resume.put("owner", id);
        resume.remove("picturePath");
        resumes.put(resumeId, resume);
        return Outings.list("resumeId", resumeId);
    }

    /** outing/outingResume/delete: the caller's outing "outingResumeId" leaves the resume. */
    private synchronized JSONObject deleteResume(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject resume = resumes.get(p.getLong("outingResumeId", -1));
        if (resume == null || resume.getLongValue("owner") != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such resume of yours");
        }
        resumes.remove(resume.getLongValue("id"));
        return AppServer.ok();
    }

    /**
     * The income records of leader (IncomeRecord: by the outing's id, action 2 outing income, type 1
     * in, its paid orders' cash, the outing with its orders' dates), newest first, each with "frozen"
     * (an order's date has not ended) and its orders as "items" (IncomeRecordItem).
     */
    private List<JSONObject> incomeRecords(long leader) {
        Map<Long, JSONObject> byOuting = new LinkedHashMap<>();
        for (JSONObject order : store.orders.confirmedOrders(leader)) {
            JSONObject r = byOuting.computeIfAbsent(order.getLongValue("outingId"), id -> new JSONObject().fluentPut("id", id)
                    .fluentPut("action", 2).fluentPut("type", 1).fluentPut("title", "活动收入").fluentPut("time", order.getLongValue("payTime"))
                    .fluentPut("outingBriefInfo", order.getJSONObject("outingBriefInfo").fluentPut("outingDateSimpleInfos", new JSONArray()))
                    .fluentPut("frozen", false).fluentPut("items", new JSONArray()));
            JSONObject outing = outings.outing(order.getLongValue("outingId"));
            JSONArray dates = outing.getJSONArray("dateInfo") == null ? new JSONArray() : outing.getJSONArray("dateInfo");
            JSONArray shown = r.getJSONObject("outingBriefInfo").getJSONArray("outingDateSimpleInfos");
            for (int i = 0; i < dates.size(); i++) {
                JSONObject date = dates.getJSONObject(i);
                if (date.getLongValue("id") != order.getLongValue("outingDateId")) {
                    continue;
                }
                if (!shown.contains(date)) {
                    shown.add(date);
                }
                if (date.getLongValue("startTime") + Math.max(1, outing.getIntValue("days")) * 86_400_000L > System.currentTimeMillis()) {
                    r.put("frozen", true);
                }
            }
            r.put("amount", r.getFloatValue("amount") + order.getFloatValue("cash"));
            r.getJSONArray("items").add(new JSONObject().fluentPut("type", 1).fluentPut("title", "活动收入").fluentPut("amount", order.getFloatValue("cash"))
                    .fluentPut("time", order.getLongValue("payTime")).fluentPut("payOrderNum", order.getString("orderNumber"))
                    .fluentPut("remark", order.getJSONObject("applyUser").getString("nickName")).fluentPut("involvedNum", order.getIntValue("memberNum")));
        }
        return new ArrayList<>(byOuting.values());
    }

    /**
     * leader/queryIncomeRecord: the caller's income (QueryIncomeRecordRes): its total, the frozen part
     * and the rest to withdraw, and a page of the records of "action" (0 all; 2 outing income, the
     * only kind kept), of type 3 or 4 (the frozen funds list) only the frozen ones.
     */
    private JSONObject incomes(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> records = incomeRecords(id);
        JSONObject reply = income(records);
        List<JSONObject> shown = new ArrayList<>();
        long action = p.getLong("action", 0);
        boolean frozenList = p.getLong("type", 0) >= 3;
        for (JSONObject r : records) {
            if ((action == 0 || action == r.getIntValue("action")) && (!frozenList || r.getBooleanValue("frozen"))) {
                r.remove("frozen");
                r.remove("items");
                shown.add(r);
            }
        }
        reply.put("records", Store.page(shown, p));
        return reply;
    }

    /** A reply with the income of the records: totalIncome, freezeIncome, and the rest as currentIncome and canWithdrawIncome. */
    private static JSONObject income(List<JSONObject> records) {
        float total = 0;
        float frozen = 0;
        for (JSONObject r : records) {
            total += r.getFloatValue("amount");
            frozen += r.getBooleanValue("frozen") ? r.getFloatValue("amount") : 0;
        }
        JSONObject reply = AppServer.ok();
        reply.put("totalIncome", total);
        reply.put("freezeIncome", frozen);
        reply.put("currentIncome", total - frozen);
        reply.put("canWithdrawIncome", total - frozen);
        return reply;
    }

    /** leader/queryIncomeRecordItem: income record "recordId" of the caller (QueryIncomeRecordItemRes): its outing, amount and a page of its orders. */
    private JSONObject incomeItems(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        for (JSONObject r : incomeRecords(id)) {
            if (r.getLongValue("id") == p.getLong("recordId", -1)) {
                JSONObject reply = AppServer.ok();
                reply.put("outingBriefInfo", r.get("outingBriefInfo"));
                reply.put("fee", r.getFloatValue("amount"));
                // 3: other income (not a route's unlocking)
                reply.put("type", 3);
                reply.put("items", Store.page(r.getJSONArray("items"), p));
                return reply;
            }
        }
        return AppServer.fail(Store.ERR_BAD_REQUEST, "no such income record");
    }
}
