/*
 * The find-a-buddy area of the server replacement (see Store): buddy activities as their creators
 * post them (buddyActivity/createBuddyActivity: a name, an introduction, pictures on the file
 * server, a destination city, topics), the companion list and a user's own lists, an activity's
 * detail as one viewer sees it, its members (joining, quitting), its comments and their replies,
 * and the creator closing it (state 1). Every reply is read strictly (HttpApi.kt's jsonParser), so
 * an activity goes out with BuddyActivityDto's fields only, a comment with BuddyActivityCommentDto's.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

class Buddies {

    /** The favorite type a buddy activity is kept under (FindABuddyDetailActivity's addFavorite(9, ...)). */
    static final int FAVORITE_TYPE = 9;
    static final String NO_ACTIVITY = "this buddy activity does not exist";

    private final Store store;
    /** The activities as written: id, creator, name, intro, picIds, provinceId, cityId, destinationProvinceId, destinationCityId, tags, createTime, state, browseCount. */
    private final Map<Long, JSONObject> activities = new LinkedHashMap<>();
    /** Each activity's members in the order they joined. */
    private final Map<Long, Set<Long>> members = new LinkedHashMap<>();
    /** The comments: id, activityId, userId, content, picId, commentId (the comment replied under, 0 none), replyUserId, createTime. */
    private final Map<Long, JSONObject> comments = new LinkedHashMap<>();
    private long nextId = 1;
    private long nextCommentId = 1;

    Buddies(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("buddyActivity/createBuddyActivity", this::create);
        r.put("buddyActivity/getBuddyActivityList", this::list);
        r.put("buddyActivity/getBuddyActivityMy", this::mine);
        r.put("buddyActivity/getBuddyActivityDetail", this::detail);
        r.put("buddyActivity/buddyActivityJoin", this::join);
        r.put("buddyActivity/buddyActivityQuit", this::quit);
        r.put("buddyActivity/buddyActivityClose", this::close);
        r.put("buddyActivity/addBuddyActivityComment", this::addComment);
        r.put("buddyActivity/getBuddyActivityCommentList", this::commentList);
        // the editors' topic collections (SpecialListActivity) are none kept here
        r.put("buddyActivity/getTopicList", p -> Outings.list("data", new JSONArray()));
    }

    /** A user as SimpleUserInfo, with the phone (the creator's member list shows it). */
    private JSONObject user(long userId) {
        JSONObject u = store.simpleUser(userId);
        u.put("phone", store.user(userId).getString("phone"));
        return u;
    }

    /** The activity as viewer sees it: BuddyActivityDto's fields. */
    private JSONObject dto(JSONObject a, long viewer) {
        long id = a.getLongValue("id");
        JSONObject d = new JSONObject();
        for (String key : new String[]{"id", "name", "intro", "provinceId", "cityId", "destinationProvinceId", "destinationCityId",
                "tags", "createTime", "state", "browseCount"}) {
            d.put(key, a.get(key));
        }
        d.put("simpleUserInfo", store.simpleUser(a.getLongValue("creator")));
        JSONArray files = new JSONArray();
        for (Object picId : a.getJSONArray("picIds")) {
            JSONObject file = new JSONObject();
            file.put("fileId", picId);
            files.add(file);
        }
        d.put("files", files);
        JSONArray memberList = new JSONArray();
        for (long member : members.get(id)) {
            JSONObject m = new JSONObject();
            m.put("simpleUserInfo", user(member));
            memberList.add(m);
        }
        d.put("memberList", memberList);
        d.put("signUpNum", memberList.size());
        d.put("hasJoin", members.get(id).contains(viewer) ? 1 : 0);
        d.put("commentNum", comments.values().stream().filter(c -> c.getLongValue("activityId") == id).count());
        d.put("collectId", store.profile.favoriteId(viewer, FAVORITE_TYPE, id));
        d.put("collectNum", store.users().stream()
                .filter(u -> store.profile.favoriteId(u.getLongValue("userId"), FAVORITE_TYPE, id) > 0).count());
        return d;
    }

    private JSONObject page(Predicate<JSONObject> test, AppServer.Params p, long viewer) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : activities.values()) {
            if (test.test(a)) {
                found.add(0, dto(a, viewer));
            }
        }
        return Outings.list("data", Store.page(found, p));
    }

    /**
     * buddyActivity/createBuddyActivity: "activity" (BuddyActivityCreateDto) of the signed-in
     * caller: a new one, or (its id) the caller's own changed. A name, an introduction, a picture
     * and a destination city are required.
     */
    private synchronized JSONObject create(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject form = JSON.parseObject(p.get("activity"));
        if (form == null || form.getString("name") == null || form.getString("name").trim().isEmpty()
                || form.getString("intro") == null || form.getString("intro").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a name and an introduction are required");
        }
        if (form.getJSONArray("picIds") == null || form.getJSONArray("picIds").isEmpty() || form.getLongValue("destinationCityId") <= 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a picture and a destination are required");
        }
        JSONObject a = activities.get(form.getLongValue("id"));
        if (a != null && a.getLongValue("creator") != caller) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your buddy activity");
        }
        if (a == null) {
            a = new JSONObject();
            a.put("id", nextId++);
            a.put("creator", caller);
            a.put("createTime", System.currentTimeMillis());
            a.put("state", 0);
            a.put("browseCount", 0);
            activities.put(a.getLongValue("id"), a);
            members.put(a.getLongValue("id"), new LinkedHashSet<>());
        }
        for (String key : new String[]{"name", "intro", "picIds", "destinationProvinceId", "destinationCityId", "tags"}) {
            a.put(key, form.get(key));
        }
        // the app sends no place of its own for an activity: it is the destination's
        a.put("provinceId", form.getLongValue("provinceId") > 0 ? form.getLongValue("provinceId") : form.getLongValue("destinationProvinceId"));
        a.put("cityId", form.getLongValue("cityId") > 0 ? form.getLongValue("cityId") : form.getLongValue("destinationCityId"));
        return AppServer.ok();
    }

    private static boolean matches(long wanted, long value) {
        return wanted <= 0 || wanted == value;
    }

    /**
     * buddyActivity/getBuddyActivityList: the open activities whose name or introduction holds
     * "keyword", of the place "provinceId"/"cityId" and going to "endProvinceId"/"endCityId" (0: any),
     * newest first, one page.
     */
    private synchronized JSONObject list(AppServer.Params p) {
        String key = p.get("keyword") == null ? "" : p.get("keyword").trim();
        return page(a -> a.getIntValue("state") == 0
                && (a.getString("name").contains(key) || a.getString("intro").contains(key))
                && matches(p.getLong("provinceId", 0), a.getLongValue("provinceId")) && matches(p.getLong("cityId", 0), a.getLongValue("cityId"))
                && matches(p.getLong("endProvinceId", 0), a.getLongValue("destinationProvinceId"))
                && matches(p.getLong("endCityId", 0), a.getLongValue("destinationCityId")), p, store.caller(p));
    }

    /**
     * buddyActivity/getBuddyActivityMy: the activities "userId" (0: the caller) started (type 0) or
     * joined (else), one page. Its own userId replaces the common one, so the caller is p_userId's session.
     */
    private synchronized JSONObject mine(AppServer.Params p) {
        long caller = store.commonCaller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        long owner = p.getLong("userId", 0) > 0 ? p.getLong("userId", 0) : caller;
        boolean started = p.getLong("type", 0) == 0;
        return page(a -> started ? a.getLongValue("creator") == owner : members.get(a.getLongValue("id")).contains(owner), p, caller);
    }

    /** buddyActivity/getBuddyActivityDetail: "data" is activity "id" as the caller sees it; another's look counts as a view. */
    private synchronized JSONObject detail(AppServer.Params p) {
        long caller = store.caller(p);
        JSONObject a = activities.get(p.getLong("id", -1));
        if (a == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, NO_ACTIVITY);
        }
        if (a.getLongValue("creator") != caller) {
            a.put("browseCount", a.getIntValue("browseCount") + 1);
        }
        return Outings.list("data", dto(a, caller));
    }

    /** The reply to a change: done, or refused for the reason given. */
    private static JSONObject done(String refused) {
        return refused == null ? AppServer.ok() : AppServer.fail(Store.ERR_BAD_REQUEST, refused);
    }

    /** buddyActivity/buddyActivityJoin: the caller joins open activity "id" (not the creator's own, not twice). */
    private synchronized JSONObject join(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject a = activities.get(p.getLong("id", -1));
        return done(a == null ? NO_ACTIVITY : a.getIntValue("state") != 0 ? "this buddy activity is closed"
                : a.getLongValue("creator") == caller ? "you started this buddy activity"
                : members.get(a.getLongValue("id")).add(caller) ? null : "you have joined already");
    }

    /** buddyActivity/buddyActivityQuit: the caller leaves activity "id". */
    private synchronized JSONObject quit(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        Set<Long> joined = members.get(p.getLong("id", -1));
        return done(joined == null ? NO_ACTIVITY : joined.remove(caller) ? null : "you have not joined");
    }

    /** buddyActivity/buddyActivityClose: the creator closes activity "id" (state 1). */
    private synchronized JSONObject close(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject a = activities.get(p.getLong("id", -1));
        if (a != null && a.getLongValue("creator") == caller) {
            a.put("state", 1);
        }
        return done(a == null ? NO_ACTIVITY : a.getLongValue("creator") != caller ? "only its creator closes a buddy activity" : null);
    }

    /**
     * buddyActivity/addBuddyActivityComment: the caller's comment ("content", a picture "picId")
     * on activity "id", or with "commentId" a reply under that comment to "replyUserId".
     */
    private synchronized JSONObject addComment(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        if (!activities.containsKey(p.getLong("id", -1))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, NO_ACTIVITY);
        }
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "content required");
        }
        long under = p.getLong("commentId", 0);
        if (under > 0 && !comments.containsKey(under)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such comment");
        }
        JSONObject c = new JSONObject();
        c.put("id", nextCommentId++);
        c.put("activityId", p.getLong("id", -1));
        c.put("userId", caller);
        c.put("content", p.get("content"));
        c.put("picId", p.getLong("picId", 0));
        c.put("commentId", under);
        c.put("replyUserId", p.getLong("replyUserId", 0));
        c.put("createTime", System.currentTimeMillis());
        comments.put(c.getLongValue("id"), c);
        return AppServer.ok();
    }

    /** A comment as BuddyActivityCommentDto. */
    private JSONObject commentDto(JSONObject c) {
        JSONObject d = new JSONObject();
        d.put("id", c.getLongValue("id"));
        d.put("simpleUserInfo", store.simpleUser(c.getLongValue("userId")));
        if (c.getLongValue("replyUserId") > 0) {
            d.put("replayUserInfo", store.simpleUser(c.getLongValue("replyUserId")));
        }
        d.put("content", c.getString("content"));
        d.put("picId", c.getLongValue("picId"));
        d.put("createTime", c.getLongValue("createTime"));
        return d;
    }

    private List<JSONObject> repliesOf(long commentId, long after) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.getLongValue("commentId") == commentId && c.getLongValue("id") > after) {
                found.add(commentDto(c));
            }
        }
        return found;
    }

    /**
     * buddyActivity/getBuddyActivityCommentList: "data" is the comments on activity "id", newest
     * first, each with its first reply and reply count; with "commentId", the replies under it after
     * "firstReplyId". One page.
     */
    private synchronized JSONObject commentList(AppServer.Params p) {
        long activityId = p.getLong("id", -1);
        long under = p.getLong("commentId", 0);
        if (under > 0) {
            return Outings.list("data", Store.page(repliesOf(under, p.getLong("firstReplyId", 0)), p));
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.getLongValue("activityId") == activityId && c.getLongValue("commentId") == 0) {
                JSONObject d = commentDto(c);
                List<JSONObject> replies = repliesOf(c.getLongValue("id"), 0);
                d.put("replayList", new JSONArray(new ArrayList<>(replies.subList(0, Math.min(1, replies.size())))));
                d.put("replayCount", replies.size());
                found.add(0, d);
            }
        }
        return Outings.list("data", Store.page(found, p));
    }
}
