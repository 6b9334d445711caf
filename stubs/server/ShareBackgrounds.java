/*
 * The share pictures area of the server replacement (see Store): the backgrounds and text
 * watermarks the platform offers for the sport share pictures (shareType 1 a day's sport, 2 the
 * running total, whose backgrounds carry a reference object, 3 a best record). Each request hands
 * out the next one the screen has not shown yet (it sends those it showed); once all were shown
 * the first comes again with resetFlag 1. The platform puts them in, which no app call does:
 * tests use Store.addShareBackground and Store.addShareWatermark; with none, none is handed out.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class ShareBackgrounds {

    private final Store store;
    /** The backgrounds (ruleId, shareType, fileId and, for the running total, reference). */
    private final List<JSONObject> backgrounds = new ArrayList<>();
    /** The watermarks (ruleId, watermark). */
    private final List<JSONObject> watermarks = new ArrayList<>();
    private long nextRuleId = 1;

    ShareBackgrounds(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("reqBackground", this::background);
        r.put("background/reqReferenceBackground", this::referenceBackground);
        r.put("background/reqWatermark", this::watermark);
    }

    synchronized long addBackground(int shareType, long fileId, String reference) {
        JSONObject b = new JSONObject();
        b.put("ruleId", nextRuleId++);
        b.put("shareType", shareType);
        b.put("fileId", fileId);
        if (reference != null) {
            JSONObject ref = JSON.parseObject(reference);
            ref.put("id", b.getLongValue("ruleId"));
            b.put("reference", ref);
        }
        backgrounds.add(b);
        return b.getLongValue("ruleId");
    }

    synchronized long addWatermark(String text) {
        JSONObject w = new JSONObject();
        w.put("ruleId", nextRuleId++);
        w.put("watermark", text);
        watermarks.add(w);
        return w.getLongValue("ruleId");
    }

    /**
     * The first of the offers (of shareType, when given) whose key is not among shown, as a
     * reply object with its fields and resetFlag (1 when every one was shown); null with none.
     */
    private static JSONObject next(List<JSONObject> offers, long shareType, String key, List<String> shown, String... fields) {
        JSONObject first = null;
        for (JSONObject o : offers) {
            if (shareType < 0 || o.getLongValue("shareType") == shareType) {
                if (!shown.contains(o.getString(key))) {
                    return reply(o, 0, fields);
                }
                first = first == null ? o : first;
            }
        }
        return first == null ? null : reply(first, 1, fields);
    }

    private static JSONObject reply(JSONObject offer, int resetFlag, String... fields) {
        JSONObject o = new JSONObject();
        for (String f : fields) {
            o.put(f, offer.get(f));
        }
        o.put("resetFlag", resetFlag);
        return o;
    }

    /**
     * reqBackground: "data" is a QuerySportBackground: the next background of "shareType" not in
     * "bgFileIds" and the next watermark not in "watermarks" (either page gives the next one).
     */
    private synchronized JSONObject background(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject data = new JSONObject();
        data.put("background", next(backgrounds, p.getLong("shareType", 0), "fileId", p.all("bgFileIds"), "ruleId", "fileId"));
        data.put("watermark", next(watermarks, -1, "watermark", p.all("watermarks"), "ruleId", "watermark"));
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** background/reqReferenceBackground: "data" holds the next background of "shareType" not in "bgFileIds", with its reference. */
    private synchronized JSONObject referenceBackground(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject data = new JSONObject();
        data.put("background", next(backgrounds, p.getLong("shareType", 0), "fileId", p.all("bgFileIds"), "ruleId", "fileId", "reference"));
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** background/reqWatermark: "data" holds the next watermark not in "watermarks". */
    private synchronized JSONObject watermark(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject data = new JSONObject();
        data.put("watermark", next(watermarks, -1, "watermark", p.all("watermarks"), "ruleId", "watermark"));
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }
}
