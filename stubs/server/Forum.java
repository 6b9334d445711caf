/*
 * The forum area of the server replacement (see Store): articles (a title, a type and category,
 * text contents, praisers) with their comments and replies, as the forum list, an article's
 * detail and its comment dialog read and write them. The app writes no news article itself (its
 * editors publish them), so they come in through Store.addArticle.
 * Users write travel articles and topics on the post editor (article/createTravelArticle: a
 * TravelArticleInfo; a title required; the author's own article updated in place), each save kept
 * as a version (its history: time, terminal, text length, pictures); the tracks an article names
 * list it (gtrackArticles); a user who has published nothing yet is told that a first article is
 * reviewed (communityArticle/isNotOpen answers ERR_FIRST_ARTICLE). The plates an article is filed
 * under are the platform's (Store.addPlates). The published articles are what the platform
 * recommends (article/recommandArticleList); a view is counted when the detail reports it
 * (addViewActivity). A reward to an article's author is ordered unpaid, as the payment stand-in
 * leaves every order: no reward is ever paid here. A user-written article's author is told of its
 * comments and praises (D13, businessType 1). A signed-in caller's look at an article is kept among
 * what they recently viewed (Profile.viewed).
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

class Forum {

    /** communityArticle/isNotOpen's answer to a user whose first article is still to come. */
    static final int ERR_FIRST_ARTICLE = 1;
    /** A travel article's status once published (0 is a draft kept in the cloud). */
    private static final int PUBLISHED = 1;
    /** The terminals the common parameter p_terminalType names (TerminalType's values). */
    private static final String[] TERMINALS = {"", "MTK", "Android", "iPhone", "Server", "Tracker"};

    private final Store store;
    /** The articles: articleId, authorId, title, articleType, categoryId, text, createTime, viewCount, by id. */
    private final Map<Long, JSONObject> articles = new LinkedHashMap<>();
    /** When each user last fetched an article list. */
    private final Map<Long, Long> listFetched = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> praisers = new LinkedHashMap<>();
    /** The comments: id, articleId, userId, content, quoteId (the comment answered, 0 none), time, by id. */
    private final Map<Long, JSONObject> comments = new LinkedHashMap<>();
    /** The saved versions of the users' articles (HistoryArticleInfo's fields), oldest first. */
    private final List<JSONObject> versions = new ArrayList<>();
    /** The platform's plates (TravelPlate's fields, with their childPlates) by travel type. */
    private final Map<Long, JSONArray> plates = new LinkedHashMap<>();
    /** The reward orders (the user, the article, the money in yuan, status 0 unpaid), by number. */
    private final Map<String, JSONObject> rewards = new LinkedHashMap<>();
    private long nextArticleId = 1;
    private long nextCommentId = 1;

    Forum(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("article/queryArticleList", this::list);
        r.put("article/communityArticleAD", this::ads);
        r.put("article/queryTravelArticle", this::detail);
        r.put("article/queryArticleCommentList", this::commentList);
        r.put("article/addArticleComment", this::addComment);
        r.put("article/deleteArticleComment", this::deleteComment);
        r.put("article/addArticleZan", p -> praise(p, true));
        r.put("article/delCommunityPraise", p -> praise(p, false));
        r.put("article/createTravelArticle", this::write);
        r.put("communityArticle/isNotOpen", this::firstArticle);
        r.put("article/queryPlates", this::plates);
        r.put("article/queryArticleHistory", this::history);
        r.put("gtrackArticles", this::ofTrack);
        r.put("article/searchCommunityList", this::search);
        r.put("article/recommandArticleList", this::recommended);
        r.put("addViewActivity", this::viewed);
        r.put("article/queryArticleRewardOrder", this::rewardOrder);
    }

    synchronized long add(long authorId, String title, int articleType, int categoryId, String text) {
        JSONObject a = new JSONObject();
        long id = nextArticleId++;
        a.put("articleId", id);
        a.put("authorId", authorId);
        a.put("title", title);
        a.put("articleType", articleType);
        a.put("categoryId", categoryId);
        a.put("text", text);
        a.put("createTime", System.currentTimeMillis());
        a.put("viewCount", 0);
        articles.put(id, a);
        praisers.put(id, new LinkedHashSet<>());
        return id;
    }

    /** The articles that pass the test, newest first, as the forum list shows them (CommunityArticleBase). */
    synchronized List<JSONObject> find(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : articles.values()) {
            if (test.test(a)) {
                found.add(0, listItem(a));
            }
        }
        return found;
    }

    private List<JSONObject> commentsOf(long articleId) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.getLongValue("articleId") == articleId) {
                of.add(c);
            }
        }
        return of;
    }

    /**
     * article/queryArticleList: "data" is the articles of "articleType" and "categoryId" (and
     * "userId" when > 0), newest first, as CommunityArticleBase (the forum list). Without an
     * articleType (my posts) "articles" is the caller's own, as TravelArticleBaseInfo.
     */
    private synchronized JSONObject list(AppServer.Params p) {
        List<JSONObject> found = new ArrayList<>();
        boolean mine = p.get("articleType") == null;
        long caller = store.caller(p);
        if (mine && caller < 0) {
            return Store.notSignedIn();
        }
        long userId = mine ? caller : p.getLong("userId", 0);
        if (!mine && caller > 0) {
            listFetched.put(caller, System.currentTimeMillis());
        }
        for (JSONObject a : articles.values()) {
            if ((userId <= 0 || a.getLongValue("authorId") == userId) && (mine
                    || a.getLongValue("articleType") == p.getLong("articleType", 0) && a.getLongValue("categoryId") == p.getLong("categoryId", 0))) {
                found.add(0, mine ? baseInfo(a) : listItem(a));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put(mine ? "articles" : "data", Store.page(found, p));
        return reply;
    }

    /** Whether another user wrote an article since userId last fetched an article list (reqHasNew). */
    synchronized boolean hasNew(long userId) {
        long seen = listFetched.getOrDefault(userId, 0L);
        return articles.values().stream().anyMatch(a -> a.getLongValue("authorId") != userId && a.getLongValue("createTime") > seen);
    }

    private JSONObject listItem(JSONObject a) {
        long id = a.getLongValue("articleId");
        JSONObject author = store.user(a.getLongValue("authorId"));
        JSONObject user = new JSONObject();
        user.put("userId", author.getLongValue("userId"));
        user.put("username", author.getString("userName"));
        user.put("nickname", author.getString("nickName"));
        user.put("picId", author.getLongValue("picId"));
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("title", a.getString("title"));
        item.put("article_type", a.getIntValue("articleType"));
        item.put("category_id", a.getString("categoryId"));
        item.put("create_time", a.getLongValue("createTime"));
        item.put("click_count", a.getIntValue("viewCount"));
        item.put("praise_count", praisers.get(id).size());
        item.put("comment_count", commentsOf(id).size());
        item.put("textContent", a.getString("text"));
        item.put("picIds", new JSONArray());
        item.put("user", user);
        return item;
    }

    private JSONObject baseInfo(JSONObject a) {
        long id = a.getLongValue("articleId");
        JSONObject base = new JSONObject();
        base.put("articleId", id);
        base.put("title", a.getString("title"));
        base.put("type", a.getIntValue("articleType"));
        base.put("createTime", a.getLongValue("createTime"));
        base.put("updateTime", a.getLongValue("createTime"));
        base.put("author", store.simpleUser(a.getLongValue("authorId")));
        base.put("viewCount", a.getLongValue("viewCount"));
        base.put("zanCount", praisers.get(id).size());
        base.put("replyCount", commentsOf(id).size());
        base.put("isLock", 0);
        if (a.containsKey("base")) {
            base.putAll(a.getJSONObject("base"));
            base.put("updateTime", a.getLongValue("updateTime"));
        }
        return base;
    }

    /** article/communityArticleAD: the forum's advertisements; none are kept. */
    private JSONObject ads(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("ads", new JSONArray());
        return reply;
    }

    /** article/queryTravelArticle: "travelArticleInfo" is the article "articleId". */
    private synchronized JSONObject detail(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject a = articles.get(p.getLong("articleId", -1));
        if (a == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such article");
        }
        JSONObject text = new JSONObject();
        text.put("text", a.getString("text"));
        JSONObject info = new JSONObject();
        info.put("baseInfo", baseInfo(a));
        info.put("contents", a.containsKey("contents") ? a.getJSONArray("contents") : new JSONArray(List.of(text)));
        info.put("isPraise", praisers.get(a.getLongValue("articleId")).contains(caller) ? 1 : 0);
        info.put("isCollection", 0);
        store.profile.viewed(caller, 5, a.getLongValue("articleId"), info).put("articleType", a.getIntValue("articleType"));
        JSONObject reply = AppServer.ok();
        reply.put("travelArticleInfo", info);
        return reply;
    }

    private JSONObject commentUser(long userId) {
        JSONObject u = store.user(userId);
        JSONObject user = new JSONObject();
        user.put("id", userId);
        user.put("username", u.getString("userName"));
        user.put("nickname", u.getString("nickName"));
        user.put("pic_id", u.getLongValue("picId"));
        return user;
    }

    private JSONObject comment(JSONObject c) {
        JSONObject out = new JSONObject();
        out.put("id", c.getLongValue("id"));
        out.put("user", commentUser(c.getLongValue("userId")));
        out.put("content", c.getString("content"));
        out.put("publish_time", c.getLongValue("time"));
        out.put("quote_id", c.getLongValue("quoteId"));
        out.put("isdeleted", 0);
        JSONObject quoted = comments.get(c.getLongValue("quoteId"));
        if (quoted != null) {
            out.put("otherUser", commentUser(quoted.getLongValue("userId")));
        }
        return out;
    }

    /**
     * article/queryArticleCommentList: "data" is the article's comments answering no other, oldest
     * first, each with the comments that answer it (communityComments).
     */
    private synchronized JSONObject commentList(AppServer.Params p) {
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject c : commentsOf(p.getLong("articleId", -1))) {
            if (c.getLongValue("quoteId") == 0) {
                JSONObject item = comment(c);
                JSONArray replies = new JSONArray();
                for (JSONObject r : comments.values()) {
                    if (r.getLongValue("quoteId") == c.getLongValue("id")) {
                        replies.add(comment(r));
                    }
                }
                item.put("communityComments", replies);
                top.add(item);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", Store.page(top, p));
        return reply;
    }

    /** article/addArticleComment: the caller's "content" on "articleId" (answering "replyId" when given). */
    private synchronized JSONObject addComment(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        long articleId = p.getLong("articleId", -1);
        String content = p.get("content");
        long replyId = p.getLong("replyId", 0);
        if (!articles.containsKey(articleId) || content == null || content.trim().isEmpty()
                || replyId != 0 && !comments.containsKey(replyId)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "article and comment text required");
        }
        JSONObject c = new JSONObject();
        long id = nextCommentId++;
        c.put("id", id);
        c.put("articleId", articleId);
        c.put("userId", caller);
        c.put("content", content);
        c.put("quoteId", replyId);
        c.put("time", System.currentTimeMillis());
        comments.put(id, c);
        tellAuthor(articleId, caller, new JSONObject().fluentPut("commentId", id).fluentPut("type", 0).fluentPut("commentContent", content)
                .fluentPut("commentTime", c.getLongValue("time")).fluentPut("businessType", 1));
        JSONObject info = new JSONObject();
        info.put("commentId", id);
        info.put("rewardNum", 0);
        JSONObject reply = AppServer.ok();
        reply.put("replayInfo", info);
        return reply;
    }

    /** The author of a user-written article is told of sender's comment or praise c (D13, with its title). */
    private void tellAuthor(long articleId, long sender, JSONObject c) {
        store.dynamics.notice(articles.get(articleId).getLongValue("authorId"), sender, articleId, c, articles.get(articleId).getString("title"));
    }

    /** article/deleteArticleComment: the caller's own comment "commentId" is removed. */
    private synchronized JSONObject deleteComment(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject c = comments.get(p.getLong("commentId", -1));
        if (c == null || c.getLongValue("userId") != caller) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your comment");
        }
        comments.remove(c.getLongValue("id"));
        return AppServer.ok();
    }

    /** article/addArticleZan, article/delCommunityPraise: the caller praises "articleId", or takes it back. */
    private synchronized JSONObject praise(AppServer.Params p, boolean add) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        Set<Long> of = praisers.get(p.getLong("articleId", -1));
        if (of == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such article");
        }
        if (add) {
            if (of.add(caller)) {
                tellAuthor(p.getLong("articleId", -1), caller, new JSONObject().fluentPut("type", 1)
                        .fluentPut("commentTime", System.currentTimeMillis()).fluentPut("businessType", 1));
            }
        } else {
            of.remove(caller);
        }
        return AppServer.ok();
    }

    /** The platform's plates of a travel type (TravelPlate's fields, each with its childPlates). */
    synchronized void addPlates(long travelType, JSONArray of) {
        plates.put(travelType, of);
    }

    /** article/queryPlates: the plates of "travelType", as "plates". */
    private synchronized JSONObject plates(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("plates", plates.getOrDefault(p.getLong("travelType", -1), new JSONArray()));
        return reply;
    }

    /** communityArticle/isNotOpen: ERR_FIRST_ARTICLE while the caller has published no article, else 0. */
    private synchronized JSONObject firstArticle(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        for (JSONObject a : articles.values()) {
            if (a.getLongValue("authorId") == caller) {
                return AppServer.ok();
            }
        }
        return AppServer.fail(ERR_FIRST_ARTICLE, "a first article is reviewed before others see it");
    }

    /**
     * article/createTravelArticle: the caller's "article" (TravelArticleInfo; its baseInfo's title
     * required), new or (baseInfo.articleId) the caller's own updated; each save is a version of
     * it. The reply's articleId is its id.
     */
    private synchronized JSONObject write(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject info;
        try {
            info = JSON.parseObject(p.get("article"));
        } catch (RuntimeException e) {
            info = null;
        }
        JSONObject base = info == null ? null : info.getJSONObject("baseInfo");
        if (base == null || base.getString("title") == null || base.getString("title").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "a title required");
        }
        JSONObject a = articles.get(base.getLongValue("articleId"));
        if (base.getLongValue("articleId") > 0 && (a == null || a.getLongValue("authorId") != caller)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your article");
        }
        if (a == null) {
            a = articles.get(add(caller, base.getString("title").trim(), base.getIntValue("type"), 0, ""));
        }
        // the fields of the writer's contents an article keeps, as TravelContent declares them
        JSONArray written = info.getJSONArray("contents") == null ? new JSONArray() : info.getJSONArray("contents");
        JSONArray contents = new JSONArray();
        StringBuilder text = new StringBuilder();
        int pictures = 0;
        for (int i = 0; i < written.size(); i++) {
            JSONObject content = only(written.getJSONObject(i), "text", "paragraph", "descriptStr", "scenicName", "goodsDetail", "route");
            JSONObject file = only(written.getJSONObject(i).getJSONObject("fileInfo"), "fileId", "fileType", "width", "height");
            content.put("fileInfo", file);
            contents.add(content);
            text.append(content.getString("text") == null ? "" : content.getString("text"));
            pictures += file != null && file.getIntValue("fileType") == 0 ? 1 : 0;
        }
        // the fields of the writer's baseInfo an article keeps, as TravelArticleBaseInfo declares them
        JSONObject kept = only(base, "status", "cityId", "isopen_reward", "trackIds", "activityId");
        kept.put("plate", only(base.getJSONObject("plate"), "id", "name"));
        kept.put("cover", only(base.getJSONObject("cover"), "fileId", "fileType", "width", "height"));
        kept.put("bgMusic", only(base.getJSONObject("bgMusic"), "id", "name", "fileId", "duration"));
        JSONArray tags = new JSONArray();
        for (int i = 0; base.getJSONArray("tags") != null && i < base.getJSONArray("tags").size(); i++) {
            tags.add(only(base.getJSONArray("tags").getJSONObject(i), "id", "tagName"));
        }
        kept.put("tags", tags);
        a.put("title", base.getString("title").trim());
        a.put("text", text.toString());
        a.put("base", kept);
        a.put("contents", contents);
        a.put("updateTime", System.currentTimeMillis());
        JSONObject version = new JSONObject();
        version.put("id", versions.size() + 1);
        version.put("article_id", a.getLongValue("articleId"));
        version.put("create_time", a.getLongValue("updateTime"));
        version.put("device_name", TERMINALS[(int) Math.min(Math.max(p.getLong("p_terminalType", 0), 0), TERMINALS.length - 1)]);
        version.put("content_length", text.length());
        version.put("img_count", pictures);
        versions.add(version);
        JSONObject reply = AppServer.ok();
        reply.put("articleId", a.getLongValue("articleId"));
        return reply;
    }

    /** The given keys of o that it has (null for no o). */
    private static JSONObject only(JSONObject o, String... keys) {
        if (o == null) {
            return null;
        }
        JSONObject kept = new JSONObject();
        for (String key : keys) {
            if (o.containsKey(key)) {
                kept.put(key, o.get(key));
            }
        }
        return kept;
    }

    /** article/queryArticleHistory: the saved versions of the caller's article "articleId", newest first, as "histories". */
    private synchronized JSONObject history(AppServer.Params p) {
        JSONObject a = articles.get(p.getLong("articleId", -1));
        if (a == null || a.getLongValue("authorId") != store.caller(p)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your article");
        }
        JSONArray of = new JSONArray();
        for (JSONObject v : versions) {
            if (v.getLongValue("article_id") == a.getLongValue("articleId")) {
                of.add(0, v);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("histories", of);
        return reply;
    }

    /** gtrackArticles: a page of the published articles that name track "trackId" (baseInfo.trackIds), newest first, as "articleInfos"; "count" all of them. */
    private synchronized JSONObject ofTrack(AppServer.Params p) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : published()) {
            JSONArray trackIds = a.getJSONObject("base").getJSONArray("trackIds");
            if (trackIds != null && trackIds.toJavaList(Long.class).contains(p.getLong("trackId", -1))) {
                found.add(baseInfo(a));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("articleInfos", Store.page(found, p));
        reply.put("count", found.size());
        return reply;
    }

    /** article/searchCommunityList: a page of the articles whose title holds "keyword", newest first, as "articles". */
    private synchronized JSONObject search(AppServer.Params p) {
        String key = p.get("keyword") == null ? "" : p.get("keyword").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : articles.values()) {
            if (!key.isEmpty() && a.getString("title").contains(key)) {
                found.add(0, baseInfo(a));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("articles", Store.page(found, p));
        return reply;
    }

    /** The published articles (status 1), newest first. */
    private List<JSONObject> published() {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : articles.values()) {
            if (isPublished(a)) {
                found.add(0, a);
            }
        }
        return found;
    }

    /** Whether an article is a published travel article. */
    static boolean isPublished(JSONObject a) {
        return a.getJSONObject("base") != null && a.getJSONObject("base").getIntValue("status") == PUBLISHED;
    }

    /** Article articleId as ArticleInfoExt: the article as subType 3, its author and title. */
    synchronized JSONObject articleInfoExt(long articleId) {
        JSONObject a = articles.get(articleId);
        JSONObject info = new JSONObject();
        info.put("id", articleId);
        info.put("content", a.getString("text"));
        info.put("userId", a.getLongValue("authorId"));
        info.put("praiseNum", praisers.get(articleId).size());
        info.put("commentNum", commentsOf(articleId).size());
        info.put("browseNum", a.getIntValue("viewCount"));
        info.put("subType", 3);
        JSONObject item = new JSONObject();
        item.put("articleInfo", info);
        item.put("user", store.simpleUser(a.getLongValue("authorId")));
        item.put("title", a.getString("title"));
        return item;
    }

    /**
     * article/recommandArticleList: a page of the published articles, newest first, as
     * "articleInfos" (ArticleInfoExt: the article as subType 3, its author and title).
     */
    private synchronized JSONObject recommended(AppServer.Params p) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : published()) {
            found.add(articleInfoExt(a.getLongValue("articleId")));
        }
        JSONObject reply = AppServer.ok();
        reply.put("articleInfos", Store.page(found, p));
        return reply;
    }

    /** addViewActivity: a view of article "targetId" ("type" 2) reported by its detail; one more view. */
    private synchronized JSONObject viewed(AppServer.Params p) {
        JSONObject a = articles.get(p.getLong("targetId", -1));
        if (a == null || p.getLong("type", 0) != 2) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such article");
        }
        a.put("viewCount", a.getIntValue("viewCount") + 1);
        return AppServer.ok();
    }

    /**
     * article/queryArticleRewardOrder: an order of a reward of "money" yuan (more than 0) to the
     * author of article "articleId" for the caller, created unpaid; its number as "orderNo".
     */
    private synchronized JSONObject rewardOrder(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject a = articles.get(p.getLong("articleId", -1));
        double money;
        try {
            money = Double.parseDouble(p.get("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        if (a == null || !(money > 0)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "an article and a sum required");
        }
        JSONObject order = new JSONObject();
        order.put("orderNo", String.format("AR%08d", rewards.size() + 1));
        order.put("userId", caller);
        order.put("articleId", a.getLongValue("articleId"));
        order.put("money", money);
        order.put("status", 0);
        rewards.put(order.getString("orderNo"), order);
        JSONObject reply = AppServer.ok();
        reply.put("orderNo", order.getString("orderNo"));
        return reply;
    }
}
