/*
 * The prefectures area of the server replacement (see Store): an area's home page (a city, dataId
 * its region id; or a spot with its own page, dataType 2, dataId the spot) as the platform's back
 * office sets it up (Store.addPrefecture: its name, point, cover, phones, the order of its
 * sections "sorts", its news categories; Store.addPrefectureEvent its events; Store.setTicketsUrl a
 * city's ticket address), with what the other areas hold of its area: its spots and their
 * visitors, the public lines and tracks, the outings, the dynamics, and the forum's news of its
 * categories; searched by kind.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Prefecture {

    private final Store store;
    private final Dynamics dynamics;
    /** The home pages the back office set up (ProSpecialIndex's own fields), by "dataId:dataType". */
    private final Map<String, JSONObject> homes = new LinkedHashMap<>();
    /** The events of each home page (EventInfo), by "dataId:dataType". */
    private final Map<String, List<JSONObject>> events = new LinkedHashMap<>();
    /** The ticket address of each city. */
    private final Map<Long, String> tickets = new LinkedHashMap<>();

    Prefecture(Store store, Dynamics dynamics) {
        this.store = store;
        this.dynamics = dynamics;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("prefecture/getPrefectureHomeInfo", this::home);
        r.put("prefecture/searchAll", this::searchAll);
        r.put("prefecture/recommendList", this::recommendList);
        r.put("prefecture/searchEventList", p -> Outings.list("data", Store.page(eventsOf(p, p.get("searchContent"), p.getLong("typeId", -1)), p)));
        r.put("prefecture/searchNewsList", p -> Outings.list("data", Store.page(news(p, p.get("searchContent"), p.getLong("searchType", 0)), p)));
        r.put("prefecture/getPrefectureDynamicInfo", p -> Outings.list("data", Store.page(dynamicsOf(p, p.get("searchContent")), p)));
        r.put("prefecture/getOutingList", p -> Outings.list("data", Store.page(outings(area(p), p.getLong("outingType", 0) == 1,
                p.get("searchContent"), store.caller(p)), p)));
        r.put("prefecture/reqVisitingUserList", p -> Outings.list("data", Store.page(visitors(p), p)));
        r.put("getTicketsUrl", this::ticketsUrl);
    }

    private static String key(long dataId, long dataType) {
        return dataId + ":" + dataType;
    }

    private static String key(AppServer.Params p) {
        return key(p.getLong("dataId", 0), p.getLong("dataType", 0));
    }

    synchronized void add(long dataId, int dataType, JSONObject home) {
        homes.put(key(dataId, dataType), home);
    }

    synchronized void addEvent(long dataId, int dataType, JSONObject event) {
        events.computeIfAbsent(key(dataId, dataType), k -> new ArrayList<>()).add(0, event);
    }

    synchronized void setTicketsUrl(long cityId, String url) {
        tickets.put(cityId, url);
    }

    /** The region of a home page: its spot's city for dataType 2, else the region dataId. */
    long area(long dataId, int dataType) {
        JSONObject spot = dataType == 2 ? store.scenic.spot(dataId) : null;
        return spot != null ? spot.getLongValue("cityId") : dataId;
    }

    private long area(AppServer.Params p) {
        return area(p.getLong("dataId", 0), (int) p.getLong("dataType", 0));
    }

    /** Whether the text holds key (none: every text). */
    private static boolean holds(String text, String key) {
        return key == null || key.isEmpty() || String.valueOf(text).contains(key);
    }

    /** Whether an outing starts, gathers or ends in area areaId, by its region ids or by the area's name. */
    private boolean outingIn(JSONObject o, long areaId) {
        JSONObject region = store.regions.region(areaId);
        if (areaId <= 0 || areaId == Regions.ALL || store.regions.within(o.getLongValue("startAddressId"), areaId)
                || region != null && (holds(o.getString("startAddress"), region.getString("name")) || holds(o.getString("destination"), region.getString("name")))) {
            return true;
        }
        for (Object cityId : o.getJSONArray("destinationCityIds") == null ? new JSONArray() : o.getJSONArray("destinationCityIds")) {
            if (store.regions.within(Long.parseLong(String.valueOf(cityId)), areaId)) {
                return true;
            }
        }
        return false;
    }

    /** The business (else free) outings of area areaId whose name holds key, as viewer sees them (OutingBriefInfo), newest first. */
    JSONArray outings(long areaId, boolean business, String key, long viewer) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : store.outings.find(o -> (o.getIntValue("sourceType") > 0) == business && outingIn(o, areaId)
                && holds(o.getString("outingName"), key))) {
            rows.add(store.outings.brief(o, viewer));
        }
        return rows;
    }

    /** The dynamics of the home page's area whose text holds key, as the caller sees them (DynamicInfo), newest first. */
    private List<JSONObject> dynamicsOf(AppServer.Params p, String key) {
        long areaId = area(p);
        JSONObject region = store.regions.region(areaId);
        return dynamics.infos(p, d -> {
            JSONObject site = d.getJSONObject("site");
            return holds(d.getString("text"), key) && (areaId <= 0 || areaId == Regions.ALL || site != null
                    && (store.regions.within(site.getLongValue("cityId"), areaId) || region != null && holds(site.getString("cityName"), region.getString("name"))));
        });
    }

    /** The home page's events whose name holds key, of type (-1: all), newest first. */
    private synchronized List<JSONObject> eventsOf(AppServer.Params p, String key, long type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : events.getOrDefault(key(p), new ArrayList<>())) {
            if (holds(e.getString("name"), key) && (type < 0 || e.getLongValue("type") == type)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The forum's articles of the home page's news categories (of category, 0 all) whose title holds key, as NewsInfo, newest first. */
    private synchronized List<JSONObject> news(AppServer.Params p, String key, long category) {
        JSONObject home = homes.get(key(p));
        JSONArray categories = home == null || home.getJSONArray("newsCategorys") == null ? new JSONArray() : home.getJSONArray("newsCategorys");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : store.forum.find(a -> holds(a.getString("title"), key) && (category <= 0 || a.getLongValue("categoryId") == category)
                && categories.stream().anyMatch(c -> ((JSONObject) c).getLongValue("id") == a.getLongValue("categoryId")))) {
            rows.add(newsInfo(a));
        }
        return rows;
    }

    /** A forum article (as Forum.find gives it) as NewsInfo. */
    JSONObject newsInfo(JSONObject a) {
        JSONObject news = new JSONObject();
        news.put("id", a.getLongValue("id"));
        news.put("promulgator", store.simpleUser(a.getJSONObject("user").getLongValue("userId")));
        news.put("comment_count", a.getIntValue("comment_count"));
        news.put("browse_count", a.getIntValue("click_count"));
        news.put("pics", new JSONArray());
        news.put("title", a.getString("title"));
        news.put("brief_content", a.getString("textContent"));
        news.put("issue_time", a.getLongValue("create_time"));
        return news;
    }

    /** Who saved a record of the home page's spot (dataType 2) or of a spot of its area, latest first. */
    private JSONArray visitors(AppServer.Params p) {
        long dataId = p.getLong("dataId", 0);
        boolean spotPage = p.getLong("dataType", 0) == 2;
        long areaId = area(p);
        return store.scenic.visitors(r -> store.scenic.ofSpot(r, s -> spotPage ? s.getLongValue("id") == dataId : store.scenic.in(s, areaId)));
    }

    /**
     * prefecture/getPrefectureHomeInfo: "data" is the ProSpecialIndex of home page "dataId" of
     * "dataType": what the back office set up, its spot (dataType 2), its visitors, the public tracks
     * that start near its point, its area's spots, lines, free and business outings, dynamics, its
     * events and news; a page the back office did not set up is refused.
     */
    private JSONObject home(AppServer.Params p) {
        JSONObject home;
        synchronized (this) {
            home = homes.get(key(p));
        }
        if (home == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "专区不存在");
        }
        long viewer = store.caller(p);
        long areaId = area(p);
        JSONObject index = (JSONObject) home.clone();
        index.put("dataType", (int) p.getLong("dataType", 0));
        JSONObject spot = p.getLong("dataType", 0) == 2 ? store.scenic.spot(p.getLong("dataId", 0)) : null;
        if (spot != null) {
            index.put("details", store.scenic.row(spot, viewer));
        }
        index.put("accessUsers", visitors(p));
        index.put("spotRoutes", store.scenic.tracksNear(home.getDoubleValue("latitude"), home.getDoubleValue("longitude"), Scenic.TRACK_RANGE));
        index.put("spots", store.scenic.rows(areaId, null, viewer));
        index.put("routes", store.lines.rows(areaId, null));
        index.put("aaOutings", outings(areaId, false, null, viewer));
        index.put("outing", outings(areaId, true, null, viewer));
        index.put("dynamicInfos", dynamicsOf(p, null));
        index.put("eventInfos", eventsOf(p, null, -1));
        index.put("news", news(p, null, 0));
        return Outings.list("data", index);
    }

    /** prefecture/searchAll: "data" is SpecialSearchResult: what of each kind in the home page's area holds "searchContent". */
    private JSONObject searchAll(AppServer.Params p) {
        String key = p.get("searchContent");
        long viewer = store.caller(p);
        long areaId = area(p);
        JSONObject result = new JSONObject();
        result.put("spots", store.scenic.rows(areaId, key, viewer));
        result.put("routes", store.lines.rows(areaId, key));
        result.put("eventInfos", eventsOf(p, key, -1));
        result.put("news", news(p, key, 0));
        result.put("outing", outings(areaId, true, key, viewer));
        result.put("aaOutings", outings(areaId, false, key, viewer));
        result.put("dynamicInfos", dynamicsOf(p, key));
        return Outings.list("data", result);
    }

    /** prefecture/recommendList: "data" is the home page's list of "type": 0 events, 1 public lines, 2 news. */
    private JSONObject recommendList(AppServer.Params p) {
        long type = p.getLong("type", 0);
        return Outings.list("data", type == 1 ? store.lines.rows(area(p), null) : type == 2 ? news(p, null, 0) : eventsOf(p, null, -1));
    }

    /** getTicketsUrl: "data" is the ticket address the back office set for city "cityId" (none: no data). */
    private synchronized JSONObject ticketsUrl(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        String url = tickets.get(p.getLong("cityId", 0));
        if (url != null) {
            reply.put("data", url);
        }
        return reply;
    }
}
