/*
 * The scenic spots area of the server replacement (see Store): the spots (LineAttractionsInfo's
 * fields) the platform publishes (Store.addScenicSpot, with the spot types of its dictionary,
 * Store.setSpotDictionary) and those users add from the spot search or the map (a name, a city and
 * a point; open 0), found by city, name and type, each with how many users keep it among their
 * favorites and with its detail: the visitors (who saved a
 * record of it, record/saveRecordActivity), the other spots of its city, the public lines through
 * it, the outings of its city and the public tracks that start near it.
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

class Scenic {

    /** How near its start a track passes a spot to count as the spot's track, in metres. */
    static final double TRACK_RANGE = 5_000;
    /** The keys of a track record that TrackSimpleInfo does not declare. */
    private static final String[] TRACK_EXTRAS = {"latStart", "lonStart", "latEnd", "lonEnd", "fileId"};

    private final Store store;
    /** The spots (LineAttractionsInfo's fields, without the viewer's favoriteId), by id. */
    private final Map<Long, JSONObject> spots = new LinkedHashMap<>();
    /** Who made each spot a user added (the platform's are not here). */
    private final Map<Long, Long> creators = new LinkedHashMap<>();
    /** The spot types of the platform's dictionary (LineExtInfo: id, name, icon). */
    private JSONArray dictionary = new JSONArray();
    /** The records users saved (userId, type, activity, targetId, time), oldest first. */
    private final List<JSONObject> records = new ArrayList<>();
    private long nextSpotId = 1;

    Scenic(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("createDestinationScenicSpot", this::create);
        r.put("queryDestinationScenicSpots", this::searchByName);
        r.put("destintion//queryScenicSpot", this::cityList);
        r.put("route/queryScenicSpot", this::list);
        r.put("route/getSpotDictionary", p -> Outings.list("data", dictionaryCopy()));
        r.put("route/spotDetails", this::details);
        r.put("scenic/querySpotInfo", this::info);
        r.put("scenic/querySpotTrack", this::tracks);
        r.put("record/saveRecordActivity", this::saveRecord);
        r.put("prefecture/searchScenicSpotList", this::prefectureList);
    }

    /** A spot the platform publishes (LineAttractionsInfo's fields); its id. */
    synchronized long add(JSONObject spot) {
        long id = nextSpotId++;
        spot.put("id", id);
        JSONObject city = store.regions.region(spot.getLongValue("cityId"));
        if (spot.getString("city") == null && city != null) {
            spot.put("city", city.getString("name"));
        }
        spots.put(id, spot);
        return id;
    }

    synchronized void setDictionary(JSONArray types) {
        dictionary = types;
    }

    private synchronized JSONArray dictionaryCopy() {
        return new JSONArray(new ArrayList<>(dictionary));
    }

    /** The spot record, or null. */
    synchronized JSONObject spot(long id) {
        return spots.get(id);
    }

    /** The spots that pass the test, in the order they were made. */
    synchronized List<JSONObject> find(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : spots.values()) {
            if (test.test(s)) {
                found.add(s);
            }
        }
        return found;
    }

    /** Whether the spot lies in area areaId (see Regions.within). */
    boolean in(JSONObject spot, long areaId) {
        return store.regions.within(spot.getLongValue("cityId"), areaId);
    }

    /** The spots of area areaId whose name holds key (none: all), as viewer sees them (LineAttractionsInfo). */
    JSONArray rows(long areaId, String key, long viewer) {
        JSONArray rows = new JSONArray();
        for (JSONObject s : find(s -> in(s, areaId) && (key == null || String.valueOf(s.getString("name")).contains(key)))) {
            rows.add(row(s, viewer));
        }
        return rows;
    }

    /** A spot as viewer sees it: LineAttractionsInfo with the viewer's favorite and how many users keep it among theirs. */
    JSONObject row(JSONObject spot, long viewer) {
        JSONObject row = (JSONObject) spot.clone();
        row.put("favoriteId", store.profile.favoriteId(viewer, 8, spot.getLongValue("id")));
        row.put("favoriteNum", store.profile.favoriters(8, spot.getLongValue("id")).size());
        return row;
    }

    /** A track record as TrackSimpleInfo. */
    static JSONObject track(JSONObject t) {
        JSONObject row = (JSONObject) t.clone();
        for (String key : TRACK_EXTRAS) {
            row.remove(key);
        }
        return row;
    }

    /** The public tracks that start within range of a point, most downloaded first, as TrackSimpleInfo. */
    JSONArray tracksNear(double lat, double lon, double range) {
        List<JSONObject> near = store.tracks.find(t -> t.getIntValue("privacy") == 0
                && Regions.distance(lat, lon, t.getDoubleValue("latStart"), t.getDoubleValue("lonStart")) <= range);
        near.sort((a, b) -> b.getIntValue("downloads") - a.getIntValue("downloads"));
        JSONArray rows = new JSONArray();
        for (JSONObject t : near) {
            rows.add(track(t));
        }
        return rows;
    }

    private JSONArray spotTracks(JSONObject spot) {
        return tracksNear(spot.getDoubleValue("lat"), spot.getDoubleValue("lon"), TRACK_RANGE);
    }

    /** Who saved a record of a target that passes the test, as SimpleUserInfoExt (the user, the record's time), latest first. */
    synchronized JSONArray visitors(Predicate<JSONObject> test) {
        JSONArray users = new JSONArray();
        Set<Long> seen = new LinkedHashSet<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject record = records.get(i);
            if (test.test(record) && seen.add(record.getLongValue("userId"))) {
                JSONObject user = new JSONObject();
                user.put("simpleUserInfo", store.simpleUser(record.getLongValue("userId")));
                user.put("time", record.getLongValue("time"));
                users.add(user);
            }
        }
        return users;
    }

    /** Whether a record is of a spot (type 0) that passes the test. */
    boolean ofSpot(JSONObject record, Predicate<JSONObject> test) {
        JSONObject spot = spot(record.getLongValue("targetId"));
        return record.getIntValue("type") == 0 && spot != null && test.test(spot);
    }

    /**
     * createDestinationScenicSpot: the caller's new spot from "scenic" (DestinationScenicSpotSimple:
     * a name and a city are required, a point may be given); a spot of that name in that city is
     * there already; the reply's id is its id.
     */
    private synchronized JSONObject create(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject simple = JSON.parseObject(p.get("scenic"));
        String name = simple == null || simple.getString("name") == null ? "" : simple.getString("name").trim();
        if (name.isEmpty() || simple.getLongValue("cityId") <= 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "景点名称和城市不能为空");
        }
        long cityId = simple.getLongValue("cityId");
        if (!find(s -> s.getLongValue("cityId") == cityId && name.equals(s.getString("name"))).isEmpty()) {
            return AppServer.fail(Store.ERR_EXISTS, "景点已存在");
        }
        JSONObject spot = new JSONObject();
        spot.put("name", name);
        spot.put("cityId", cityId);
        spot.put("parentId", 0);
        spot.put("lon", simple.getFloatValue("lon"));
        spot.put("lat", simple.getFloatValue("lat"));
        spot.put("open", 0);
        spot.put("indexType", 0);
        long spotId = add(spot);
        creators.put(spotId, id);
        return Outings.list("id", spotId);
    }

    /** queryDestinationScenicSpots: "scenics" is the spots whose name holds "key", one page, as DestinationScenicSpotSimple. */
    private synchronized JSONObject searchByName(AppServer.Params p) {
        String key = p.get("key");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : find(s -> key != null && !key.isEmpty() && String.valueOf(s.getString("name")).contains(key))) {
            JSONObject simple = new JSONObject();
            simple.put("id", s.getLongValue("id"));
            simple.put("name", s.getString("name"));
            simple.put("lon", s.getFloatValue("lon"));
            simple.put("lat", s.getFloatValue("lat"));
            simple.put("cityId", s.getLongValue("cityId"));
            simple.put("userId", creators.getOrDefault(s.getLongValue("id"), 0L));
            simple.put("cityName", s.getString("city"));
            found.add(simple);
        }
        return Outings.list("scenics", Store.page(found, p));
    }

    /** destintion//queryScenicSpot: "data" is the spots of city "cityId" whose name holds "key" (none: all). */
    private JSONObject cityList(AppServer.Params p) {
        return Outings.list("data", rows(p.getLong("cityId", 0), p.get("key"), store.caller(p)));
    }

    /**
     * route/queryScenicSpot: "data" is one page of the spots of "cityId" (or the condition's) that
     * match "condition" (SelectScenicSpotCondition: keyword, type: a type of the dictionary, 0 all).
     */
    private JSONObject list(AppServer.Params p) {
        JSONObject condition = p.get("condition") == null ? new JSONObject() : JSON.parseObject(p.get("condition"));
        long cityId = p.getLong("cityId", 0) > 0 ? p.getLong("cityId", 0) : condition.getLongValue("cityId");
        String keyword = condition.getString("keyword");
        long type = condition.getLongValue("type");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : rows(cityId, keyword == null || keyword.isEmpty() ? null : keyword, store.caller(p))) {
            JSONObject s = (JSONObject) o;
            if (type == 0 || ("," + s.getString("sorts") + ",").contains("," + type + ",")) {
                found.add(s);
            }
        }
        return Outings.list("data", Store.page(found, p));
    }

    /**
     * route/spotDetails: "data" is ScenicSpotDetails of spot "spotId" for the caller: the spot, its
     * visitors, the other spots of its city, the public lines through it, the outings of its city
     * and the public tracks that start near it.
     */
    private JSONObject details(AppServer.Params p) {
        long viewer = store.caller(p);
        JSONObject spot = spot(p.getLong("spotId", -1));
        if (spot == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "景点不存在");
        }
        long spotId = spot.getLongValue("id");
        long cityId = spot.getLongValue("cityId");
        JSONObject details = new JSONObject();
        details.put("details", row(spot, viewer));
        details.put("accessUsers", visitors(r -> r.getIntValue("type") == 0 && r.getLongValue("targetId") == spotId));
        JSONArray others = rows(cityId, null, viewer);
        others.removeIf(s -> ((JSONObject) s).getLongValue("id") == spotId);
        details.put("spots", others);
        details.put("routes", store.lines.rows(l -> store.lines.passes(l, spotId)));
        details.put("aaOutings", store.prefecture.outings(cityId, false, null, viewer));
        details.put("spotRoutes", spotTracks(spot));
        return Outings.list("data", details);
    }

    /** scenic/querySpotInfo: "data" is the title and cover of spot "scenicId" (SpotInfoData). */
    private JSONObject info(AppServer.Params p) {
        JSONObject spot = spot(p.getLong("scenicId", -1));
        if (spot == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "景点不存在");
        }
        JSONObject info = new JSONObject();
        info.put("title", spot.getString("name"));
        info.put("cover", spot.getLongValue("cover"));
        return Outings.list("data", info);
    }

    /** scenic/querySpotTrack: "data" is the public tracks that start near spot "scenicId". */
    private JSONObject tracks(AppServer.Params p) {
        JSONObject spot = spot(p.getLong("scenicId", -1));
        if (spot == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "景点不存在");
        }
        return Outings.list("data", spotTracks(spot));
    }

    /** record/saveRecordActivity: the caller's record of "activity" (1 seen) on target "targetId" of "type" (0 a spot). */
    private synchronized JSONObject saveRecord(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject record = new JSONObject();
        record.put("userId", id);
        record.put("type", (int) p.getLong("type", -1));
        record.put("activity", (int) p.getLong("activity", -1));
        record.put("targetId", p.getLong("targetId", -1));
        record.put("time", System.currentTimeMillis());
        records.add(record);
        return AppServer.ok();
    }

    /**
     * prefecture/searchScenicSpotList: "data" is ScenicSpotListInfo: one page of the spots of
     * "areaId", else "cityId", else the area of prefecture "dataId" of "dataType" (see
     * Prefecture.area), whose name holds "searchContent", and the city's name and point.
     */
    private JSONObject prefectureList(AppServer.Params p) {
        long areaId = p.getLong("areaId", 0) > 0 ? p.getLong("areaId", 0) : p.getLong("cityId", 0) > 0 ? p.getLong("cityId", 0)
                : store.prefecture.area(p.getLong("dataId", 0), (int) p.getLong("dataType", 0));
        JSONObject list = new JSONObject();
        list.put("spots", Store.page(rows(areaId, p.get("searchContent"), store.caller(p)), p));
        JSONObject city = store.regions.region(areaId);
        if (city != null) {
            JSONObject cityInfo = new JSONObject();
            cityInfo.put("name", city.getString("name"));
            cityInfo.put("lat", city.get("lat"));
            cityInfo.put("lon", city.get("lon"));
            list.put("cityInfo", cityInfo);
        }
        return Outings.list("data", list);
    }
}
