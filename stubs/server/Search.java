/*
 * The search area of the server replacement (see Store): the hot search keys and the recommended
 * words the platform's back office sets (Store.addHotKey, Store.addRecommendWord; a word shows
 * between its startTime and endTime), and what lies near a point (nearbySearch): the public tracks
 * that start near it and the outings that gather near it.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Search {

    /** How near a point a track's start or an outing's gathering site lies to be found around it, in metres. */
    static final double NEARBY_RANGE = 50_000;

    private final Store store;
    /** The hot keys (SearchHotKey: id, keyword, plus type), in the order the back office set them. */
    private final List<JSONObject> hotKeys = new ArrayList<>();
    /** The recommended words (AppRecommendWordsInfo's fields). */
    private final List<JSONObject> words = new ArrayList<>();
    private long nextHotKeyId = 1;

    Search(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("search/searchHotKeyList", this::hotKeyList);
        r.put("getRecommendWords", this::recommendWords);
        r.put("nearbySearch", this::nearby);
    }

    synchronized long addHotKey(int type, String keyword) {
        JSONObject key = new JSONObject();
        key.put("id", nextHotKeyId++);
        key.put("keyword", keyword);
        key.put("type", type);
        hotKeys.add(key);
        return key.getLongValue("id");
    }

    synchronized void addWord(JSONObject word) {
        words.add(word);
    }

    /** search/searchHotKeyList: "data" is one page of the hot keys of "type" (SearchHotKey). */
    private synchronized JSONObject hotKeyList(AppServer.Params p) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject key : hotKeys) {
            if (key.getLongValue("type") == p.getLong("type", 0)) {
                JSONObject row = (JSONObject) key.clone();
                row.remove("type");
                found.add(row);
            }
        }
        return Outings.list("data", Store.page(found, p));
    }

    /** getRecommendWords: "data" is the recommended words showing now. */
    private synchronized JSONObject recommendWords(AppServer.Params p) {
        long now = System.currentTimeMillis();
        JSONArray showing = new JSONArray();
        for (JSONObject w : words) {
            if (w.getLongValue("startTime") <= now && (w.getLongValue("endTime") == 0 || w.getLongValue("endTime") > now)) {
                showing.add(w);
            }
        }
        return Outings.list("data", showing);
    }

    /** Whether one of an outing's gathering sites lies within NEARBY_RANGE of the point. */
    private static boolean gathersNear(JSONObject o, double lat, double lon) {
        for (Object site : o.getJSONArray("sites") == null ? new JSONArray() : o.getJSONArray("sites")) {
            JSONObject s = (JSONObject) site;
            if (s.get("lat") != null && Regions.distance(lat, lon, s.getDoubleValue("lat"), s.getDoubleValue("lon")) <= NEARBY_RANGE) {
                return true;
            }
        }
        return false;
    }

    /**
     * nearbySearch: SearchSurround of the point "latitude", "longitude": the public tracks that
     * start near it, the business and the free outings still open that gather near it.
     */
    private JSONObject nearby(AppServer.Params p) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(p.get("latitude"));
            lon = Double.parseDouble(p.get("longitude"));
        } catch (RuntimeException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "latitude and longitude required");
        }
        long viewer = store.caller(p);
        JSONArray business = new JSONArray();
        JSONArray free = new JSONArray();
        for (JSONObject o : store.outings.find(o -> o.getIntValue("state") == 0 && o.getLongValue("startTime") > System.currentTimeMillis()
                && gathersNear(o, lat, lon))) {
            (o.getIntValue("sourceType") > 0 ? business : free).add(store.outings.brief(o, viewer));
        }
        JSONObject reply = AppServer.ok();
        reply.put("tracks", store.scenic.tracksNear(lat, lon, NEARBY_RANGE));
        reply.put("businessOutings", business);
        reply.put("freeOutings", free);
        return reply;
    }
}
