/*
 * The feedback area of the server replacement (see Store): what users send from the feedback
 * screen (FeedbackDataNew: the text, the kind of problem and when it happens, attachments), kept
 * per user and listed back as their feedback history (FeedbackData, newest first). Replies come
 * from the support team's back office, which is not here: the history holds the user's own
 * feedback (reportType 0) and no unread replies.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Feedback {

    private final Store store;
    /** Each user's feedback (FeedbackData's history fields), oldest first. */
    private final Map<Long, List<JSONObject>> feedback = new LinkedHashMap<>();
    private long nextFeedbackId = 1;

    Feedback(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("feedbackNew", this::send);
        r.put("hisFeedback", this::history);
    }

    /** feedbackNew: the caller's "feedback" (its Content required); its id under "data". */
    private synchronized JSONObject send(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject in = JSON.parseObject(String.valueOf(p.get("feedback")));
        if (in == null || in.getString("Content") == null || in.getString("Content").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请填写反馈内容");
        }
        JSONObject kept = new JSONObject();
        kept.put("reportType", 0);
        kept.put("createTime", System.currentTimeMillis());
        kept.put("content", in.getString("Content"));
        kept.put("bugType", in.getIntValue("bugType"));
        kept.put("errorTime", in.getIntValue("errorTime"));
        kept.put("attachIds", in.getString("attachIds"));
        kept.put("errorLogFileId", in.getLongValue("errorLogFileId"));
        feedback.computeIfAbsent(id, k -> new ArrayList<>()).add(kept);
        JSONObject reply = AppServer.ok();
        reply.put("data", nextFeedbackId++);
        return reply;
    }

    /** hisFeedback: a page of the caller's feedback, newest first, under "data". */
    private synchronized JSONObject history(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> newest = new ArrayList<>(feedback.getOrDefault(id, new ArrayList<>()));
        java.util.Collections.reverse(newest);
        JSONObject reply = AppServer.ok();
        reply.put("data", Store.page(newest, p));
        return reply;
    }
}
