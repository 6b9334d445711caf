/*
 * The outings area of the server replacement (see Store): outings as their creators wrote them
 * (outing/createOuting, updateOuting), the outing tab's and discovery's lists, an outing's detail
 * as one viewer sees it, its members and their applications, comments and praises, and its cost
 * details. An outing a user creates is a gathering (sourceType 0); business outings (sourceType
 * 2-4) come from the platform's own back office, which publish() stands in for.
 * Members: role 5 the creator, 1 an applicant waiting, 2 a member, 3, 4 and 6 the roles O45 gives
 * (the app's OutingMemberInfo.role).
 * On the long connection (MessageSocket): O11 applies to join (answered O12; the creator gets the
 * remind O13 with the application's order number), O15 answers an application by its order number
 * (O16; the applicant gets O17 with the answer), O35 comments on or praises an outing (O36 with
 * the new count; the creator gets O37), O25 leaves an outing (as outing/quitOuting; the creator
 * gets O39); the creator removes a member (O27; O29 to the member), cancels the outing (O41,
 * state 5; O43 to the members), gives a member a role (O45: 3 rear support, 4 collaborator, 6
 * finance; O47) and tells the members of a change (O49; O51); a cost details edit reaches the
 * members as O71.
 * Lists that the app reads with a strict model (HttpApi.kt's jsonParser) get brief(): only the
 * fields OutingBriefInfo declares.
 * Signing up to a business outing's date with an application (outing/joinOuting) waits for payment
 * when the date costs something (role 1; nothing pays it here) and joins at once when it is free.
 * The platform also publishes the calendar pictures of the day (addCalendarFile).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

class Outings {

    /** Codes the app reads: 5000 no such outing (updateOutingScenic), 11101 applied already (O12 takes it as done). */
    static final int ERR_NO_OUTING = 5000;
    static final int ERR_APPLIED = 11101;
    /** O16 codes: an application agreed or refused already. */
    static final int ERR_AGREED = 11006;
    static final int ERR_REFUSED = 11007;
    /** O36: praised already. */
    static final int ERR_PRAISED = 11018;
    /** O26: not in the outing (left or removed); O28: removed already. */
    static final int ERR_NOT_IN = 11012;
    static final int ERR_REMOVED = 11014;
    static final int ROLE_APPLICANT = 1;
    static final int ROLE_MEMBER = 2;
    static final int ROLE_CREATOR = 5;

    /** The properties OutingBriefInfo declares (what a strict read takes). */
    static final Set<String> BRIEF = new HashSet<>(Arrays.asList("outingId", "outingName", "initiatorInfo", "startAddress",
            "startAddressId", "destination", "state", "type", "cost", "originalCost", "sourceType", "startTime", "endTime",
            "coverUrl", "myRole", "maxJoinNum", "currentJoinNum", "offLineSignUpNum", "involvedOnlinePersonNum", "signUpNum",
            "isOfficial", "isInsurance", "issueTime", "stopInsuranceTime", "insuranceMode", "insuranceAutoBuy",
            "insuranceAutoBuyByMember", "isAppraise", "days", "browseNum", "isMoreTime", "isClaim", "commission",
            "leaderUserId", "sites", "minPrice", "maxPrice", "checkState", "destinationSites", "destinationCityIds",
            "strStartTime", "strEndTime", "outingTimeZone", "hasTrack"));
    /** The properties GatherSite declares. */
    static final Set<String> SITE = new HashSet<>(Arrays.asList("id", "name", "lon", "lat", "time", "dataType", "cityId"));

    private final Store store;
    private final MessageSocket socket;
    private final Map<Long, JSONObject> outings = new LinkedHashMap<>();
    /** Each outing's members and applicants: userId, role, orderNum, applyInfo, joinTime. */
    private final Map<Long, List<JSONObject>> members = new LinkedHashMap<>();
    /** Each outing's comments (CommentInfo's fields and the userId) and who praised it. */
    private final Map<Long, List<JSONObject>> comments = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> praises = new LinkedHashMap<>();
    private final Map<Long, JSONObject> fees = new LinkedHashMap<>();
    /** The platform's calendar pictures of the day (CalendarFileBaseInfo: id, text, time, file). */
    private final List<JSONObject> calendarFiles = new ArrayList<>();
    /** Each user's last application to a business outing (OutingApplyInfo). */
    private final Map<Long, JSONObject> lastApplications = new LinkedHashMap<>();
    private long nextOutingId = 1001;
    private long nextSiteId = 1;
    private long nextOrder = 1;
    private long nextCommentId = 1;

    Outings(Store store, MessageSocket socket) {
        this.store = store;
        this.socket = socket;
        socket.on("O11", this::apply);
        socket.on("O15", this::answerApplication);
        socket.on("O35", this::comment);
        socket.on("O25", (request, userId) -> {
            JSONObject refusal = quit(request.in.getLong(), userId);
            return refusal == null ? request.reply(0, "") : request.reply(refusal.getIntValue("errCode"), refusal.getString("errMsg"));
        });
        socket.on("O27", this::remove);
        socket.on("O41", this::cancel);
        socket.on("O45", this::setRole);
        socket.on("O49", this::tellChange);
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("outing/createOuting", this::create);
        r.put("outing/updateOuting", this::update);
        r.put("outing/updateOutingScenic", this::updateScenic);
        r.put("outing/deleteOuting", this::delete);
        r.put("outing/checkCreateOutingQualification", p -> store.caller(p) < 0 ? Store.notSignedIn() : AppServer.ok());
        r.put("outing/getCreatedAAOutingState", this::createdState);
        r.put("outing/reqMyOutingBriefInfoList", this::myOutings);
        r.put("outing/customerOutingBerifInfoList", this::customerOutings);
        r.put("outing/reqOutingIndex", this::outingIndex);
        r.put("outing/reqIndexOutingBriefInfoList", p -> {
            // the search's SelectOutingCondition, sent field by field
            JSONObject condition = new JSONObject();
            p.values.forEach((k, v) -> condition.put(k, v.get(0)));
            return gatherings(p, condition);
        });
        r.put("outing/reqAroundBusiOutingBriefInfoList", this::businessOutings);
        r.put("outing/reqBusiOutingBriefInfoList", this::businessOutings);
        r.put("outing/reqAroundHotRecomendMateOutingInfoList", p -> gatherings(p, new JSONObject()));
        r.put("outing/reqOutingIndexOutingInfoList", p -> gatherings(p, new JSONObject()));
        r.put("outing/reqMyBusiOutinBriefInfoList", this::myBusinessOutings);
        r.put("outing/searchActivityList", this::search);
        r.put("outing/quitOuting", this::quit);
        // no theme collections or emoticon packs are kept
        r.put("outing/queryThemeOutingsByThemeId", p -> list("outings", new JSONArray()));
        r.put("outing/reqOutingDates", this::dates);
        r.put("outing/reqIndex", this::indexModules);
        r.put("outing/reqFoundNewList", this::foundList);
        r.put("outing/reqOutingDetail", this::detail);
        r.put("outing/reqOutingMembers", this::members);
        r.put("outing/reqOutingComments", this::comments);
        r.put("outing/reqOutingCoverPics", p -> {
            // no cover library is kept: the pictures are the user's own
            JSONObject reply = AppServer.ok();
            reply.put("walkPics", new JSONArray());
            reply.put("ridePics", new JSONArray());
            reply.put("otherPics", new JSONArray());
            return reply;
        });
        r.put("getPopInfo", p -> list("popInfos", new JSONArray()));
        r.put("outing/editFeeDetail", this::editFeeDetail);
        r.put("outing/reqFeeDetail", this::feeDetail);
        r.put("outing/joinOuting", this::join);
        r.put("outing/queryHistoryOutingApplyInfo", this::lastApplication);
        r.put("outing/reqRelatedBusinessOutingList", this::related);
        r.put("outing/searchAroundOutings", this::around);
        r.put("outing/reqIndexOutingBriefInfoListNew", this::recommended);
        r.put("outing/searchAll", this::searchAll);
        // the outing's recommended equipment as the platform set it, whole: the view shows it four at a time
        r.put("outing/switchEquip", p -> {
            JSONObject o = outings.get(p.getLong("outingId", -1));
            return list("data", o == null || o.getJSONArray("commodityInfos") == null ? new JSONArray() : o.getJSONArray("commodityInfos"));
        });
        r.put("outing/reqCalendarFiles", this::calendarFiles);
    }

    static JSONObject list(String key, Object value) {
        JSONObject reply = AppServer.ok();
        reply.put(key, value);
        return reply;
    }

    /** The outing record, or null. */
    synchronized JSONObject outing(long outingId) {
        return outings.get(outingId);
    }

    /**
     * A business outing (sourceType 2 platform, 3 club, 4 leader) as the platform's back office
     * publishes it (the app cannot create one): the OutingDetailInfo fields given; its new id.
     */
    synchronized long publish(JSONObject outing) {
        long id = nextOutingId++;
        outing.put("outingId", id);
        outing.put("issueTime", System.currentTimeMillis());
        outings.put(id, outing);
        members.put(id, new ArrayList<>());
        return id;
    }

    /** The outings that pass the test, newest first. */
    synchronized List<JSONObject> find(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : outings.values()) {
            if (test.test(o)) {
                found.add(0, o);
            }
        }
        return found;
    }

    /** The role userId has in the outing: 0 none. */
    synchronized int role(long outingId, long userId) {
        JSONObject m = member(outingId, userId);
        return m == null ? 0 : m.getIntValue("role");
    }

    private JSONObject member(long outingId, long userId) {
        for (JSONObject m : members.getOrDefault(outingId, new ArrayList<>())) {
            if (m.getLongValue("userId") == userId) {
                return m;
            }
        }
        return null;
    }

    private long creatorOf(long outingId) {
        for (JSONObject m : members.getOrDefault(outingId, new ArrayList<>())) {
            if (m.getIntValue("role") == ROLE_CREATOR) {
                return m.getLongValue("userId");
            }
        }
        return -1;
    }

    /**
     * A member signed up outside the app (the organiser's offline list, an order paid on the
     * platform's web page): userId joins outing outingId as a member; the new order number.
     */
    synchronized long signUp(long outingId, long userId) {
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("role", ROLE_MEMBER);
        m.put("orderNum", String.valueOf(nextOrder++));
        m.put("joinTime", System.currentTimeMillis());
        // the name and phone of the account, as every member has an application (the member list reads it)
        m.put("applyInfo", new JSONObject().fluentPut("name", store.user(userId).getString("nickName"))
                .fluentPut("contactPhone", store.user(userId).getString("phone")).fluentPut("options", new JSONArray()));
        members.get(outingId).add(m);
        return m.getLongValue("orderNum");
    }

    /** The member entry (userId, role, orderNum) holding order number orderNum, with its outingId; or null. */
    synchronized JSONObject order(long orderNum) {
        for (Map.Entry<Long, List<JSONObject>> e : members.entrySet()) {
            for (JSONObject m : e.getValue()) {
                if (String.valueOf(orderNum).equals(m.getString("orderNum"))) {
                    return ((JSONObject) m.clone()).fluentPut("outingId", e.getKey());
                }
            }
        }
        return null;
    }

    /** The order number of userId in the outing, or 0. */
    synchronized long orderOf(long outingId, long userId) {
        JSONObject m = member(outingId, userId);
        return m == null ? 0 : m.getLongValue("orderNum");
    }

    /** Who leads the outing: a business outing's leader, a gathering's creator (-1: none). */
    synchronized long leaderOf(JSONObject outing) {
        return isGathering(outing) ? creatorOf(outing.getLongValue("outingId")) : outing.getLongValue("leaderUserId");
    }

    /** A user as OutingMemberBriefInfo (userId as text). */
    JSONObject memberBrief(long userId) {
        JSONObject u = store.user(userId);
        JSONObject b = new JSONObject();
        b.put("userId", String.valueOf(userId));
        for (String key : new String[]{"nickName", "userName", "gender", "level", "signature"}) {
            b.put(key, u.get(key));
        }
        b.put("avatarUrl", store.baseUrl + "/f/d?fileid=" + u.getLongValue("picId"));
        return b;
    }

    /** The outing as viewer (-1: nobody signed in) sees it: OutingDetailInfo's fields. */
    synchronized JSONObject detail(JSONObject outing, long viewer) {
        long id = outing.getLongValue("outingId");
        JSONObject d = (JSONObject) outing.clone();
        List<JSONObject> all = members.getOrDefault(id, new ArrayList<>());
        JSONArray memberList = new JSONArray();
        int joined = 0;
        for (JSONObject m : all) {
            if (m.getIntValue("role") != ROLE_APPLICANT) {
                joined++;
                memberList.add(memberInfo(m));
            }
        }
        // a gathering's initiator is its creator, a business outing's its leader
        long initiator = leaderOf(outing);
        if (initiator > 0) {
            d.put("initiatorInfo", memberBrief(initiator));
            d.put("sponsorOutingNum", find(o -> leaderOf(o) == initiator).size());
        }
        d.put("currentJoinNum", joined);
        d.put("signUpNum", all.size());
        d.put("outingMemberList", memberList);
        int role = role(id, viewer);
        d.put("myRole", role);
        d.put("hasJoin", role > 0 ? 1 : 0);
        d.put("commentNum", comments.getOrDefault(id, new ArrayList<>()).size());
        Set<Long> praised = praises.getOrDefault(id, new HashSet<>());
        d.put("zanNum", praised.size());
        d.put("isZan", praised.contains(viewer));
        d.put("favoriteId", store.profile.favoriteId(viewer, 1, id));
        if (fees.containsKey(id)) {
            d.put("feeInfo", fees.get(id));
        }
        return d;
    }

    /** The outing as a list row for viewer: only OutingBriefInfo's fields. */
    JSONObject brief(JSONObject outing, long viewer) {
        JSONObject d = detail(outing, viewer);
        d.keySet().retainAll(BRIEF);
        return d;
    }

    private JSONArray briefs(List<JSONObject> outings, long viewer) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : outings) {
            rows.add(brief(o, viewer));
        }
        return rows;
    }

    private JSONObject memberInfo(JSONObject m) {
        JSONObject info = memberBrief(m.getLongValue("userId"));
        info.put("role", m.getIntValue("role"));
        info.put("orderNum", m.getString("orderNum"));
        return info;
    }

    /** Whether an outing's start or destination names the city ("全国" or none: every city). */
    private static boolean inCity(JSONObject o, String city) {
        return city == null || city.isEmpty() || "全国".equals(city) || "中国".equals(city)
                || String.valueOf(o.getString("startAddress")).contains(city) || String.valueOf(o.getString("destination")).contains(city);
    }

    private static boolean isGathering(JSONObject o) {
        return o.getIntValue("sourceType") == 0;
    }

    /** A gathering still taking applications: open (state 0) and not started. */
    private static boolean isOpen(JSONObject o) {
        return o.getIntValue("state") == 0 && o.getLongValue("startTime") > System.currentTimeMillis();
    }

    /**
     * Reads the outing form ("outing", OutingDetailInfo's JSON): a name and a start time still to
     * come are required; gathering sites get ids (and keep only GatherSite's fields).
     */
    private JSONObject form(AppServer.Params p) {
        JSONObject outing = JSON.parseObject(p.get("outing"));
        if (outing == null || outing.getString("outingName") == null || outing.getString("outingName").trim().isEmpty()) {
            throw new IllegalArgumentException("outing name required");
        }
        if (outing.getLongValue("startTime") < System.currentTimeMillis()) {
            throw new IllegalArgumentException("the start time has passed");
        }
        JSONArray sites = outing.getJSONArray("sites");
        for (int i = 0; sites != null && i < sites.size(); i++) {
            sites.getJSONObject(i).keySet().retainAll(SITE);
            if (sites.getJSONObject(i).getLongValue("id") <= 0) {
                sites.getJSONObject(i).put("id", nextSiteId++);
            }
        }
        return outing;
    }

    /** outing/createOuting: a gathering of the signed-in caller, its creator; the reply is its id (CreateOutingResult). */
    private synchronized JSONObject create(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject outing;
        try {
            outing = form(p);
        } catch (IllegalArgumentException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, e.getMessage());
        }
        outing.put("sourceType", 0);
        outing.put("state", 0);
        // the organiser's insurance (the form's insuranceAutoBuy): free for members who apply
        // until a day before the start, when the policies must be bought
        if (outing.getIntValue("insuranceAutoBuy") == 1) {
            outing.put("isInsurance", 2);
            outing.put("stopInsuranceTime", outing.getLongValue("startTime") - 24 * 3600 * 1000L);
        }
        long outingId = publish(outing);
        JSONObject creator = new JSONObject();
        creator.put("userId", id);
        creator.put("role", ROLE_CREATOR);
        creator.put("orderNum", String.valueOf(nextOrder++));
        creator.put("joinTime", System.currentTimeMillis());
        // the creator's own entry, as every member has one
        JSONObject applyInfo = new JSONObject();
        applyInfo.put("name", store.user(id).getString("nickName"));
        applyInfo.put("contactPhone", store.user(id).getString("phone"));
        applyInfo.put("options", new JSONArray());
        creator.put("applyInfo", applyInfo);
        members.get(outingId).add(creator);
        JSONObject reply = AppServer.ok();
        reply.put("outingId", outingId);
        reply.put("insuranceMode", outing.getIntValue("insuranceMode"));
        return reply;
    }

    /** The outing "outingId" if the caller created it, else the refusal (in the exception's message). */
    private JSONObject own(AppServer.Params p, long caller) {
        JSONObject outing = outings.get(p.getLong("outingId", -1));
        if (outing == null) {
            throw new IllegalStateException("no such outing");
        }
        if (creatorOf(outing.getLongValue("outingId")) != caller) {
            throw new IllegalArgumentException("only the creator may change the outing");
        }
        return outing;
    }

    /** outing/updateOuting: the creator's new form for "outingId"; the reply names the outing. */
    private synchronized JSONObject update(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        try {
            JSONObject outing = own(p, id);
            JSONObject changed = form(p);
            for (String kept : new String[]{"outingId", "sourceType", "state", "issueTime"}) {
                changed.put(kept, outing.get(kept));
            }
            outings.put(outing.getLongValue("outingId"), changed);
        } catch (IllegalStateException e) {
            return AppServer.fail(ERR_NO_OUTING, e.getMessage());
        } catch (IllegalArgumentException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, e.getMessage());
        }
        return list("outingId", p.getLong("outingId", -1));
    }

    /** outing/updateOutingScenic: the creator's scenic text of "outingId". */
    private synchronized JSONObject updateScenic(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        try {
            own(p, id).put("scenic", p.get("scenic"));
        } catch (IllegalStateException e) {
            return AppServer.fail(ERR_NO_OUTING, e.getMessage());
        } catch (IllegalArgumentException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, e.getMessage());
        }
        return AppServer.ok();
    }

    /** outing/deleteOuting: the creator removes "outingId". */
    private synchronized JSONObject delete(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        try {
            long outingId = own(p, id).getLongValue("outingId");
            outings.remove(outingId);
            members.remove(outingId);
        } catch (IllegalStateException e) {
            return AppServer.fail(ERR_NO_OUTING, e.getMessage());
        } catch (IllegalArgumentException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, e.getMessage());
        }
        return AppServer.ok();
    }

    /** outing/getCreatedAAOutingState: data 1 once the caller has created an outing, else 0 (the form then shows its hint). */
    private synchronized JSONObject createdState(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        return list("data", find(o -> creatorOf(o.getLongValue("outingId")) == id).isEmpty() ? 0 : 1);
    }

    /** The outings userId created (type 1) or joined or applied to (type 0), newest first. */
    synchronized List<JSONObject> outingsOf(long userId, long type) {
        return find(o -> {
            int role = role(o.getLongValue("outingId"), userId);
            return type == 1 ? role == ROLE_CREATOR : role > 0 && role != ROLE_CREATOR;
        });
    }

    /** outing/reqMyOutingBriefInfoList: the caller's outings of "type", one page. */
    private synchronized JSONObject myOutings(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        return list("outingBriefInfos", Store.page(briefs(outingsOf(id, p.getLong("type", 1)), id), p));
    }

    /** outing/customerOutingBerifInfoList: another user's ("customerId") outings of "type", with both counts. */
    private synchronized JSONObject customerOutings(AppServer.Params p) {
        long customer = p.getLong("customerId", -1);
        if (store.user(customer) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        JSONObject reply = list("outingInfos", Store.page(briefs(outingsOf(customer, p.getLong("type", 1)), store.caller(p)), p));
        reply.put("releaseOutingCount", outingsOf(customer, 1).size());
        reply.put("partakeOutingCount", outingsOf(customer, 0).size());
        return reply;
    }

    /**
     * outing/reqOutingIndex: the outing tab's modules (OutingModule: type, name, data = the list
     * as JSON text); the open gatherings of the city "address" are module 9. Business outings are
     * listed by reqAroundBusiOutingBriefInfoList.
     */
    private synchronized JSONObject outingIndex(AppServer.Params p) {
        JSONArray modules = new JSONArray();
        List<JSONObject> open = find(o -> isGathering(o) && isOpen(o) && inCity(o, p.get("address")));
        if (!open.isEmpty()) {
            JSONObject module = new JSONObject();
            module.put("type", 9);
            module.put("name", "约伴");
            module.put("data", briefs(open, store.caller(p)).toJSONString());
            modules.add(module);
        }
        return list("modules", modules);
    }

    /**
     * Whether the outing meets a SelectOutingCondition as viewer searches: its name holds keyword;
     * costType 1 AA, 2 paid (a sum), 3 not paid (AA, free or no cost given); isFriendJoin: a friend of
     * the viewer is in it; isIncludeTrack 1: it has a track; it starts between startTime and
     * endTime, lasts minDays to maxDays, and is of type (0 or none: any).
     */
    private boolean meets(JSONObject o, JSONObject c, long viewer) {
        String key = c.getString("keyword") == null ? "" : c.getString("keyword").trim();
        String cost = o.getString("cost") == null ? "" : o.getString("cost");
        boolean paid = !cost.isEmpty() && !"AA".equals(cost) && !"免费".equals(cost);
        int costType = c.getIntValue("costType");
        long days = o.getIntValue("days") > 0 ? o.getIntValue("days")
                : Math.max(1, (o.getLongValue("endTime") - o.getLongValue("startTime") + 86399999L) / 86400000L);
        JSONArray tracks = o.getJSONArray("outingTrackInfos");
        return String.valueOf(o.getString("outingName")).contains(key)
                && (costType == 1 ? "AA".equals(cost) : costType == 2 ? paid : costType != 3 || !paid)
                && (!c.getBooleanValue("isFriendJoin") || members.getOrDefault(o.getLongValue("outingId"), new ArrayList<>()).stream()
                        .anyMatch(m -> m.getIntValue("role") != ROLE_APPLICANT && store.friends.friendsOf(viewer).contains(m.getLongValue("userId"))))
                && (c.getIntValue("isIncludeTrack") != 1 || o.getIntValue("hasTrack") == 1 || tracks != null && !tracks.isEmpty())
                && (c.getLongValue("endTime") <= 0 || o.getLongValue("startTime") >= c.getLongValue("startTime") && o.getLongValue("startTime") <= c.getLongValue("endTime"))
                && (c.getIntValue("maxDays") <= 0 || days >= c.getIntValue("minDays") && days <= c.getIntValue("maxDays"))
                && (c.getIntValue("type") == 0 || o.getJSONArray("type") != null && o.getJSONArray("type").toJavaList(Integer.class).contains(c.getIntValue("type")));
    }

    /** outing/reqIndexOutingBriefInfoList: the open gatherings of the city "address" that meet the condition, one page, with the total. */
    private synchronized JSONObject gatherings(AppServer.Params p, JSONObject condition) {
        long viewer = store.caller(p);
        List<JSONObject> open = find(o -> isGathering(o) && isOpen(o) && inCity(o, p.get("address")) && meets(o, condition, viewer));
        JSONObject reply = list("outings", Store.page(briefs(open, store.caller(p)), p));
        reply.put("total", open.size());
        return reply;
    }

    /**
     * outing/reqIndexOutingBriefInfoListNew: the companion list's recommended outings, the open
     * gatherings of the city named by the "condition" (SelectOutingCondition: address) that meet
     * it, as OutingDetailInfo, one page.
     */
    private synchronized JSONObject recommended(AppServer.Params p) {
        JSONObject condition = p.get("condition") == null || p.get("condition").isEmpty() ? new JSONObject() : JSON.parseObject(p.get("condition"));
        long viewer = store.caller(p);
        JSONArray found = new JSONArray();
        for (JSONObject o : named(true, "")) {
            if (inCity(o, condition.getString("address")) && meets(o, condition, viewer)) {
                found.add(detail(o, viewer));
            }
        }
        return list("data", Store.page(found, p));
    }

    /** outing/reqMyBusiOutinBriefInfoList: the business outings the caller joined or applied to, one page. */
    private synchronized JSONObject myBusinessOutings(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> found = find(o -> !isGathering(o) && role(o.getLongValue("outingId"), id) > 0);
        return list("outings", Store.page(briefs(found, id), p));
    }

    /** The open gatherings (or business outings) whose name holds key, newest first. */
    private List<JSONObject> named(boolean gatherings, String key) {
        return find(o -> (gatherings ? isGathering(o) && isOpen(o) : !isGathering(o) && o.getIntValue("state") == 0)
                && o.getString("outingName").contains(key));
    }

    /** outing/searchActivityList: the open outings whose name holds "keyword" (data: busiOutings, outings, no events). */
    private synchronized JSONObject search(AppServer.Params p) {
        String key = String.valueOf(p.get("keyword")).trim();
        long viewer = store.caller(p);
        JSONObject data = new JSONObject();
        data.put("outings", briefs(named(true, key), viewer));
        data.put("busiOutings", briefs(named(false, key), viewer));
        data.put("events", new JSONArray());
        return list("data", data);
    }

    /** outing/quitOuting: the caller leaves "outingId" (a creator cannot); the whole reply is MsgInfo. */
    private synchronized JSONObject quit(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject refusal = quit(p.getLong("outingId", -1), id);
        return refusal != null ? refusal : list("msg", "you have left the outing");
    }

    /**
     * userId leaves the outing (a creator cannot; 11012 when not in it); its leader gets O39 (who
     * left, the outing, type 1 a member left, 0 an applicant withdrew); the refusal, or null.
     */
    private synchronized JSONObject quit(long outingId, long userId) {
        int role = role(outingId, userId);
        if (role == 0 || role == ROLE_CREATOR) {
            return AppServer.fail(role == 0 ? ERR_NOT_IN : Store.ERR_BAD_REQUEST, role == 0 ? "not in this outing" : "the creator cannot leave the outing");
        }
        members.get(outingId).remove(member(outingId, userId));
        socket.push(leaderOf(outings.get(outingId)), 'O', 39, new MessageSocket.Out().put(MessageSocket.simpleUser(store.user(userId)))
                .putLong(outingId).putString(outings.get(outingId).getString("outingName")).putByte(role == ROLE_APPLICANT ? 0 : 1).bytes());
        return null;
    }

    /** The outing the sender created, or null. */
    private JSONObject created(long outingId, long userId) {
        return outings.containsKey(outingId) && creatorOf(outingId) == userId ? outings.get(outingId) : null;
    }

    /** A user as the binary OutingMemberBriefInfo: id (as text), picture, nickname, source type. */
    private byte[] briefBytes(long userId) {
        JSONObject b = memberBrief(userId);
        return new MessageSocket.Out().putString(b.getString("userId")).putString(b.getString("avatarUrl"))
                .putString(b.getString("nickName")).putByte(0).bytes();
    }

    /** Sends remind O(number) to each member of the outing (applicants too when asked) but sender. */
    private void tellMembers(long outingId, long sender, boolean applicants, int number, byte[] fields) {
        for (JSONObject m : members.get(outingId)) {
            if (m.getLongValue("userId") != sender && (applicants || m.getIntValue("role") != ROLE_APPLICANT)) {
                socket.push(m.getLongValue("userId"), 'O', number, fields);
            }
        }
    }

    /** O27: the creator removes a member or applicant (11014 when not in the outing); who was removed gets O29. */
    private synchronized byte[] remove(MessageSocket.Packet request, long userId) {
        JSONObject outing = created(request.in.getLong(), userId);
        long removed = request.in.getLong();
        if (outing == null) {
            return request.reply(Store.ERR_BAD_REQUEST, "only the creator removes members");
        }
        long outingId = outing.getLongValue("outingId");
        int role = role(outingId, removed);
        if (role == 0 || role == ROLE_CREATOR) {
            return request.reply(ERR_REMOVED, "not a member of this outing");
        }
        members.get(outingId).remove(member(outingId, removed));
        socket.push(removed, 'O', 29, new MessageSocket.Out().putLong(outingId).putString(outing.getString("outingName"))
                .put(briefBytes(userId)).bytes());
        return request.reply(0, "");
    }

    /** O41: the creator cancels the outing (state 5); its members and applicants get O43 (type 1 cancelled, by the creator). */
    private synchronized byte[] cancel(MessageSocket.Packet request, long userId) {
        JSONObject outing = created(request.in.getLong(), userId);
        if (outing == null || outing.getIntValue("state") == 5) {
            return request.reply(Store.ERR_BAD_REQUEST, "only the creator cancels an outing, once");
        }
        outing.put("state", 5);
        tellMembers(outing.getLongValue("outingId"), userId, true, 43, new MessageSocket.Out().putLong(outing.getLongValue("outingId"))
                .putString(outing.getString("outingName")).putByte(1).put(briefBytes(userId)).putString("").bytes());
        return request.reply(0, "");
    }

    /**
     * O45: the creator gives a member a role (2 member, 3 rear support, 4 collaborator, 6 finance);
     * the member gets O47 (the outing, the role, the creator).
     */
    private synchronized byte[] setRole(MessageSocket.Packet request, long userId) {
        JSONObject outing = created(request.in.getLong(), userId);
        long target = request.in.getLong();
        byte role = request.in.get();
        JSONObject m = outing == null ? null : member(outing.getLongValue("outingId"), target);
        if (m == null || m.getIntValue("role") == ROLE_CREATOR || m.getIntValue("role") == ROLE_APPLICANT
                || !Arrays.asList(2, 3, 4, 6).contains((int) role)) {
            return request.reply(Store.ERR_BAD_REQUEST, "the creator sets a member's role");
        }
        m.put("role", role);
        socket.push(m.getLongValue("userId"), 'O', 47, new MessageSocket.Out().putLong(outing.getLongValue("outingId"))
                .putString(outing.getString("outingName")).putByte(role).put(briefBytes(userId)).bytes());
        return request.reply(0, "");
    }

    /** O49: the creator's notice of a change (text required) to the members, as O51. */
    private synchronized byte[] tellChange(MessageSocket.Packet request, long userId) {
        JSONObject outing = created(request.in.getLong(), userId);
        String content = request.string();
        if (outing == null || content.trim().isEmpty()) {
            return request.reply(Store.ERR_BAD_REQUEST, "the creator tells of a change");
        }
        tellMembers(outing.getLongValue("outingId"), userId, false, 51, new MessageSocket.Out().putLong(outing.getLongValue("outingId"))
                .putString(outing.getString("outingName")).putString(content).put(briefBytes(userId)).bytes());
        return request.reply(0, "");
    }

    /**
     * The business outings (sourceType 2-4) of the city "address", one page, with the total; a
     * search (BusinessOutingCondition) keeps those whose name holds "keyword", that gather in
     * "gatherCityId" (a site's city or the start; 0: any) and go to "endCityId".
     */
    private synchronized JSONObject businessOutings(AppServer.Params p) {
        String key = p.get("keyword") == null ? "" : p.get("keyword").trim();
        long gather = p.getLong("gatherCityId", 0);
        long end = p.getLong("endCityId", 0);
        List<JSONObject> found = find(o -> !isGathering(o) && o.getIntValue("state") == 0 && inCity(o, p.get("address"))
                && String.valueOf(o.getString("outingName")).contains(key)
                && (gather <= 0 || ("-" + o.getString("startAddressId")).endsWith("-" + gather)
                        || o.getJSONArray("sites") != null && o.getJSONArray("sites").stream().anyMatch(s -> ((JSONObject) s).getLongValue("cityId") == gather))
                && (end <= 0 || o.getJSONArray("destinationCityIds") != null && o.getJSONArray("destinationCityIds").toJavaList(Long.class).contains(end)));
        JSONObject reply = list("outings", Store.page(briefs(found, store.caller(p)), p));
        reply.put("total", found.size());
        return reply;
    }

    /**
     * outing/reqIndex: discovery's head modules (IndexModule), each one the server holds data for:
     * 2 the topics (TagSubject), the most dynamics first; 3 the video dynamics, the most praised
     * first (DynamicBaseInfo); 4 the published travel articles (ArticleInfoExt); 6 the calendar
     * pictures, newest first (CalendarFileInfo); 7 the business outings open to join in city
     * "address"; 8 the navigation row.
     */
    private JSONObject indexModules(AppServer.Params p) {
        long viewer = store.caller(p);
        List<JSONObject> topics = store.dynamics.subjects();
        topics.sort(Comparator.comparingInt((JSONObject s) -> -s.getIntValue("dynamicNum")));
        List<JSONObject> praised = store.dynamics.infos(p, Dynamics::isVideo);
        praised.sort(Comparator.comparingInt((JSONObject i) -> -i.getJSONObject("extInfo").getIntValue("zanNum")));
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject i : praised) {
            videos.add(i.getJSONObject("baseInfo"));
        }
        List<JSONObject> articles = new ArrayList<>();
        for (JSONObject a : store.forum.find(Forum::isPublished)) {
            articles.add(store.forum.articleInfoExt(a.getLongValue("id")));
        }
        List<JSONObject> calendar = new ArrayList<>();
        JSONArray open;
        synchronized (this) {
            for (JSONObject f : calendarFiles) {
                JSONObject info = new JSONObject();
                info.put("baseInfo", f);
                calendar.add(0, info);
            }
            open = briefs(find(o -> !isGathering(o) && o.getIntValue("state") == 0 && inCity(o, p.get("address"))), viewer);
        }
        JSONArray modules = new JSONArray();
        module(modules, 2, "热门话题", topics);
        module(modules, 3, "优质视频", videos);
        module(modules, 4, "优质社区", articles);
        module(modules, 6, "轨迹文件", calendar);
        module(modules, 7, "活动", open);
        module(modules, 8, "", Arrays.asList(""));
        return list("modules", modules);
    }

    /** A module of type with its data (IndexModule), when there is some. */
    private static void module(JSONArray modules, int type, String name, List<?> data) {
        if (!data.isEmpty()) {
            JSONObject module = new JSONObject();
            module.put("id", type);
            module.put("type", type);
            module.put("name", name);
            module.put("data", JSON.toJSONString(data));
            modules.add(module);
        }
    }

    /**
     * outing/reqFoundNewList: discovery's feed of "queryType" (the home page's tabs), ten at a time,
     * newest first, as FoundNewListInfo: 1 the video dynamics and 3 every dynamic (type 3, a
     * DynamicInfo), 2 the published travel articles (type 9, subType 1, an ArticleInfoExt), 4 the
     * topics (type 10, a Topic), 5 the news (type 13, a NewsInfo), 0 all these and the outings (type
     * 9, an ArticleInfoExt naming the outing by dataId and its sourceType). An item's id is its time,
     * kind and own id (unique across kinds); "loadType" 1 asks for the items newer than "maxId", 2
     * for those older than "minId".
     */
    private JSONObject foundList(AppServer.Params p) {
        int kind = (int) p.getLong("queryType", 0);
        long viewer = store.caller(p);
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> dynamics = store.dynamics.infos(p, d -> true);
        for (JSONObject d : dynamics) {
            JSONObject base = d.getJSONObject("baseInfo");
            if (kind == 0 || kind == 3 || kind == 1 && Dynamics.isVideo(base)) {
                items.add(item(3, 0, 0, base.getLongValue("dynamicId"), base.getLongValue("issueTime"),
                        d.getJSONObject("extInfo").getJSONObject("creater"), d));
            }
        }
        for (JSONObject a : kind == 0 || kind == 2 ? store.forum.find(Forum::isPublished) : new ArrayList<JSONObject>()) {
            JSONObject info = store.forum.articleInfoExt(a.getLongValue("id"));
            items.add(item(9, 1, 1, a.getLongValue("id"), a.getLongValue("create_time"), info.getJSONObject("user"), info));
        }
        for (JSONObject s : kind == 0 || kind == 4 ? store.dynamics.subjects() : new ArrayList<JSONObject>()) {
            // a topic's time and user are those of its first dynamic
            JSONObject first = null;
            for (JSONObject d : dynamics) {
                JSONObject tag = d.getJSONObject("baseInfo").getJSONObject("tagInfo");
                first = tag != null && s.getString("title").equals(tag.getString("tagName")) ? d : first;
            }
            JSONObject topic = new JSONObject();
            topic.put("title", "#" + s.getString("title") + "#");
            topic.put("fileId", s.getLongValue("picId"));
            items.add(item(10, 0, 4, s.getLongValue("id"), first == null ? 0 : first.getJSONObject("baseInfo").getLongValue("issueTime"),
                    first == null ? null : first.getJSONObject("extInfo").getJSONObject("creater"), topic));
        }
        for (JSONObject a : kind == 0 || kind == 5 ? store.forum.find(a -> !a.containsKey("base")) : new ArrayList<JSONObject>()) {
            JSONObject news = store.prefecture.newsInfo(a);
            items.add(item(13, 0, 5, a.getLongValue("id"), a.getLongValue("create_time"), news.getJSONObject("promulgator"), news));
        }
        for (JSONObject o : kind == 0 ? find(o -> true) : new ArrayList<JSONObject>()) {
            JSONObject d = detail(o, viewer);
            JSONObject info = new JSONObject();
            info.put("id", o.getLongValue("outingId"));
            info.put("dataId", o.getLongValue("outingId"));
            info.put("subType", o.getIntValue("sourceType"));
            info.put("content", o.getString("destination"));
            info.put("cityId", o.getLongValue("startAddressId"));
            info.put("browseNum", o.getIntValue("browseNum"));
            info.put("praiseNum", d.getIntValue("zanNum"));
            info.put("commentNum", d.getIntValue("commentNum"));
            info.put("picUrls", o.getString("coverUrl") == null ? new JSONArray() : Arrays.asList(o.getString("coverUrl")));
            JSONObject ext = new JSONObject();
            ext.put("articleInfo", info);
            ext.put("title", o.getString("outingName"));
            ext.put("user", leaderOf(o) > 0 ? store.simpleUser(leaderOf(o)) : null);
            items.add(item(9, 0, 6, o.getLongValue("outingId"), o.getLongValue("issueTime"), ext.getJSONObject("user"), ext));
        }
        items.sort(Comparator.comparingLong((JSONObject i) -> -i.getLongValue("id")));
        boolean older = p.getLong("loadType", 1) == 2;
        JSONArray page = new JSONArray();
        for (JSONObject i : items) {
            long id = i.getLongValue("id");
            if (page.size() < 10 && (older ? id < p.getLong("minId", Long.MAX_VALUE) : id > p.getLong("maxId", 0))) {
                page.add(i);
            }
        }
        return list("foundNewListInfos", page);
    }

    /** A feed item (FoundNewListInfo) of type and subType: the what-th kind's ownId at time, by user, typeInfo the object. */
    private static JSONObject item(int type, int subType, int what, long ownId, long time, JSONObject user, JSONObject typeInfo) {
        JSONObject item = new JSONObject();
        item.put("id", time * 100 + what * 10 + ownId % 10);
        item.put("type", type);
        item.put("subType", subType);
        item.put("time", time);
        item.put("user", user);
        item.put("typeInfo", typeInfo.toJSONString());
        return item;
    }

    /** outing/reqOutingDetail: "outingId" as the caller sees it (anyone may look; a signed-in caller's look is kept, Profile.viewed). */
    private synchronized JSONObject detail(AppServer.Params p) {
        JSONObject outing = outings.get(p.getLong("outingId", -1));
        if (outing == null) {
            return AppServer.fail(ERR_NO_OUTING, "this outing does not exist");
        }
        long caller = store.caller(p);
        store.profile.viewed(caller, isGathering(outing) ? 2 : 1, outing.getLongValue("outingId"), brief(outing, caller));
        return list("outingDetailInfo", detail(outing, caller));
    }

    /** outing/reqOutingDates: the dates of business outing "outingId" as the back office published them (OutingDateInfo). */
    private synchronized JSONObject dates(AppServer.Params p) {
        JSONObject outing = outings.get(p.getLong("outingId", -1));
        if (outing == null) {
            return AppServer.fail(ERR_NO_OUTING, "this outing does not exist");
        }
        return list("dateInfo", outing.getJSONArray("dateInfo") == null ? new JSONArray() : outing.getJSONArray("dateInfo"));
    }

    /** outing/reqOutingMembers: the members and applicants of "outingId" with their applications (OutingMemberApplyInfo). */
    private synchronized JSONObject members(AppServer.Params p) {
        long outingId = p.getLong("outingId", -1);
        if (!outings.containsKey(outingId)) {
            return AppServer.fail(ERR_NO_OUTING, "this outing does not exist");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject m : members.get(outingId)) {
            JSONObject row = new JSONObject();
            row.put("memberInfo", memberInfo(m));
            row.put("applyInfo", m.get("applyInfo"));
            rows.add(row);
        }
        return list("memberApplyInfo", rows);
    }

    /** outing/reqOutingComments: the comments on "outingId", newest first, one page (OutingCommentInfo). */
    private synchronized JSONObject comments(AppServer.Params p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : comments.getOrDefault(p.getLong("outingId", -1), new ArrayList<>())) {
            JSONObject row = new JSONObject();
            row.put("commentUser", memberBrief(c.getLongValue("userId")));
            JSONObject info = (JSONObject) c.clone();
            info.remove("userId");
            row.put("commentinfo", info);
            rows.add(0, row);
        }
        return list("commentInfos", Store.page(rows, p));
    }

    /**
     * O11: outingId and the application (OutingApplyInfo: name, phone, join time, insurance type,
     * number and company, emergency contact and phone, message, insurance state, gathering site,
     * options). The applicant waits for the creator (role 1, a new order number) and the creator
     * gets O13. Refused: an unknown outing, one closed or full, one's own; applying twice is 11101.
     */
    private synchronized byte[] apply(MessageSocket.Packet request, long userId) {
        long outingId = request.in.getLong();
        JSONObject applyInfo = new JSONObject();
        for (String key : new String[]{"name", "contactPhone"}) {
            applyInfo.put(key, request.string());
        }
        applyInfo.put("joinTime", request.in.getLong());
        for (String key : new String[]{"insuranceType", "insuranceNum", "insuranceCompany", "emergencyContactName",
                "emergencyContactPhone", "outingMessage"}) {
            applyInfo.put(key, request.string());
        }
        applyInfo.put("insuranceState", request.in.get());
        applyInfo.put("gatherSiteId", request.in.getLong());
        JSONArray options = new JSONArray();
        for (int n = request.in.getShort(); n > 0; n--) {
            JSONObject option = new JSONObject();
            option.put("key", request.string());
            option.put("value", request.string());
            options.add(option);
        }
        applyInfo.put("options", options);
        JSONObject outing = outings.get(outingId);
        byte[] none = new MessageSocket.Out().putShort(0).putShort(0).putShort(0).bytes();
        if (outing == null) {
            return request.reply(ERR_NO_OUTING, "this outing does not exist", none);
        }
        int role = role(outingId, userId);
        if (role == ROLE_CREATOR) {
            return request.reply(Store.ERR_BAD_REQUEST, "you created this outing", none);
        }
        if (role > 0) {
            return request.reply(ERR_APPLIED, "applied already", none);
        }
        if (!isOpen(outing) || (outing.getIntValue("maxJoinNum") > 0
                && detail(outing, -1).getIntValue("currentJoinNum") >= outing.getIntValue("maxJoinNum"))) {
            return request.reply(Store.ERR_BAD_REQUEST, "this outing takes no more applications", none);
        }
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("role", ROLE_APPLICANT);
        m.put("orderNum", String.valueOf(nextOrder++));
        m.put("joinTime", System.currentTimeMillis());
        m.put("applyInfo", applyInfo);
        members.get(outingId).add(m);
        socket.push(creatorOf(outingId), 'O', 13, new MessageSocket.Out().put(MessageSocket.simpleUser(store.user(userId)))
                .putLong(outingId).putString(outing.getString("outingName")).putString(m.getString("orderNum")).bytes());
        return request.reply(0, "", none);
    }

    /**
     * O15: accept (1 agree, 2 refuse), order number, reason. Only the outing's creator answers;
     * an agreed applicant becomes a member, a refused one leaves the list; the applicant gets O17
     * (who answered, the outing, the creator's phone, accept, cover, reason).
     */
    private synchronized byte[] answerApplication(MessageSocket.Packet request, long userId) {
        byte accept = request.in.get();
        String order = request.string();
        String text = request.string();
        for (Map.Entry<Long, List<JSONObject>> e : members.entrySet()) {
            for (JSONObject m : e.getValue()) {
                if (!order.equals(m.getString("orderNum"))) {
                    continue;
                }
                if (creatorOf(e.getKey()) != userId) {
                    return request.reply(Store.ERR_BAD_REQUEST, "only the creator answers applications");
                }
                if (m.getIntValue("role") != ROLE_APPLICANT) {
                    return request.reply(ERR_AGREED, "agreed already");
                }
                if (accept == 1) {
                    m.put("role", ROLE_MEMBER);
                } else {
                    e.getValue().remove(m);
                }
                JSONObject outing = outings.get(e.getKey());
                String cover = String.valueOf(outing.getString("coverUrl"));
                socket.push(m.getLongValue("userId"), 'O', 17, new MessageSocket.Out().put(MessageSocket.simpleUser(store.user(userId)))
                        .putLong(e.getKey()).putString(outing.getString("outingName")).putString(store.user(userId).getString("phone"))
                        .putByte(accept).putLong(cover.matches("\\d+") ? Long.parseLong(cover) : 0).putString(text).bytes());
                return request.reply(0, "");
            }
        }
        return request.reply(ERR_REFUSED, "no such application waiting");
    }

    /**
     * O35: outingId, CommentInfo (commentId, type 0 comment / 1 praise, content, time, business
     * type, data id, subtype), picture ids. The reply's count is the outing's comments, or for a
     * praise its praises; praising twice is 11018.
     */
    private synchronized byte[] comment(MessageSocket.Packet request, long userId) {
        long outingId = request.in.getLong();
        JSONObject c = new JSONObject();
        c.put("replyId", request.in.getLong());
        byte type = request.in.get();
        c.put("type", type);
        c.put("commentContent", request.string());
        request.in.getLong();
        c.put("businessType", request.in.get());
        c.put("dataId", request.in.getLong());
        c.put("subType", request.in.get());
        List<Long> pics = new ArrayList<>();
        for (int n = request.in.getShort(); n > 0; n--) {
            long pic = request.in.getLong();
            if (pic > 0) {
                pics.add(pic);
            }
        }
        if (!outings.containsKey(outingId)) {
            return request.reply(ERR_NO_OUTING, "this outing does not exist", new MessageSocket.Out().putInt(0).bytes());
        }
        if (type == 1) {
            Set<Long> praised = praises.computeIfAbsent(outingId, k -> new LinkedHashSet<>());
            if (!praised.add(userId)) {
                return request.reply(ERR_PRAISED, "praised already", new MessageSocket.Out().putInt(praised.size()).bytes());
            }
            c.put("commentTime", System.currentTimeMillis());
            tellComment(outingId, userId, c);
            return request.reply(0, "", new MessageSocket.Out().putInt(praised.size()).bytes());
        }
        if (c.getString("commentContent").trim().isEmpty() && pics.isEmpty()) {
            return request.reply(Store.ERR_BAD_REQUEST, "say something", new MessageSocket.Out().putInt(0).bytes());
        }
        c.remove("replyId");
        c.put("commentId", nextCommentId++);
        c.put("commentTime", System.currentTimeMillis());
        c.put("picIds", pics);
        c.put("userId", userId);
        List<JSONObject> list = comments.computeIfAbsent(outingId, k -> new ArrayList<>());
        list.add(c);
        tellComment(outingId, userId, c);
        return request.reply(0, "", new MessageSocket.Out().putInt(list.size()).bytes());
    }

    /** O37 to the outing's creator and the user a reply names, never the sender: the outing, the sender and the comment. */
    private void tellComment(long outingId, long sender, JSONObject c) {
        Set<Long> to = new LinkedHashSet<>(Arrays.asList(creatorOf(outingId), Dynamics.repliedTo(c.getString("commentContent"))));
        to.remove(sender);
        for (long user : to) {
            if (store.user(user) != null) {
                socket.push(user, 'O', 37, new MessageSocket.Out().putLong(outingId).putString(outings.get(outingId).getString("outingName"))
                        .put(briefBytes(sender)).putLong(c.getLongValue("commentId")).putByte(c.getIntValue("type"))
                        .putString(c.getString("commentContent")).putLong(c.getLongValue("commentTime")).bytes());
            }
        }
    }

    /** outing/editFeeDetail: an outing's cost details ("content"), kept with who wrote them and when. */
    private synchronized JSONObject editFeeDetail(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String content = p.get("content");
        if (content == null || content.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "content required");
        }
        JSONObject updater = new JSONObject();
        updater.put("userId", id);
        updater.put("nickName", store.user(id).getString("nickName"));
        JSONObject fee = new JSONObject();
        fee.put("feeDetail", content);
        fee.put("updateUser", updater);
        fee.put("updateTime", System.currentTimeMillis());
        fees.put(p.getLong("outingId", -1), fee);
        if (outings.containsKey(p.getLong("outingId", -1))) {
            // O71 type 2: the members are told the cost details changed
            tellMembers(p.getLong("outingId", -1), id, false, 71, new MessageSocket.Out().putLong(p.getLong("outingId", -1))
                    .putString(outings.get(p.getLong("outingId", -1)).getString("outingName")).putByte(2)
                    .put(MessageSocket.simpleUser(store.user(id))).bytes());
        }
        return AppServer.ok();
    }

    /** outing/reqFeeDetail: the cost details of "outingId" (no feeInfo when none were written). */
    private synchronized JSONObject feeDetail(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        JSONObject fee = fees.get(p.getLong("outingId", -1));
        if (fee != null) {
            reply.put("feeInfo", fee);
        }
        return reply;
    }

    /** A calendar picture of the day as the platform publishes it (CalendarFileBaseInfo's fields); its id. */
    synchronized long addCalendarFile(JSONObject file) {
        file.put("id", calendarFiles.size() + 1);
        calendarFiles.add(file);
        return file.getLongValue("id");
    }

    /** outing/reqCalendarFiles: the calendar pictures of "year", newest first. */
    private synchronized JSONObject calendarFiles(AppServer.Params p) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        JSONArray found = new JSONArray();
        for (JSONObject f : calendarFiles) {
            c.setTimeInMillis(f.getLongValue("time"));
            if (c.get(java.util.Calendar.YEAR) == p.getLong("year", -1)) {
                found.add(0, f);
            }
        }
        return list("infos", found);
    }

    /**
     * outing/joinOuting: the caller signs up to date "outingDateId" of business outing "outingId"
     * with the application "info" (a name and phone required); the reply says whether it waits for
     * payment (needPay 1: the date costs something) or the caller is a member (0). Refused: an unknown
     * outing or date, a closed outing; a second sign-up is 11101.
     */
    private synchronized JSONObject join(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long outingId = p.getLong("outingId", -1);
        JSONObject outing = outings.get(outingId);
        JSONObject date = null;
        for (int i = 0; outing != null && outing.getJSONArray("dateInfo") != null && i < outing.getJSONArray("dateInfo").size(); i++) {
            if (outing.getJSONArray("dateInfo").getJSONObject(i).getLongValue("id") == p.getLong("outingDateId", -1)) {
                date = outing.getJSONArray("dateInfo").getJSONObject(i);
            }
        }
        if (outing == null || isGathering(outing) || date == null) {
            return AppServer.fail(ERR_NO_OUTING, "this outing date does not exist");
        }
        if (outing.getIntValue("state") != 0 || date.getLongValue("startTime") < System.currentTimeMillis()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "this outing takes no more sign-ups");
        }
        if (role(outingId, id) > 0) {
            return AppServer.fail(ERR_APPLIED, "signed up already");
        }
        JSONObject info = JSON.parseObject(p.get("info"));
        if (info == null || info.getString("name") == null || info.getString("name").trim().isEmpty()
                || info.getString("contactPhone") == null || info.getString("contactPhone").isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a name and a phone are required");
        }
        boolean needPay = date.getDoubleValue("fee") > 0;
        JSONObject m = new JSONObject();
        m.put("userId", id);
        m.put("role", needPay ? ROLE_APPLICANT : ROLE_MEMBER);
        m.put("orderNum", String.valueOf(nextOrder++));
        m.put("joinTime", System.currentTimeMillis());
        m.put("applyInfo", info);
        members.get(outingId).add(m);
        lastApplications.put(id, info);
        return list("needPay", needPay ? 1 : 0);
    }

    /** outing/queryHistoryOutingApplyInfo: the caller's last application as the form's saved fields (FillInInfo), none before one. */
    private synchronized JSONObject lastApplication(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject apply = lastApplications.get(id);
        JSONObject reply = AppServer.ok();
        if (apply != null) {
            JSONObject info = new JSONObject();
            info.put("userId", id);
            info.put("nickName", store.user(id).getString("nickName"));
            info.put("tellPhone", apply.getString("contactPhone"));
            info.put("realName", apply.getString("name"));
            info.put("cardType", apply.getIntValue("certType"));
            // the form's card types: 1 identity card, 2 passport, 3 Hong Kong and Macau pass
            info.put(new String[]{"identityCard", "passport", "exitEntry"}[Math.max(0, Math.min(2, apply.getIntValue("certType") - 1))],
                    apply.getString("certCode"));
            info.put("sex", apply.getIntValue("sex") == 1 ? "男" : apply.getIntValue("sex") == 2 ? "女" : "");
            info.put("birthday", apply.getLongValue("birthday"));
            reply.put("info", info);
        }
        return reply;
    }

    /** outing/reqRelatedBusinessOutingList: "data" is the other open business outings of the same type or destination, one page. */
    private synchronized JSONObject related(AppServer.Params p) {
        JSONObject outing = outings.get(p.getLong("outingId", -1));
        if (outing == null) {
            return AppServer.fail(ERR_NO_OUTING, "this outing does not exist");
        }
        List<JSONObject> found = find(o -> !isGathering(o) && o != outing && o.getIntValue("state") == 0
                && (o.getIntValue("type") == outing.getIntValue("type") || String.valueOf(o.getString("destination")).equals(outing.getString("destination"))));
        return list("data", Store.page(briefs(found, store.caller(p)), p));
    }

    /** The distance in metres from (lat, lon) to the outing's nearest site, or -1 without sites. */
    private static double distance(JSONObject outing, double lat, double lon) {
        double nearest = -1;
        JSONArray sites = outing.getJSONArray("sites");
        for (int i = 0; sites != null && i < sites.size(); i++) {
            double dLat = Math.toRadians(sites.getJSONObject(i).getDoubleValue("lat") - lat);
            double dLon = Math.toRadians(sites.getJSONObject(i).getDoubleValue("lon") - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(sites.getJSONObject(i).getDoubleValue("lat"))) * Math.pow(Math.sin(dLon / 2), 2);
            double d = 2 * 6371000 * Math.asin(Math.sqrt(a));
            nearest = nearest < 0 ? d : Math.min(nearest, d);
        }
        return nearest;
    }

    /**
     * outing/searchAroundOutings: the open outings gathering within 50 km of "lat"/"lon", the
     * nearest first ("source" 0: the hot ones, the most signed up first), one page.
     */
    private synchronized JSONObject around(AppServer.Params p) {
        double lat = Double.parseDouble(String.valueOf(p.get("lat")));
        double lon = Double.parseDouble(String.valueOf(p.get("lon")));
        List<JSONObject> found = find(o -> o.getIntValue("state") == 0 && o.getLongValue("startTime") > System.currentTimeMillis()
                && distance(o, lat, lon) >= 0 && distance(o, lat, lon) <= 50000);
        found.sort(p.getLong("source", 0) == 0
                ? (a, b) -> members.get(b.getLongValue("outingId")).size() - members.get(a.getLongValue("outingId")).size()
                : (a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
        return list("outings", Store.page(briefs(found, store.caller(p)), p));
    }

    /**
     * outing/searchAll: the global search's "data" (AllSearchData): the tracks the caller may see,
     * the open gatherings and business outings whose name holds "keyword", the teams and the users
     * whose name or nickname holds it. Articles, goods, albums and dynamics are not searched here.
     */
    private synchronized JSONObject searchAll(AppServer.Params p) {
        String key = String.valueOf(p.get("keyword")).trim();
        if (key.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "keyword required");
        }
        long viewer = store.caller(p);
        JSONObject data = new JSONObject();
        data.put("trackInfos", store.tracks.find(t -> String.valueOf(t.getString("name")).contains(key)
                && (t.getIntValue("privacy") == 0 || t.getLongValue("creater") == viewer)));
        data.put("mateOutingInfos", briefs(named(true, key), viewer));
        data.put("busiOutingInfos", briefs(named(false, key), viewer));
        data.put("zteamInfos", store.teams.named(key, viewer));
        JSONArray users = new JSONArray();
        for (JSONObject u : store.users()) {
            if (u.getString("userName").contains(key) || u.getString("nickName").contains(key)) {
                users.add(store.simpleUser(u.getLongValue("userId")));
            }
        }
        data.put("userInfos", users);
        return list("data", data);
    }
}
