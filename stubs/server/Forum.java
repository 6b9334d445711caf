/*
 * The forum area of the server replacement (see Store): articles (a title, a type and category,
 * text contents, praisers) with their comments and replies, as the forum list, an article's
 * detail and its comment dialog read and write them. The app writes no news article itself (its
 * editors publish them), so they come in through Store.addArticle.
 */
package server;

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

    private final Store store;
    /** The articles: articleId, authorId, title, articleType, categoryId, text, createTime, viewCount, by id. */
    private final Map<Long, JSONObject> articles = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> praisers = new LinkedHashMap<>();
    /** The comments: id, articleId, userId, content, quoteId (the comment answered, 0 none), time, by id. */
    private final Map<Long, JSONObject> comments = new LinkedHashMap<>();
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
        return base;
    }

    /** article/communityArticleAD: the forum's advertisements; none are kept. */
    private JSONObject ads(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("ads", new JSONArray());
        return reply;
    }

    /** article/queryTravelArticle: "travelArticleInfo" is the article "articleId" (one more view). */
    private synchronized JSONObject detail(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject a = articles.get(p.getLong("articleId", -1));
        if (a == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such article");
        }
        a.put("viewCount", a.getIntValue("viewCount") + 1);
        JSONObject text = new JSONObject();
        text.put("text", a.getString("text"));
        JSONObject info = new JSONObject();
        info.put("baseInfo", baseInfo(a));
        info.put("contents", new JSONArray(List.of(text)));
        info.put("isPraise", praisers.get(a.getLongValue("articleId")).contains(caller) ? 1 : 0);
        info.put("isCollection", 0);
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
        JSONObject info = new JSONObject();
        info.put("commentId", id);
        info.put("rewardNum", 0);
        JSONObject reply = AppServer.ok();
        reply.put("replayInfo", info);
        return reply;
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
            of.add(caller);
        } else {
            of.remove(caller);
        }
        return AppServer.ok();
    }
}
