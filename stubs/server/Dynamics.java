/*
 * The dynamics area of the server replacement (see Store): the posts users publish (text, place,
 * topic and the files they uploaded; DynamicBaseInfo's fields), their praises and comments, which
 * the app sends over the long connection (D11, answered with D12: the new count and comment id;
 * the dynamic's owner and the user a reply names are told with D13),
 * and the lists and detail that read them back (DynamicInfo: baseInfo, extInfo, comments), with
 * who praised a dynamic and who collected it (Profile's favorites of type 2) and when; the
 * topics (tags) users create and give their dynamics, the hot ones those most dynamics carry.
 * Around a place: the dynamics published near it (hot, or its videos newest first) and the users
 * who left one there (its visitors). Related content: the other dynamics of a dynamic's topic (or,
 * without a topic, of its author), and of those the videos, also by topic name or place.
 * Topics seen as subjects (TagSubject): each topic with its dynamics and the users who joined it,
 * and the text, picture and links the platform gives some of them (Store.addTagSubject).
 * A dynamic a signed-in user recommends (operateStatus) is in the recommended list; the music the
 * platform offers for videos comes in through Store.addMusic. A comment is deleted by its writer
 * or the owner of what it is on (dynamics here; track comments and location pictures' in their areas).
 * A signed-in caller's look at a dynamic's detail is kept among what they recently viewed (Profile.viewed).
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
    private final TrackFeedback trackFeedback;
    private final MessageSocket socket;
    /** The dynamics (DynamicBaseInfo's fields, plus userId and isAuto), by id. */
    private final Map<Long, JSONObject> dynamics = new LinkedHashMap<>();
    /** When each user last fetched the followed users' dynamics. */
    private final Map<Long, Long> feedFetched = new LinkedHashMap<>();
    /** Who praised each dynamic and when: by dynamic id, the praisers' ids and times. */
    private final Map<Long, Map<Long, Long>> praisers = new LinkedHashMap<>();
    /** The comments (CommentInfo's fields, plus userId), oldest first. */
    private final List<JSONObject> comments = new ArrayList<>();
    /** The topics (TagInfo's tagName), by id. */
    private final Map<Long, String> tags = new LinkedHashMap<>();
    /** What the platform tells of some topics (TagSubject's content, picId, url, artNum, artUrl, linkText), by topic id. */
    private final Map<Long, JSONObject> subjects = new LinkedHashMap<>();
    /** The recommended items ("sourceType:idOrUrl"), the latest recommended last. */
    private final Set<String> recommended = new LinkedHashSet<>();
    /** The platform's music for videos (MusicInfo's fields). */
    private final List<JSONObject> music = new ArrayList<>();
    private long nextDynamicId = 1;
    private long nextCommentId = 1;
    private long nextTagId = 1;
    private long nextMusicId = 1;

    Dynamics(Store store, MessageSocket socket, Friends friends, Positions positions, TrackFeedback trackFeedback) {
        this.store = store;
        this.friends = friends;
        this.positions = positions;
        this.trackFeedback = trackFeedback;
        this.socket = socket;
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
        r.put("dynamic/searchDynamic", this::search);
        r.put("dynamic/reqDynamicByTagTitle", this::byTopic);
        r.put("dynamic/reqTagSubjectInfoList", this::subjectList);
        r.put("dynamic/tagSubject", p -> subjectReply(tags.containsKey(p.getLong("id", -1)) ? p.getLong("id", -1) : -1));
        r.put("dynamic/tagSubjectByTitle", p -> subjectReply(topicId(p.get("title"))));
        r.put("dynamic/reqAroundDynamicInfoList", this::around);
        r.put("dynamic/reqAroundVisitorList", this::visitors);
        r.put("dynamic/relativeRecommend", this::relativeRecommend);
        r.put("dynamic/reqDynamicZanUserList", this::zanUsers);
        r.put("dynamic/reqDynamicUserList", this::praisersAndCollectors);
        r.put("dynamic/deleteComment", this::deleteComment);
        r.put("dynamic/obtainStatus", this::status);
        r.put("dynamic/operateStatus", this::operateStatus);
        r.put("dynamic/recommandDynamicList", p -> videos(p, "dynamicInfos",
                d -> recommended.contains("1:" + d.getLongValue("dynamicId")), null));
        r.put("dynamic/reqRelatedVideoDynamics", p -> videos(p, "data", related(p.getLong("dynamicId", -1)), null));
        r.put("dynamic/reqRelatedVDByTag", p -> videos(p, "data", d -> topicOf(d) != null && topicOf(d).contains(String.valueOf(p.get("tags"))), null));
        r.put("dynamic/reqRelatedVDByPos", p -> videos(p, "data", d -> site(d) != null,
                Comparator.comparingDouble(d -> kmFrom(d, Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon"))))));
        r.put("dynamic/reqDynamicPositonFiles", this::positionFiles);
        r.put("musicList", this::musicList);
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
        d.put("issueTime", System.currentTimeMillis());
        JSONObject tag = d.getJSONObject("tagInfo");
        if (tag != null && tag.getString("tagName") != null && !tag.getString("tagName").trim().isEmpty()) {
            tag.put("id", tagId(tag.getString("tagName").trim()));
        }
        dynamics.put(dynamicId, d);
        praisers.put(dynamicId, new LinkedHashMap<>());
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
        ext.put("isZan", praisers.get(id).containsKey(caller) ? 1 : 0);
        ext.put("zanNum", praisers.get(id).size());
        ext.put("commentNum", of.size());
        ext.put("viewNum", 0);
        ext.put("picNum", d.getJSONArray("files") == null ? 0 : d.getJSONArray("files").size());
        ext.put("creater", store.simpleUser(d.getLongValue("userId")));
        ext.put("isAuto", d.getIntValue("isAuto"));
        ext.put("favorNum", store.profile.favoriters(2, id).size());
        ext.put("favoriteId", store.profile.favoriteId(caller, 2, id));
        ext.put("targetStatus", 0);
        JSONArray shown = new JSONArray();
        for (JSONObject c : of.subList(0, (int) Math.min(of.size(), Math.max(0, showComment)))) {
            shown.add(commentInfo(c));
        }
        JSONArray zanUsers = new JSONArray();
        for (long u : praisers.get(id).keySet()) {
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
        long caller = store.caller(p);
        JSONObject reply = AppServer.ok();
        reply.put("dynamic", info(d, caller, 3));
        store.profile.viewed(caller, 4, d.getLongValue("dynamicId"), reply.get("dynamic"));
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

    /**
     * dynamic/searchDynamic: the dynamics whose text holds "key", of "dynamicType" (DynamicBaseInfo.type;
     * none: any), with "contentType" 1 a picture or 2 a video (0: any), newest first or, for
     * "sortType" 1, the most praised first (SearchDynamicView's menus).
     */
    private JSONObject search(AppServer.Params p) {
        long type = p.getLong("dynamicType", -1);
        long content = p.getLong("contentType", 0);
        List<JSONObject> found = infos(p, d -> String.valueOf(d.getString("text")).contains(String.valueOf(p.get("key")))
                && (type < 0 || d.getIntValue("type") == type)
                && (content == 0 || d.getJSONArray("files") != null && d.getJSONArray("files").stream()
                        .anyMatch(f -> (((JSONObject) f).getIntValue("fileType") == 2) == (content == 2))));
        if (p.getLong("sortType", 0) == 1) {
            found.sort(Comparator.comparingInt((JSONObject i) -> -i.getJSONObject("extInfo").getIntValue("zanNum")));
        }
        JSONObject reply = AppServer.ok();
        reply.put("dynamicInfos", Store.page(found, p));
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
        synchronized (this) {
            feedFetched.put(id, System.currentTimeMillis());
        }
        return list(p, d -> d.getLongValue("userId") == id || follows.contains(d.getLongValue("userId")));
    }

    /** Whether a user userId follows posted a dynamic since userId last fetched the followed users' dynamics (reqHasNew). */
    boolean hasUnread(long userId) {
        Set<Long> follows = friends.followsOf(userId);
        synchronized (this) {
            long seen = feedFetched.getOrDefault(userId, 0L);
            return dynamics.values().stream().anyMatch(d -> follows.contains(d.getLongValue("userId")) && d.getLongValue("issueTime") > seen);
        }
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
        Map<Long, Long> praised = praisers.get(dynamicId);
        if (praised == null || c.getIntValue("businessType") != 0) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such dynamic");
        }
        if (c.getIntValue("type") == 1) {
            if (praised.putIfAbsent(userId, System.currentTimeMillis()) == null) {
                c.put("commentTime", praised.get(userId));
                notice(dynamics.get(dynamicId).getLongValue("userId"), userId, dynamicId, c, "");
            }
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
        notice(dynamics.get(dynamicId).getLongValue("userId"), userId, dynamicId, c, "");
        return request.reply(0, "", new MessageSocket.Out().putInt(commentsOf(dynamicId).size()).putLong(commentId).bytes());
    }

    /** The user a reply's text names ("<@>userId_name</@>..."), or -1 when it is no reply. */
    static long repliedTo(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<@>(\\d+)_").matcher(String.valueOf(text));
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }

    /**
     * D13: tells the owner of what sender's praise or comment c (CommentInfo's fields; businessType
     * 0 a dynamic, 1 an article, 2 a location picture) is on, and the user a reply names, never the
     * sender: dataId, the sender (SimpleUserInfo), the comment, the article's title.
     */
    void notice(long owner, long sender, long dataId, JSONObject c, String title) {
        Set<Long> to = new LinkedHashSet<>(java.util.Arrays.asList(owner, repliedTo(c.getString("commentContent"))));
        to.remove(sender);
        for (long user : to) {
            if (store.user(user) != null) {
                socket.push(user, 'D', 13, new MessageSocket.Out().putLong(dataId).put(MessageSocket.simpleUser(store.user(sender)))
                        .putLong(c.getLongValue("commentId")).putByte(c.getIntValue("type")).putString(c.getString("commentContent"))
                        .putLong(c.getLongValue("commentTime")).putByte(c.getIntValue("businessType")).putLong(dataId)
                        .putByte(c.getIntValue("subType")).putString(title).bytes());
            }
        }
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

    /** The name of a dynamic's topic, or null. */
    private static String topicOf(JSONObject d) {
        JSONObject tag = d.getJSONObject("tagInfo");
        return tag == null || tag.getString("tagName") == null || tag.getString("tagName").trim().isEmpty() ? null : tag.getString("tagName").trim();
    }

    /** The id of the topic with this name, or -1. */
    private long topicId(String name) {
        for (Map.Entry<Long, String> t : tags.entrySet()) {
            if (t.getValue().equals(name)) {
                return t.getKey();
            }
        }
        return -1;
    }

    /** A topic as the platform describes it (TagSubject's fields; a title required); its id. */
    synchronized long addSubject(JSONObject subject) {
        long id = tagId(subject.getString("title").trim());
        subject.remove("title");
        subjects.put(id, subject);
        return id;
    }

    /** Topic id as TagSubject: the platform's words on it, its dynamics and the users who joined it (their pictures). */
    private JSONObject subject(long id) {
        JSONObject s = new JSONObject();
        s.putAll(subjects.getOrDefault(id, new JSONObject()));
        s.put("id", id);
        s.put("title", tags.get(id));
        Set<Long> joined = new LinkedHashSet<>();
        int num = 0;
        for (JSONObject d : dynamics.values()) {
            if (tags.get(id).equals(topicOf(d))) {
                num++;
                joined.add(d.getLongValue("userId"));
            }
        }
        JSONArray pictures = new JSONArray();
        for (long u : joined) {
            pictures.add(store.user(u).getLongValue("picId"));
        }
        s.put("dynamicNum", num);
        s.put("joinNum", joined.size());
        s.put("joinPicIds", pictures);
        return s;
    }

    /** Every topic as TagSubject. */
    synchronized List<JSONObject> subjects() {
        List<JSONObject> all = new ArrayList<>();
        for (long id : tags.keySet()) {
            all.add(subject(id));
        }
        return all;
    }

    /** dynamic/tagSubject, dynamic/tagSubjectByTitle: "subject" is the topic (by its id, or its name). */
    private synchronized JSONObject subjectReply(long id) {
        if (id < 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such topic");
        }
        JSONObject reply = AppServer.ok();
        reply.put("subject", subject(id));
        return reply;
    }

    /** dynamic/reqTagSubjectInfoList: a page of the topics whose name holds "keyword", as "tagSubject". */
    private synchronized JSONObject subjectList(AppServer.Params p) {
        String key = p.get("keyword") == null ? "" : p.get("keyword").trim();
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<Long, String> t : tags.entrySet()) {
            if (t.getValue().contains(key)) {
                found.add(subject(t.getKey()));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("tagSubject", Store.page(found, p));
        return reply;
    }

    /** The order of dynamics as DynamicInfo: the most praised first. */
    private static final Comparator<JSONObject> MOST_PRAISED = Comparator.comparingInt(
            (JSONObject i) -> -i.getJSONObject("extInfo").getIntValue("zanNum"));

    /** dynamic/reqDynamicByTagTitle: a page of the dynamics of topic "title", newest first (order 2) or the most praised first (order 1). */
    private JSONObject byTopic(AppServer.Params p) {
        List<JSONObject> found = infos(p, d -> String.valueOf(p.get("title")).trim().equals(topicOf(d)));
        if (p.getLong("order", 1) == 1) {
            found.sort(MOST_PRAISED);
        }
        JSONObject reply = AppServer.ok();
        reply.put("dynamicInfos", Store.page(found, p));
        return reply;
    }

    /** How far a dynamic's place is from (lat, lon), in km. */
    private static double kmFrom(JSONObject d, double lat, double lon) {
        JSONObject pos = site(d).getJSONObject("pos");
        double dx = (pos.getDoubleValue("longitude") - lon) * Math.cos(Math.toRadians(lat));
        double dy = pos.getDoubleValue("latitude") - lat;
        return Math.sqrt(dx * dx + dy * dy) * 111.2;
    }

    /** A dynamic's place (SiteInfo) when it has a position, else null. */
    private static JSONObject site(JSONObject d) {
        JSONObject site = d.getJSONObject("site");
        return site == null || site.getJSONObject("pos") == null ? null : site;
    }

    /** Whether a dynamic was published within NEAR_KM of "lat", "lon". */
    private static boolean near(JSONObject d, AppServer.Params p) {
        return site(d) != null && kmFrom(d, Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon"))) <= NEAR_KM;
    }

    /** How near to a place a dynamic counts as published there, in km. */
    private static final double NEAR_KM = 2;

    /**
     * dynamic/reqAroundDynamicInfoList: a page of the dynamics published near "lat", "lon" as
     * "data" (operateType 0 all of them, the most praised first; 1 the videos, newest first), "total" all of them.
     */
    private JSONObject around(AppServer.Params p) {
        boolean videos = p.getLong("operateType", 0) == 1;
        List<JSONObject> found = infos(p, d -> near(d, p) && (!videos || isVideo(d)));
        if (!videos) {
            found.sort(MOST_PRAISED);
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", Store.page(found, p));
        reply.put("total", found.size());
        return reply;
    }

    /** dynamic/reqAroundVisitorList: "data" is the users who published a dynamic near "lat", "lon" (AroundVisitorData), the latest visit first. */
    private synchronized JSONObject visitors(AppServer.Params p) {
        Map<Long, Long> visits = new LinkedHashMap<>();
        for (JSONObject d : dynamics.values()) {
            if (near(d, p)) {
                visits.merge(d.getLongValue("userId"), d.getLongValue("issueTime"), Math::max);
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<Long, Long> v : visits.entrySet()) {
            JSONObject visitor = new JSONObject();
            visitor.put("userId", v.getKey());
            visitor.put("userInfo", store.simpleUser(v.getKey()));
            visitor.put("visitTime", v.getValue());
            found.add(visitor);
        }
        found.sort(Comparator.comparingLong((JSONObject v) -> -v.getLongValue("visitTime")));
        JSONObject reply = AppServer.ok();
        reply.put("data", found);
        return reply;
    }

    /** The dynamics related to dynamic id: those of its topic, or without a topic those of its author; not itself. */
    private Predicate<JSONObject> related(long id) {
        JSONObject of = dynamics.get(id);
        return d -> of != null && d != of && (topicOf(of) != null ? topicOf(of).equals(topicOf(d))
                : d.getLongValue("userId") == of.getLongValue("userId"));
    }

    /** dynamic/relativeRecommend: a page of the dynamics related to "dynamicId" (RelativeInfo), as "recommends". */
    private JSONObject relativeRecommend(AppServer.Params p) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject i : infos(p, related(p.getLong("dynamicId", -1)))) {
            JSONObject base = i.getJSONObject("baseInfo");
            JSONArray files = base.getJSONArray("files");
            JSONObject r = new JSONObject();
            r.put("targetId", base.getLongValue("dynamicId"));
            r.put("userInfo", i.getJSONObject("extInfo").get("creater"));
            r.put("fileId", files == null || files.isEmpty() ? 0 : files.getJSONObject(0).getLongValue("fileId"));
            r.put("type", base.getIntValue("type"));
            r.put("num", i.getJSONObject("extInfo").getIntValue("zanNum"));
            r.put("name", base.getString("text"));
            r.put("isVideo", isVideo(base) ? 1 : 0);
            found.add(r);
        }
        JSONObject reply = AppServer.ok();
        reply.put("recommends", Store.page(found, p));
        return reply;
    }

    /** A general dynamic of one video file (DynamicBaseInfo.isVideo). */
    static boolean isVideo(JSONObject d) {
        JSONArray files = d.getJSONArray("files");
        return d.getIntValue("type") == 0 && files != null && files.size() == 1 && files.getJSONObject(0).getIntValue("fileType") == 2;
    }

    /** A page of the video dynamics that match under key (DynamicBaseInfo), newest first or in the order given. */
    private synchronized JSONObject videos(AppServer.Params p, String key, Predicate<JSONObject> which, Comparator<JSONObject> order) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : dynamics.values()) {
            if (isVideo(d) && which.test(d)) {
                found.add(0, d);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        List<JSONObject> bases = new ArrayList<>();
        for (JSONObject d : found) {
            bases.add(info(d, -1, 0).getJSONObject("baseInfo"));
        }
        JSONObject reply = AppServer.ok();
        reply.put(key, Store.page(bases, p));
        return reply;
    }

    /** dynamic/reqDynamicZanUserList: a page of the users who praised "dynamicId" (SimpleUserInfoExt), as "zanUsers"; "total". */
    private synchronized JSONObject zanUsers(AppServer.Params p) {
        List<JSONObject> all = new ArrayList<>();
        for (long u : praisers.getOrDefault(p.getLong("dynamicId", -1), new LinkedHashMap<>()).keySet()) {
            JSONObject user = new JSONObject();
            user.put("simpleUserInfo", store.simpleUser(u));
            all.add(user);
        }
        JSONObject reply = AppServer.ok();
        reply.put("zanUsers", Store.page(all, p));
        reply.put("total", all.size());
        return reply;
    }

    /**
     * dynamic/reqDynamicUserList: "data", a page of the users who praised (operateType 0) or
     * collected (1) dynamic "dynamicId" as SimpleUserData (the user, the time), the latest first;
     * "total" all of them.
     */
    private synchronized JSONObject praisersAndCollectors(AppServer.Params p) {
        long dynamicId = p.getLong("dynamicId", -1);
        long type = p.getLong("operateType", -1);
        if (!dynamics.containsKey(dynamicId)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such dynamic");
        }
        if (type != 0 && type != 1) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "operateType required");
        }
        List<JSONObject> all = new ArrayList<>();
        Map<Long, Long> users = type == 0 ? praisers.getOrDefault(dynamicId, new LinkedHashMap<>()) : store.profile.favoriters(2, dynamicId);
        for (Map.Entry<Long, Long> u : users.entrySet()) {
            JSONObject ext = new JSONObject();
            ext.put("simpleUserInfo", store.simpleUser(u.getKey()));
            JSONObject user = new JSONObject();
            user.put("simpleUserInfoExt", ext);
            user.put("time", u.getValue());
            all.add(0, user);
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", Store.page(all, p));
        reply.put("total", all.size());
        return reply;
    }

    /**
     * dynamic/deleteComment: comment "commentId" on "targetId" of "type" 2 (a dynamic), 3 (a
     * track) or 4 (a location picture) is deleted by its writer or the owner of what it is on;
     * the reply's commentId is the comment's.
     */
    private JSONObject deleteComment(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        long commentId = p.getLong("commentId", -1);
        long type = p.getLong("type", -1);
        boolean deleted = type == 2 ? deleteDynamicComment(commentId, p.getLong("targetId", -1), caller)
                : type == 3 ? trackFeedback.deleteComment(commentId, p.getLong("targetId", -1), caller)
                : type == 4 && positions.deleteComment(commentId, p.getLong("targetId", -1), caller);
        if (!deleted) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your comment");
        }
        JSONObject reply = AppServer.ok();
        reply.put("commentId", commentId);
        return reply;
    }

    private synchronized boolean deleteDynamicComment(long commentId, long dynamicId, long caller) {
        JSONObject d = dynamics.get(dynamicId);
        return d != null && comments.removeIf(c -> c.getLongValue("commentId") == commentId && c.getLongValue("dataId") == dynamicId
                && (c.getLongValue("userId") == caller || d.getLongValue("userId") == caller));
    }

    /** dynamic/obtainStatus: "status" of item "idOrUrl" of "sourceType" (1 a dynamic): [1] when recommended, else [0]. */
    private synchronized JSONObject status(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("status", new JSONArray(List.of(recommended.contains(p.get("sourceType") + ":" + p.get("idOrUrl")) ? 1 : 0)));
        return reply;
    }

    /** dynamic/operateStatus: a signed-in user recommends ("status" 2) item "idOrUrl" of "sourceType", or takes it back (1). */
    private synchronized JSONObject operateStatus(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        long status = p.getLong("status", -1);
        if ("1".equals(p.get("sourceType")) && !dynamics.containsKey(p.getLong("idOrUrl", -1)) || status != 1 && status != 2) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such dynamic");
        }
        String item = p.get("sourceType") + ":" + p.get("idOrUrl");
        recommended.remove(item);
        if (status == 2) {
            recommended.add(item);
        }
        return AppServer.ok();
    }

    /** dynamic/reqDynamicPositonFiles: a page of the location pictures dynamic "dynamicId" carries, as "positionFiles". */
    private synchronized JSONObject positionFiles(AppServer.Params p) {
        JSONObject d = dynamics.get(p.getLong("dynamicId", -1));
        JSONArray files = d == null || d.getJSONArray("positionFiles") == null ? new JSONArray() : d.getJSONArray("positionFiles");
        JSONObject reply = AppServer.ok();
        reply.put("positionFiles", Store.page(files, p));
        return reply;
    }

    /** A piece of music the platform offers for videos (MusicInfo: name, duration), its file kept; its id. */
    synchronized long addMusic(long fileId, String name, long duration) {
        JSONObject m = new JSONObject();
        m.put("id", nextMusicId++);
        m.put("name", name);
        m.put("fileId", fileId);
        m.put("duration", duration);
        music.add(m);
        return m.getLongValue("id");
    }

    /** musicList: a page of the platform's music, as "musicInfos". */
    private synchronized JSONObject musicList(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("musicInfos", Store.page(music, p));
        return reply;
    }
}
