/*
 * The user-profile area of the server replacement (see Store): an account's profile fields and
 * how they are changed (modifyUserProperty), another user's page (queryUserInfo with the caller's
 * relation to that user), the Me tab's counts (userInfoExt), level and experience, body data,
 * favorites and recently viewed items, reports, and the "anything new" checks the main screens
 * make on open. No achievements, recommended interests or pendants are kept: those lists answer
 * empty.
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
import java.util.function.Function;

class Profile {

    /** Profile fields that hold text; any other field set to digits is kept as a number. */
    private static final Set<String> TEXT = new HashSet<>(Arrays.asList("nickName", "signature", "realName",
            "bloodType", "emergencyContactsNew", "email", "interest", "tagCodes", "remark"));
    /** Fields of the account that only their own calls change (name, phone, e-mail binding). */
    private static final Set<String> FIXED = new HashSet<>(Arrays.asList("userId", "userName", "phone", "areaCode",
            "accountType", "email", "level", "exp"));

    private final Store store;
    private final Friends friends;
    private final Map<Long, JSONObject> bodyInfos = new LinkedHashMap<>();
    private final Map<Long, JSONObject> favorites = new LinkedHashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    /** Each user's recently viewed details (RecentlyViewedRecord's fields and the item's id), newest first; locked on itself. */
    private final Map<Long, List<JSONObject>> views = new LinkedHashMap<>();
    private long nextFavoriteId = 1;

    Profile(Store store, Friends friends) {
        this.store = store;
        this.friends = friends;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("modifyUserProperty", this::modifyUserProperty);
        r.put("queryUserInfo", this::queryUserInfo);
        r.put("userInfoExt", this::userInfoExt);
        r.put("isUserNew", this::isUserNew);
        r.put("reqHasNew", this::hasNew);
        r.put("achieve/upLevelInfo", this::levelInfo);
        r.put("achieve/upExps", this::uploadExperience);
        r.put("achieve/achieveList", p -> list("groups", new JSONArray()));
        r.put("achieve/achieveDetail", p -> AppServer.fail(Store.ERR_BAD_REQUEST, "no such achievement"));
        r.put("achieve/illumineAchieve", p -> AppServer.fail(Store.ERR_BAD_REQUEST, "no such achievement"));
        r.put("userPermission", this::permissions);
        r.put("authenticationStatus", this::authenticationStatus);
        r.put("getUserBodyInfo", this::bodyInfo);
        r.put("saveUserBodyInfo", this::saveBodyInfo);
        r.put("savePreferences", this::savePreferences);
        r.put("validateNickName", this::validateNickName);
        r.put("getHeadWidgetData", p -> list("data", new JSONArray()));
        r.put("getRecommendInterestedData", p -> list("data", new JSONArray()));
        r.put("getRecommendInterestedPeopleData", this::recommendPeople);
        r.put("getHomePageInfo", this::homePage);
        r.put("reportUser", this::report);
        r.put("favorite/addFavorite", this::addFavorite);
        r.put("favorite/deleteFavorite", this::deleteFavorite);
        r.put("favorite/deleteFavoriteByIds", this::deleteFavoritesById);
        r.put("favorite/myFavoriteList", this::myFavorites);
        r.put("favorite/reqRecentlyViewedRecord", this::recentlyViewed);
        r.put("favorite/deleteRecentlyViewed", this::deleteRecentlyViewed);
        r.put("favorite/reqHotCitys", this::hotCities);
    }

    /**
     * Records that userId (-1: nobody signed in, not recorded) opened the detail id of viewType
     * (RecentlyViewedRecord's: 1 business outing, 2 gathering, 3 match, 4 dynamic, 5 article, 6 track),
     * data the item as its list shows it; a second view moves it to the top. The record, for fields of its type.
     */
    JSONObject viewed(long userId, int viewType, Object id, Object data) {
        JSONObject v = new JSONObject();
        v.put("viewType", viewType);
        v.put("id", String.valueOf(id));
        v.put("viewTime", System.currentTimeMillis());
        v.put("data", JSON.toJSONString(data));
        synchronized (views) {
            if (userId > 0) {
                List<JSONObject> mine = views.computeIfAbsent(userId, k -> new ArrayList<>());
                mine.removeIf(o -> o.getIntValue("viewType") == viewType && o.getString("id").equals(v.getString("id")));
                mine.add(0, v);
            }
        }
        return v;
    }

    /** favorite/reqRecentlyViewedRecord: a page of what the caller viewed, newest first. */
    private JSONObject recentlyViewed(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        synchronized (views) {
            return list("recentlyViewedRecord", Store.page(views.getOrDefault(id, new ArrayList<>()), p));
        }
    }

    /** favorite/deleteRecentlyViewed: clears what the caller viewed. */
    private JSONObject deleteRecentlyViewed(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        synchronized (views) {
            views.remove(id);
        }
        return AppServer.ok();
    }

    /**
     * favorite/reqHotCitys: the cities the gatherings ("sourceType" 0, else the business outings)
     * start from (their start's and sites' city ids) and go to (destinationCityIds) that Regions
     * names, each with its number of outings, most first (HotOutingCityInfo).
     */
    private JSONObject hotCities(AppServer.Params p) {
        boolean business = p.getLong("sourceType", 0) != 0;
        Map<Long, Integer> starts = new LinkedHashMap<>();
        Map<Long, Integer> ends = new LinkedHashMap<>();
        for (JSONObject o : store.outings.find(o -> (o.getIntValue("sourceType") != 0) == business)) {
            Set<Long> from = new HashSet<>();
            from.add(o.getLongValue("startAddressId"));
            for (Object site : o.getJSONArray("sites") == null ? new JSONArray() : o.getJSONArray("sites")) {
                from.add(((JSONObject) site).getLongValue("cityId"));
            }
            from.forEach(c -> starts.merge(c, 1, Integer::sum));
            new HashSet<>(o.getJSONArray("destinationCityIds") == null ? new JSONArray() : o.getJSONArray("destinationCityIds"))
                    .forEach(c -> ends.merge(Long.parseLong(String.valueOf(c)), 1, Integer::sum));
        }
        JSONObject reply = AppServer.ok();
        reply.put("hotStartCityInfo", cities(starts));
        reply.put("hotDestiCityInfo", cities(ends));
        return reply;
    }

    private JSONArray cities(Map<Long, Integer> counts) {
        JSONArray rows = new JSONArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JSONObject region = store.regions.region(e.getKey());
            if (region != null) {
                rows.add(new JSONObject().fluentPut("id", e.getKey()).fluentPut("name", region.getString("name")).fluentPut("outingCount", e.getValue()));
            }
        });
        return rows;
    }

    private static JSONObject list(String key, JSONArray items) {
        JSONObject reply = AppServer.ok();
        reply.put(key, items);
        return reply;
    }

    /**
     * modifyUserProperty: "value" is "key=value||key=value" (nickName, gender, signature,
     * birthday, addressId, picId, height, weight, ...), set on the signed-in caller's account.
     * An empty nickname, or one another account goes by, is refused.
     */
    private synchronized JSONObject modifyUserProperty(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String value = p.get("value");
        if (value == null || !value.contains("=")) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "value required");
        }
        JSONObject changes = new JSONObject();
        for (String pair : value.split("\\|\\|")) {
            int eq = pair.indexOf('=');
            String key = eq > 0 ? pair.substring(0, eq).trim() : "";
            if (key.isEmpty() || FIXED.contains(key)) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "cannot set " + pair);
            }
            String text = pair.substring(eq + 1);
            changes.put(key, !TEXT.contains(key) && text.matches("-?\\d+") ? (Object) Long.valueOf(text) : text);
        }
        if (changes.containsKey("nickName")) {
            String nick = changes.getString("nickName").trim();
            if (nick.isEmpty()) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "nickname required");
            }
            for (JSONObject u : store.users()) {
                if (u.getLongValue("userId") != id && nick.equals(u.getString("nickName"))) {
                    return AppServer.fail(Store.ERR_EXISTS, "nickname taken");
                }
            }
        }
        store.user(id).putAll(changes);
        return AppServer.ok();
    }

    /**
     * queryUserInfo: the account "userId"; to a signed-in caller looking at another account, also
     * its relation to the caller (friendType, fansType, beMaskMsg, remarkName).
     */
    private JSONObject queryUserInfo(AppServer.Params p) {
        JSONObject u = store.user(p.getLong("userId", -1));
        if (u == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        JSONObject info = (JSONObject) u.clone();
        long viewer = p.getLong("authoerid", -1);
        if (viewer > 0 && viewer != u.getLongValue("userId")) {
            info.putAll(friends.relation(viewer, u.getLongValue("userId")));
        }
        JSONObject reply = AppServer.ok();
        reply.put("userInfo", info);
        return reply;
    }

    /**
     * userInfoExt: the counts of account "uid" (its interest points, friends, fans and follows, favorites, teams and outings).
     * The outings are counted before Profile is locked, as Outings locks it inside its own lock (an outing's favoriteId).
     */
    private JSONObject userInfoExt(AppServer.Params p) {
        long uid = p.getLong("uid", -1);
        return userInfoExt(uid, store.outings.outingsOf(uid, 1).size(), store.outings.outingsOf(uid, 0).size());
    }

    private synchronized JSONObject userInfoExt(long uid, int releasedOutings, int partakenOutings) {
        if (store.user(uid) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        JSONObject reply = AppServer.ok();
        reply.put("ipointCount", store.pointCount(uid));
        reply.put("friendCount", friends.friendsOf(uid).size());
        reply.put("fansNum", friends.fansOf(uid).size());
        reply.put("focuseNum", friends.followsOf(uid).size());
        reply.put("collectCount", favorites.values().stream().filter(f -> f.getLongValue("userId") == uid).count());
        reply.put("teamCount", store.teams.teamsOf(uid).size());
        reply.put("releaseOutingCount", releasedOutings);
        reply.put("partakeOutingCount", partakenOutings);
        return reply;
    }

    /** isUserNew: whether the signed-in caller has not yet filled in a profile (no nickname of their own). */
    private JSONObject isUserNew(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject u = store.user(id);
        JSONObject reply = AppServer.ok();
        reply.put("isNew", u.getString("nickName").equals(u.getString("userName")) ? 1 : 0);
        reply.put("createTime", u.getLongValue("createTime"));
        return reply;
    }

    /**
     * reqHasNew: for the caller, a followed user's dynamic since the caller's last look at them
     * (Dynamics.hasUnread), another's article since the caller's last article list (Forum.hasNew), a
     * green pea task ready to claim, and hasPassword; no achievements or push messages are kept.
     */
    private JSONObject hasNew(AppServer.Params p) {
        long id = store.caller(p);
        JSONObject reply = AppServer.ok();
        for (String key : new String[]{"hasNewAchieve", "hasNewPushMessage"}) {
            reply.put(key, 0);
        }
        reply.put("hasUnreadDynamic", id > 0 && store.dynamics.hasUnread(id) ? 1 : 0);
        reply.put("hasNewArticle", id > 0 && store.forum.hasNew(id) ? 1 : 0);
        reply.put("hasGreenPeaTask", id > 0 && store.greenPea.claimable(id) ? 1 : 0);
        reply.put("hasPassword", id > 0 && store.hasPassword(id) ? 1 : 0);
        return reply;
    }

    /** achieve/upLevelInfo: the signed-in caller's level and what it rests on (no tracks, outings or dynamics are kept). */
    private JSONObject levelInfo(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("trackCount", 0);
        reply.put("joinOutingCount", 0);
        reply.put("communityDynamicCount", 0);
        reply.put("days", 0);
        reply.put("per", "0");
        reply.put("level", Math.max(1, store.user(id).getIntValue("level")));
        reply.put("awards", new JSONArray());
        return reply;
    }

    /** achieve/upExps: the experience ("expInfos", a list of {type, time, value, ...}) adds to the caller's exp. */
    private synchronized JSONObject uploadExperience(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray infos = JSON.parseArray(p.get("expInfos"));
        if (infos == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "expInfos required");
        }
        JSONObject u = store.user(id);
        for (int i = 0; i < infos.size(); i++) {
            u.put("exp", u.getIntValue("exp") + infos.getJSONObject(i).getIntValue("value"));
        }
        return AppServer.ok();
    }

    /** userPermission: the caller's bans (closures); none are kept. */
    private JSONObject permissions(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        return list("closures", new JSONArray());
    }

    /**
     * authenticationStatus: the leader and club certification of "customerId" (the leader's from
     * Leaders, the club's too). The whole reply is the model
     * (GuideAuthentications), which declares no errCode/errMsg: LeaderProxy reads it with the
     * lenient jsonParser2.
     */
    private JSONObject authenticationStatus(AppServer.Params p) {
        if (store.user(p.getLong("customerId", -1)) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such user");
        }
        JSONObject reply = AppServer.ok();
        reply.put("days", 0);
        reply.put("clubDays", 0);
        reply.put("guideAuthentication", store.leaders.status(p.getLong("customerId", -1)));
        reply.put("clubAuthentication", store.leaders.clubStatus(p.getLong("customerId", -1)));
        return reply;
    }

    /** getUserBodyInfo: the caller's body data (UserBodyInfo), empty until saved. */
    private synchronized JSONObject bodyInfo(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", bodyInfos.getOrDefault(id, new JSONObject()));
        return reply;
    }

    /** saveUserBodyInfo: the caller's body data ("bodyInfo", UserBodyInfo's fields). */
    private synchronized JSONObject saveBodyInfo(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = JSON.parseObject(p.get("bodyInfo"));
        if (info == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "bodyInfo required");
        }
        bodyInfos.put(id, info);
        return AppServer.ok();
    }

    /** savePreferences: the caller's chosen interests ("preferences"). */
    private JSONObject savePreferences(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        store.user(id).put("preferences", p.get("preferences"));
        JSONObject reply = AppServer.ok();
        reply.put("data", true);
        return reply;
    }

    /** validateNickName: whether "nickName" is free (no other account goes by it). */
    private JSONObject validateNickName(AppServer.Params p) {
        long id = store.caller(p);
        String nick = p.get("nickName");
        if (nick == null || nick.trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "nickname required");
        }
        boolean free = store.users().stream().noneMatch(u -> u.getLongValue("userId") != id && nick.equals(u.getString("nickName")));
        JSONObject reply = AppServer.ok();
        reply.put("data", free);
        return reply;
    }

    /** getRecommendInterestedPeopleData: other accounts the caller does not follow yet, one page ("page" from 1). */
    private JSONObject recommendPeople(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> people = new ArrayList<>();
        for (JSONObject u : store.users()) {
            long other = u.getLongValue("userId");
            if (other != id && !friends.followsOf(id).contains(other)) {
                people.add(store.simpleUser(other));
            }
        }
        int page = (int) Math.max(1, p.getLong("page", 1));
        return list("data", new JSONArray(new ArrayList<>(people.subList(Math.min((page - 1) * 10, people.size()),
                Math.min(page * 10, people.size())))));
    }

    /** getHomePageInfo: the recommended feed, one page; no feeds are kept. */
    private JSONObject homePage(AppServer.Params p) {
        JSONObject page = new JSONObject();
        page.put("pageDatas", new JSONArray());
        page.put("totalCount", 0);
        JSONObject reply = AppServer.ok();
        reply.put("data", page);
        return reply;
    }

    /** reportUser: a signed-in caller's report of a user or content (ReportInfo's fields). */
    private synchronized JSONObject report(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (p.get("targetId") == null || p.get("targetType") == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "target required");
        }
        JSONObject report = new JSONObject();
        report.put("userId", id);
        report.put("targetId", p.get("targetId"));
        report.put("targetType", p.get("targetType"));
        report.put("content", p.get("content"));
        reports.add(report);
        return AppServer.ok();
    }

    /** favorite/addFavorite: the caller's favorite of "targetId" of "favoriteType"; the reply is its id. */
    private synchronized JSONObject addFavorite(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long target = p.getLong("targetId", -1);
        int type = (int) p.getLong("favoriteType", -1);
        if (target < 0 || type < 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "favoriteType and targetId required");
        }
        JSONObject f = favoriteOf(id, type, target);
        if (f == null) {
            f = new JSONObject();
            f.put("id", nextFavoriteId++);
            f.put("userId", id);
            f.put("favoritType", type);
            f.put("targetId", target);
            f.put("favoriteTime", System.currentTimeMillis());
            favorites.put(f.getLongValue("id"), f);
        }
        JSONObject reply = AppServer.ok();
        reply.put("favoriteId", f.getLongValue("id"));
        return reply;
    }

    /** The id of userId's favorite of target (of type), or 0. */
    synchronized long favoriteId(long userId, int type, long target) {
        JSONObject f = favoriteOf(userId, type, target);
        return f == null ? 0 : f.getLongValue("id");
    }

    /** Who keep target (of type) among their favorites, with the time each put it there, in that order. */
    synchronized Map<Long, Long> favoriters(int type, long target) {
        Map<Long, Long> users = new LinkedHashMap<>();
        for (JSONObject f : favorites.values()) {
            if (f.getIntValue("favoritType") == type && f.getLongValue("targetId") == target) {
                users.put(f.getLongValue("userId"), f.getLongValue("favoriteTime"));
            }
        }
        return users;
    }

    private JSONObject favoriteOf(long userId, int type, long target) {
        for (JSONObject f : favorites.values()) {
            if (f.getLongValue("userId") == userId && f.getIntValue("favoritType") == type && f.getLongValue("targetId") == target) {
                return f;
            }
        }
        return null;
    }

    /** favorite/deleteFavorite: the caller's favorites of "favoriteType" whose targets are in "targetId" (comma-separated). */
    private synchronized JSONObject deleteFavorite(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        int type = (int) p.getLong("favoriteType", -1);
        for (String target : String.valueOf(p.get("targetId")).split(",")) {
            JSONObject f = target.matches("\\d+") ? favoriteOf(id, type, Long.parseLong(target)) : null;
            if (f != null) {
                favorites.remove(f.getLongValue("id"));
            }
        }
        return AppServer.ok();
    }

    /** favorite/deleteFavoriteByIds: the caller's favorites among "favoriteIds" (comma-separated). */
    private synchronized JSONObject deleteFavoritesById(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        for (String favoriteId : String.valueOf(p.get("favoriteIds")).split(",")) {
            JSONObject f = favoriteId.matches("\\d+") ? favorites.get(Long.parseLong(favoriteId)) : null;
            if (f != null && f.getLongValue("userId") == id) {
                favorites.remove(f.getLongValue("id"));
            }
        }
        return AppServer.ok();
    }

    /** favorite/myFavoriteList: the caller's favorites of "favoriteType", newest first, one page (FavoriteBriefInfo's fields). */
    private synchronized JSONObject myFavorites(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        int type = (int) p.getLong("favoriteType", -1);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : favorites.values()) {
            if (f.getLongValue("userId") == id && (type <= 0 || f.getIntValue("favoritType") == type)) {
                JSONObject brief = (JSONObject) f.clone();
                brief.remove("userId");
                mine.add(0, brief);
            }
        }
        return list("favoriteBriefInfo", Store.page(mine, p));
    }
}
