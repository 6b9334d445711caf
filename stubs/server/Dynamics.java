/*
 * The dynamics area of the server replacement (see Store): the posts users publish (text, place,
 * topic and the files they uploaded; DynamicBaseInfo's fields), their praises and comments, which
 * the app sends over the long connection (D11, answered with D12: the new count and comment id),
 * and the lists and detail that read them back (DynamicInfo: baseInfo, extInfo, comments); the
 * topics (tags) users create and give their dynamics, the hot ones those most dynamics carry.
 * A picture reaches a dynamic only through f/upfileSync, which the app cannot send (see README).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

class Dynamics {

    private final Store store;
    private final Friends friends;
    private final Positions positions;
    /** The dynamics (DynamicBaseInfo's fields, plus userId and isAuto), by id. */
    private final Map<Long, JSONObject> dynamics = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> praisers = new LinkedHashMap<>();
    /** The comments (CommentInfo's fields, plus userId), oldest first. */
    private final List<JSONObject> comments = new ArrayList<>();
    /** The topics (TagInfo's tagName), by id. */
    private final Map<Long, String> tags = new LinkedHashMap<>();
    private long nextDynamicId = 1;
    private long nextCommentId = 1;
    private long nextTagId = 1;

    Dynamics(Store store, MessageSocket socket, Friends friends, Positions positions) {
        this.store = store;
        this.friends = friends;
        this.positions = positions;
        socket.on("D11", this::comment);
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("dynamic/createDynamic", this::create);
        r.put("dynamic/reqDynamicInfo", this::detail);
        r.put("dynamic/reqDynamicCommentList", this::commentList);
        r.put("dynamic/reqCustomerDynamicInfoList", p -> list(p, d -> d.getLongValue("userId") == p.getLong("customerId", -1)));
        r.put("dynamic/reqNewDynamicInfoList", p -> list(p, d -> true));
        r.put("dynamic/reqHotDynamicInfoList", this::hot);
        r.put("dynamic/reqFriendsDynamicInfoList", this::followed);
        r.put("dynamic/deleteDynamic", this::delete);
        r.put("dynamic/addTag", this::addTag);
        r.put("dynamic/hotTags", this::hotTags);
        r.put("dynamic/searchTag", this::searchTag);
    }

    /** dynamic/createDynamic: the caller's "dynamic" (text or files it uploaded), "isAuto"; the reply's dynamicId is its id. */
    private synchronized JSONObject create(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject d;
        try {
            d = JSON.parseObject(p.get("dynamic"));
        } catch (RuntimeException e) {
            d = null;
        }
        JSONArray files = d == null ? null : d.getJSONArray("files");
        if (d == null || (d.getString("text") == null || d.getString("text").trim().isEmpty()) && (files == null || files.isEmpty())) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "text or pictures required");
        }
        for (int i = 0; files != null && i < files.size(); i++) {
            if (store.fileOwner(files.getJSONObject(i).getLongValue("fileId")) != id) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "picture not uploaded");
            }
        }
        long dynamicId = nextDynamicId++;
        d.put("dynamicId", dynamicId);
        d.put("userId", id);
        d.put("isAuto", (int) p.getLong("isAuto", 0));
        JSONObject tag = d.getJSONObject("tagInfo");
        if (tag != null && tag.getString("tagName") != null && !tag.getString("tagName").trim().isEmpty()) {
            tag.put("id", tagId(tag.getString("tagName").trim()));
        }
        dynamics.put(dynamicId, d);
        praisers.put(dynamicId, new LinkedHashSet<>());
        JSONObject reply = AppServer.ok();
        reply.put("dynamicId", dynamicId);
        return reply;
    }

    private List<JSONObject> commentsOf(long dynamicId) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getLongValue("dataId") == dynamicId) {
                of.add(0, c);
            }
        }
        return of;
    }

    /** A comment as DynamicCommentInfo: its writer and the comment. */
    private JSONObject commentInfo(JSONObject c) {
        JSONObject info = (JSONObject) c.clone();
        info.remove("userId");
        JSONObject out = new JSONObject();
        out.put("commentUser", store.simpleUser(c.getLongValue("userId")));
        out.put("commentInfo", info);
        return out;
    }

    /** A dynamic as DynamicInfo for the caller, with its newest showComment comments. */
    private JSONObject info(JSONObject d, long caller, long showComment) {
        long id = d.getLongValue("dynamicId");
        JSONObject base = (JSONObject) d.clone();
        base.remove("userId");
        base.remove("isAuto");
        List<JSONObject> of = commentsOf(id);
        JSONObject ext = new JSONObject();
        ext.put("isZan", praisers.get(id).contains(caller) ? 1 : 0);
        ext.put("zanNum", praisers.get(id).size());
        ext.put("commentNum", of.size());
        ext.put("viewNum", 0);
        ext.put("picNum", d.getJSONArray("files") == null ? 0 : d.getJSONArray("files").size());
        ext.put("creater", store.simpleUser(d.getLongValue("userId")));
        ext.put("isAuto", d.getIntValue("isAuto"));
        ext.put("favorNum", 0);
        ext.put("favoriteId", 0);
        ext.put("targetStatus", 0);
        JSONArray shown = new JSONArray();
        for (JSONObject c : of.subList(0, (int) Math.min(of.size(), Math.max(0, showComment)))) {
            shown.add(commentInfo(c));
        }
        JSONArray zanUsers = new JSONArray();
        for (long u : praisers.get(id)) {
            zanUsers.add(store.simpleUser(u));
        }
        JSONObject info = new JSONObject();
        info.put("baseInfo", base);
        info.put("extInfo", ext);
        info.put("comments", shown);
        info.put("zanUsers", zanUsers);
        return info;
    }

    /** dynamic/reqDynamicInfo: "dynamic" is dynamic "dynamicId". */
    private synchronized JSONObject detail(AppServer.Params p) {
        JSONObject d = dynamics.get(p.getLong("dynamicId", -1));
        if (d == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such dynamic");
        }
        JSONObject reply = AppServer.ok();
        reply.put("dynamic", info(d, store.caller(p), 3));
        return reply;
    }

    /** dynamic/reqDynamicCommentList: "comments" of dynamic "dynamicId", newest first, one page; "total" all of them. */
    private synchronized JSONObject commentList(AppServer.Params p) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : commentsOf(p.getLong("dynamicId", -1))) {
            all.add(commentInfo(c));
        }
        JSONObject reply = AppServer.ok();
        reply.put("comments", Store.page(all, p));
        reply.put("total", all.size());
        return reply;
    }

    /** The dynamics that match, newest first, as DynamicInfo for the caller with "showComment" comments each. */
    synchronized List<JSONObject> infos(AppServer.Params p, Predicate<JSONObject> which) {
        long caller = store.caller(p);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : dynamics.values()) {
            if (which.test(d)) {
                found.add(0, info(d, caller, p.getLong("showComment", 0)));
            }
        }
        return found;
    }

    /** A page of the dynamics that match, under "dynamicInfos". */
    private JSONObject list(AppServer.Params p, Predicate<JSONObject> which) {
        JSONObject reply = AppServer.ok();
        reply.put("dynamicInfos", Store.page(infos(p, which), p));
        return reply;
    }

    /** dynamic/reqHotDynamicInfoList: every dynamic, the most praised and commented first. */
    private JSONObject hot(AppServer.Params p) {
        List<JSONObject> all = infos(p, d -> true);
        all.sort(Comparator.comparingInt((JSONObject i) -> -(i.getJSONObject("extInfo").getIntValue("zanNum")
                + i.getJSONObject("extInfo").getIntValue("commentNum"))));
        JSONObject reply = AppServer.ok();
        reply.put("dynamicInfos", Store.page(all, p));
        return reply;
    }

    /** dynamic/reqFriendsDynamicInfoList: the caller's dynamics and those of the users the caller follows. */
    private JSONObject followed(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        Set<Long> follows = friends.followsOf(id);
        return list(p, d -> d.getLongValue("userId") == id || follows.contains(d.getLongValue("userId")));
    }

    /** dynamic/deleteDynamic: removes the caller's own dynamics among "dynamicIds". */
    private synchronized JSONObject delete(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        for (String dynamicId : p.all("dynamicIds")) {
            JSONObject d = dynamics.get(Long.parseLong(dynamicId.trim()));
            if (d != null && d.getLongValue("userId") == id) {
                dynamics.remove(d.getLongValue("dynamicId"));
                comments.removeIf(c -> c.getLongValue("dataId") == d.getLongValue("dynamicId"));
            }
        }
        return AppServer.ok();
    }

    /**
     * D11: the sender praises (type 1, once) or comments (type 0, text required) dynamic
     * "dynamicId" (businessType 0); D12 carries the new praise or comment count and the new
     * comment's id. Those of a location picture (businessType 2) go to Positions.
     */
    private synchronized byte[] comment(MessageSocket.Packet request, long userId) {
        long dynamicId = request.in.getLong();
        JSONObject c = new JSONObject();
        c.put("commentId", request.in.getLong());
        c.put("type", request.in.get());
        c.put("commentContent", request.string());
        request.in.getLong();
        c.put("businessType", request.in.get());
        // dataId as sent (the dynamic or picture, which the first field names already)
        request.in.getLong();
        c.put("dataId", dynamicId);
        c.put("subType", request.in.get());
        if (c.getIntValue("businessType") == 2) {
            return positions.comment(request, c, userId);
        }
        Set<Long> praised = praisers.get(dynamicId);
        if (praised == null || c.getIntValue("businessType") != 0) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such dynamic");
        }
        if (c.getIntValue("type") == 1) {
            praised.add(userId);
            return request.reply(0, "", new MessageSocket.Out().putInt(praised.size()).putLong(0).bytes());
        }
        if (c.getString("commentContent").trim().isEmpty()) {
            return request.reply(Store.ERR_BAD_REQUEST, "comment text required");
        }
        long commentId = nextCommentId++;
        c.put("commentId", commentId);
        c.put("commentTime", System.currentTimeMillis());
        c.put("userId", userId);
        comments.add(c);
        return request.reply(0, "", new MessageSocket.Out().putInt(commentsOf(dynamicId).size()).putLong(commentId).bytes());
    }

    /** The id of the topic with this name, made when there is none. */
    private long tagId(String name) {
        for (Map.Entry<Long, String> t : tags.entrySet()) {
            if (t.getValue().equals(name)) {
                return t.getKey();
            }
        }
        tags.put(nextTagId, name);
        return nextTagId++;
    }

    private static JSONObject tagInfo(long id, String name) {
        JSONObject t = new JSONObject();
        t.put("id", id);
        t.put("tagName", name);
        return t;
    }

    /** dynamic/addTag: the caller's topic "tagName" (an existing one keeps its id); its "id". */
    private synchronized JSONObject addTag(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        String name = p.get("tagName");
        if (name == null || name.trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "topic name required");
        }
        JSONObject reply = AppServer.ok();
        reply.put("id", tagId(name.trim()));
        return reply;
    }

    /** dynamic/hotTags: a page of "tags", those most dynamics carry first (topics no dynamic carries are not hot). */
    private synchronized JSONObject hotTags(AppServer.Params p) {
        Map<Long, Integer> uses = new LinkedHashMap<>();
        for (JSONObject d : dynamics.values()) {
            JSONObject tag = d.getJSONObject("tagInfo");
            if (tag != null && tags.containsKey(tag.getLongValue("id"))) {
                uses.merge(tag.getLongValue("id"), 1, Integer::sum);
            }
        }
        List<Long> hot = new ArrayList<>(uses.keySet());
        hot.sort(Comparator.comparingInt((Long id) -> -uses.get(id)));
        List<JSONObject> found = new ArrayList<>();
        for (long id : hot) {
            found.add(tagInfo(id, tags.get(id)));
        }
        JSONObject reply = AppServer.ok();
        reply.put("tags", Store.page(found, p));
        return reply;
    }

    /** dynamic/searchTag: the "tags" whose name holds "tagName". */
    private synchronized JSONObject searchTag(AppServer.Params p) {
        String key = p.get("tagName") == null ? "" : p.get("tagName").trim();
        JSONArray found = new JSONArray();
        for (Map.Entry<Long, String> t : tags.entrySet()) {
            if (!key.isEmpty() && t.getValue().contains(key)) {
                found.add(tagInfo(t.getKey(), t.getValue()));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("tags", found);
        return reply;
    }
}
