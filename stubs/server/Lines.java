/*
 * The lines (routes) area of the server replacement (see Store): the lines users make on the
 * create-line screen (a name, a cover file, types, difficulty, risk, duration, months, the track
 * it follows, the spots it passes and its texts; LineInfo's fields), each saved as a version that
 * the platform's reviewers approve or turn down (Store.reviewLine stands in for them): a line is
 * public once a version is approved, and the latest approved version is the one shown. My lines
 * and their versions, the public lines by area, spot and filters (the route dictionary is the
 * platform's, Store.setLineDictionary), on the map by the screen's corners, the area's
 * destinations and the platform's topics (Store.addLineTopic); and the evaluations users write of
 * a public line (recommended or not, with their own track matched against the line's), their
 * replies and "useful" votes. No experience is granted for a line (exp 0).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

class Lines {

    /** A version waiting for review, approved, turned down (RouteSimpleDto.state). */
    static final int PENDING = 0;
    static final int APPROVED = 1;
    static final int REJECTED = 2;
    /** How near a track's start and end must be to the line's track's to match it, in metres. */
    static final double MATCH_RANGE = 1_000;
    /** The LineInfo fields the create-line screen writes. */
    private static final String[] WRITTEN = {"name", "cover", "type", "difficulty", "risk", "duration", "suitableMonth",
            "trackId", "intro", "content", "traffic", "destinationMergeRouteCities"};

    private final Store store;
    /** The lines: routeId, userId, createTime, by id. */
    private final Map<Long, JSONObject> routes = new LinkedHashMap<>();
    /** The versions: the WRITTEN fields, versionId, routeId, state, approveMsg, createTime, by id. */
    private final Map<Long, JSONObject> versions = new LinkedHashMap<>();
    /** The platform's route dictionary (LineExtInfoRsp: title, typeList, difficultyList, riskList, durationList). */
    private JSONObject dictionary = new JSONObject();
    /** The platform's topics (RouteAlbumItemDto: id, name, coverId). */
    private final List<JSONObject> topics = new ArrayList<>();
    /** The evaluations: id, routeId, userId, content, recommend, isCompleted, picIds, trackId (shown), createTime, by id. */
    private final Map<Long, JSONObject> comments = new LinkedHashMap<>();
    /** Each evaluation's votes: user id to 1 useful, 2 useless. */
    private final Map<Long, Map<Long, Integer>> votes = new LinkedHashMap<>();
    /** The replies: id, routeId, commentId, userId, replyUserId, content, picId, createTime, by id. */
    private final Map<Long, JSONObject> replies = new LinkedHashMap<>();
    /** The signatures routeTrackMatch gave, by "routeId:trackId:userId". */
    private final Map<String, String> signatures = new LinkedHashMap<>();
    private long nextRouteId = 1;
    private long nextVersionId = 1;
    private long nextTopicId = 1;
    private long nextCommentId = 1;

    Lines(Store store) {
        this.store = store;
        for (String list : new String[]{"typeList", "difficultyList", "riskList", "durationList"}) {
            dictionary.put(list, new JSONArray());
        }
        dictionary.put("title", "");
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("destintion//getRouteDictionary", p -> Outings.list("data", dictionary()));
        r.put("route/getLineExtInfo", p -> Outings.list("data", dictionary()));
        r.put("destintion//saveOrUpdateDestinationRoute", this::save);
        r.put("route/getMyLineList", this::myLines);
        r.put("route/getMyLineVersionList", this::myVersions);
        r.put("route/deleteLine", this::delete);
        r.put("prefecture/getRouteList", this::list);
        r.put("route/getMapScreenRoutes", this::mapRoutes);
        r.put("route/getRouteMapCardList", this::mapCards);
        r.put("route/getRouteDestinationList", this::destinations);
        r.put("route/getRouteTopicList", this::topicList);
        r.put("route/routeTrackMatch", this::trackMatch);
        r.put("route/routeComment", this::comment);
        r.put("route/routeCommentList", this::commentList);
        r.put("route/routeCommentReplay", this::reply);
        r.put("route/routeCommentReplayList", this::replyList);
        r.put("route/addRouteCommentUseful", this::useful);
    }

    synchronized void setDictionary(JSONObject dictionary) {
        this.dictionary = dictionary;
    }

    private synchronized JSONObject dictionary() {
        return (JSONObject) dictionary.clone();
    }

    synchronized long addTopic(String name, long coverId) {
        JSONObject topic = new JSONObject();
        topic.put("id", nextTopicId++);
        topic.put("name", name);
        topic.put("coverId", coverId);
        topics.add(topic);
        return topic.getLongValue("id");
    }

    /** The reviewers' answer to the latest version of line routeId that waits: approved, or turned down with message. */
    synchronized void review(long routeId, boolean approved, String message) {
        for (JSONObject v : versionsOf(routeId)) {
            if (v.getIntValue("state") == PENDING) {
                v.put("state", approved ? APPROVED : REJECTED);
                v.put("approveMsg", message);
                return;
            }
        }
    }

    /** The versions of a line, newest first. */
    private List<JSONObject> versionsOf(long routeId) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject v : versions.values()) {
            if (v.getLongValue("routeId") == routeId) {
                of.add(0, v);
            }
        }
        return of;
    }

    /** The version a line shows: its latest approved one, or null (the line is not public). */
    private JSONObject current(long routeId) {
        for (JSONObject v : versionsOf(routeId)) {
            if (v.getIntValue("state") == APPROVED) {
                return v;
            }
        }
        return null;
    }

    /** The public lines' shown versions that pass the test, newest line first. */
    private synchronized List<JSONObject> shown(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject route : routes.values()) {
            JSONObject v = current(route.getLongValue("routeId"));
            if (v != null && test.test(v)) {
                found.add(0, v);
            }
        }
        return found;
    }

    /** Whether a version passes spot spotId. */
    boolean passes(JSONObject version, long spotId) {
        for (Object city : version.getJSONArray("destinationMergeRouteCities")) {
            for (Object spot : ((JSONObject) city).getJSONArray("destinationMergeRouteScenicSpots")) {
                if (((JSONObject) spot).getLongValue("scenicSpotId") == spotId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a version passes a city in area areaId (see Regions.within). */
    private boolean inArea(JSONObject version, long areaId) {
        for (Object city : version.getJSONArray("destinationMergeRouteCities")) {
            if (store.regions.within(((JSONObject) city).getLongValue("cityId"), areaId)) {
                return true;
            }
        }
        return false;
    }

    /** The track record a version follows, or null. */
    private JSONObject trackOf(JSONObject version) {
        long trackId = version.getLongValue("trackId");
        List<JSONObject> found = store.tracks.find(t -> t.getLongValue("trackid") == trackId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The name of dictionary list's entry id, or null. */
    private String dictionaryName(String list, long id) {
        for (Object o : dictionary().getJSONArray(list)) {
            if (o != null && ((JSONObject) o).getLongValue("id") == id) {
                return ((JSONObject) o).getString("name");
            }
        }
        return null;
    }

    /** A version as LineInfo (its line's id, the names of its dictionary entries, its maker and track). */
    private JSONObject line(JSONObject v) {
        JSONObject line = new JSONObject();
        for (String key : WRITTEN) {
            line.put(key, v.get(key));
        }
        long routeId = v.getLongValue("routeId");
        List<String> typeNames = new ArrayList<>();
        for (String type : String.valueOf(v.getString("type")).split(",")) {
            String name = type.trim().matches("\\d+") ? dictionaryName("typeList", Long.parseLong(type.trim())) : null;
            if (name != null) {
                typeNames.add(name);
            }
        }
        line.put("id", routeId);
        line.put("versionId", v.getLongValue("versionId"));
        line.put("state", v.getIntValue("state"));
        line.put("typeName", String.join(",", typeNames));
        line.put("difficultyName", dictionaryName("difficultyList", v.getLongValue("difficulty")));
        line.put("riskName", dictionaryName("riskList", v.getLongValue("risk")));
        long duration = v.getLongValue("duration");
        line.put("durationName", duration < 0 ? String.valueOf(-duration) : dictionaryName("durationList", duration));
        long userId = routes.get(routeId).getLongValue("userId");
        JSONObject user = store.simpleUser(userId);
        line.put("userId", userId);
        line.put("userName", user.getString("userName"));
        line.put("nickName", user.getString("nickName"));
        line.put("picId", user.getLongValue("picId"));
        line.put("userInfo", user);
        line.put("createTime", routes.get(routeId).getLongValue("createTime"));
        JSONObject track = trackOf(v);
        if (track != null) {
            line.put("trackName", track.getString("name"));
            line.put("totalMileage", track.getDoubleValue("totalMileage"));
            line.put("timeUsed", track.getLongValue("timeUsed"));
            line.put("maxAltitude", track.getDoubleValue("maxElevation"));
        }
        return line;
    }

    /** The public lines that pass the test (LineInfo), newest first. */
    synchronized JSONArray rows(Predicate<JSONObject> test) {
        JSONArray rows = new JSONArray();
        for (JSONObject v : shown(test)) {
            rows.add(line(v));
        }
        return rows;
    }

    /** The public lines of area areaId (see Regions.within) whose name holds key (none: all), as LineInfo. */
    JSONArray rows(long areaId, String key) {
        return rows(v -> inArea(v, areaId) && (key == null || String.valueOf(v.getString("name")).contains(key)));
    }

    /**
     * destintion//saveOrUpdateDestinationRoute: the caller's line from "content" (LineInfo): a new
     * line, or with the id of the caller's line a new version of it; both wait for review. The name,
     * a track the caller may see and at least one spot there is are required; "exp" is the
     * experience granted (none).
     */
    private synchronized JSONObject save(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject content = JSON.parseObject(p.get("content"));
        if (content == null || content.getString("name") == null || content.getString("name").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "线路名称不能为空");
        }
        long trackId = content.getLongValue("trackId");
        if (store.tracks.find(t -> t.getLongValue("trackid") == trackId
                && (t.getIntValue("privacy") == 0 || t.getLongValue("creater") == id)).isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "轨迹还没选择喔");
        }
        JSONArray cities = content.getJSONArray("destinationMergeRouteCities");
        JSONObject version = new JSONObject();
        for (String key : WRITTEN) {
            version.put(key, content.get(key));
        }
        if (cities == null || cities.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "途径景点还没选择喔");
        }
        for (Object city : cities) {
            for (Object spot : ((JSONObject) city).getJSONArray("destinationMergeRouteScenicSpots")) {
                if (store.scenic.spot(((JSONObject) spot).getLongValue("scenicSpotId")) == null) {
                    return AppServer.fail(Store.ERR_BAD_REQUEST, "景点不存在");
                }
            }
        }
        long routeId = content.getLongValue("id");
        if (routeId > 0 && (routes.get(routeId) == null || routes.get(routeId).getLongValue("userId") != id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your line");
        }
        if (routeId <= 0) {
            routeId = nextRouteId++;
            JSONObject route = new JSONObject();
            route.put("routeId", routeId);
            route.put("userId", id);
            route.put("createTime", System.currentTimeMillis());
            routes.put(routeId, route);
        }
        long versionId = nextVersionId++;
        version.put("versionId", versionId);
        version.put("routeId", routeId);
        version.put("state", PENDING);
        version.put("createTime", System.currentTimeMillis());
        versions.put(versionId, version);
        return Outings.list("exp", 0);
    }

    /** A version as RouteSimpleDto of the list; curVersion 1 for the version its line shows. */
    private JSONObject simple(JSONObject v) {
        long routeId = v.getLongValue("routeId");
        JSONObject current = current(routeId);
        JSONObject dto = new JSONObject();
        dto.put("routeId", routeId);
        dto.put("versionId", v.getLongValue("versionId"));
        dto.put("name", v.getString("name"));
        dto.put("isPublic", current != null ? 1 : 0);
        dto.put("createTime", v.getLongValue("createTime"));
        dto.put("state", v.getIntValue("state"));
        dto.put("approveMsg", v.getString("approveMsg"));
        dto.put("curVersion", v == current ? 1 : 0);
        dto.put("unApproveCount", versionsOf(routeId).stream().filter(x -> x.getIntValue("state") == PENDING).count());
        return dto;
    }

    /** route/getMyLineList: "data" is one page of the caller's lines whose name holds "searchText", newest first: each its shown (else latest) version. */
    private synchronized JSONObject myLines(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String key = p.get("searchText");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject route : routes.values()) {
            long routeId = route.getLongValue("routeId");
            JSONObject v = current(routeId) != null ? current(routeId) : versionsOf(routeId).get(0);
            if (route.getLongValue("userId") == id && (key == null || String.valueOf(v.getString("name")).contains(key))) {
                JSONObject dto = simple(v);
                dto.put("createTime", route.getLongValue("createTime"));
                mine.add(0, dto);
            }
        }
        return Outings.list("data", Store.page(mine, p));
    }

    /** route/getMyLineVersionList: "data" is one page of the versions of the caller's line "routeId" but the one it shows, newest first. */
    private synchronized JSONObject myVersions(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject route = routes.get(p.getLong("routeId", -1));
        if (route == null || route.getLongValue("userId") != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your line");
        }
        JSONObject current = current(route.getLongValue("routeId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : versionsOf(route.getLongValue("routeId"))) {
            if (v != current) {
                rows.add(simple(v));
            }
        }
        return Outings.list("data", Store.page(rows, p));
    }

    /** route/deleteLine: the caller's line "routeId" with its versions and evaluations; a public line stays. */
    private synchronized JSONObject delete(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long routeId = p.getLong("routeId", -1);
        JSONObject route = routes.get(routeId);
        if (route == null || route.getLongValue("userId") != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your line");
        }
        if (current(routeId) != null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "公开的线路不能删除");
        }
        routes.remove(routeId);
        versions.values().removeIf(v -> v.getLongValue("routeId") == routeId);
        comments.values().removeIf(c -> c.getLongValue("routeId") == routeId);
        replies.values().removeIf(c -> c.getLongValue("routeId") == routeId);
        return AppServer.ok();
    }

    /**
     * prefecture/getRouteList: "data" is one page of the public lines that match "condition"
     * (SelectLineCondition): in its area (areaId, else cityId, else provinceId, else prefecture
     * dataId of dataType's area when isSpecial 1), through spotId, whose name holds keyword, of
     * type, difficulty and duration, that meet its further filters; with loadUserRoute (the map's second list, "your lines") the
     * caller's own lines that are not public yet, their latest versions.
     */
    private synchronized JSONObject list(AppServer.Params p) {
        JSONObject c = p.get("condition") == null ? new JSONObject() : JSON.parseObject(p.get("condition"));
        if (c.getBooleanValue("loadUserRoute")) {
            long id = store.caller(p);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject route : routes.values()) {
                long routeId = route.getLongValue("routeId");
                if (route.getLongValue("userId") == id && current(routeId) == null) {
                    mine.add(0, line(versionsOf(routeId).get(0)));
                }
            }
            return Outings.list("data", Store.page(mine, p));
        }
        long areaId = c.getLongValue("areaId") > 0 ? c.getLongValue("areaId") : c.getLongValue("cityId") > 0 ? c.getLongValue("cityId")
                : c.getLongValue("provinceId") > 0 ? c.getLongValue("provinceId")
                : c.getIntValue("isSpecial") == 1 ? store.prefecture.area(c.getLongValue("dataId"), c.getIntValue("dataType")) : 0;
        String keyword = c.getString("keyword");
        return Outings.list("data", Store.page(rows(v -> inArea(v, areaId)
                && (c.getLongValue("spotId") <= 0 || passes(v, c.getLongValue("spotId")))
                && (keyword == null || keyword.isEmpty() || String.valueOf(v.getString("name")).contains(keyword))
                && (c.getLongValue("type") <= 0 || ("," + v.getString("type") + ",").contains("," + c.getLongValue("type") + ","))
                && (c.getLongValue("difficulty") <= 0 || v.getLongValue("difficulty") == c.getLongValue("difficulty"))
                && (c.getLongValue("duration") == 0 || v.getLongValue("duration") == c.getLongValue("duration")) && meets(v, c)), p));
    }

    /**
     * Whether version v meets a search's further filters (SelectLineCondition, RouteMapSearchParams):
     * one of "types" (type ids, comma separated), its track's mileage from minTotalMileage to
     * maxTotalMileage km, time from minDuration to maxDuration hours and lowest point from
     * minElevation to maxElevation m (a max of 0: no upper bound, as LineMoreDialog's "100+").
     */
    private boolean meets(JSONObject v, JSONObject c) {
        String types = c.getString("types");
        boolean typed = types == null || types.isEmpty();
        for (String type : typed ? new String[0] : types.split(",")) {
            typed |= ("," + v.getString("type") + ",").contains("," + type.trim() + ",");
        }
        JSONObject track = trackOf(v);
        return typed && within(track == null ? 0 : track.getDoubleValue("totalMileage") / 1000, c, "TotalMileage")
                && within(track == null ? 0 : track.getDoubleValue("timeUsed") / 3600, c, "Duration")
                && within(track == null ? 0 : track.getDoubleValue("minElevation"), c, "Elevation");
    }

    /** Whether value lies from the search's "min" + name to its "max" + name (0 or none: no bound). */
    private static boolean within(double value, JSONObject c, String name) {
        return value >= c.getDoubleValue("min" + name) && (c.getDoubleValue("max" + name) <= 0 || value <= c.getDoubleValue("max" + name));
    }

    /** The start of a version's line on the map: its track's start, else its first spot with a point; or null. */
    private double[] start(JSONObject v) {
        JSONObject track = trackOf(v);
        if (track != null && track.get("latStart") != null) {
            return new double[]{track.getDoubleValue("latStart"), track.getDoubleValue("lonStart")};
        }
        for (Object city : v.getJSONArray("destinationMergeRouteCities")) {
            for (Object s : ((JSONObject) city).getJSONArray("destinationMergeRouteScenicSpots")) {
                JSONObject spot = store.scenic.spot(((JSONObject) s).getLongValue("scenicSpotId"));
                if (spot != null && spot.getDoubleValue("lat") != 0) {
                    return new double[]{spot.getDoubleValue("lat"), spot.getDoubleValue("lon")};
                }
            }
        }
        return null;
    }

    /** The public lines that start inside the screen of "searchParams" (RouteMapSearchParams) and match its filters, as RouteItemDto. */
    private synchronized List<JSONObject> onScreen(AppServer.Params p) {
        JSONObject s = JSON.parseObject(p.get("searchParams"));
        double top = s.getDoubleValue("topLeftLat");
        double left = s.getDoubleValue("topLeftLon");
        double bottom = s.getDoubleValue("bottomRightLat");
        double right = s.getDoubleValue("bottomRightLon");
        String keyword = s.getString("keyword");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject v : shown(v -> (s.getLongValue("cityId") <= 0 || inArea(v, s.getLongValue("cityId")))
                && (s.getLongValue("spotId") <= 0 || passes(v, s.getLongValue("spotId")))
                && (s.getLongValue("difficulty") <= 0 || v.getLongValue("difficulty") == s.getLongValue("difficulty"))
                && (keyword == null || keyword.isEmpty() || String.valueOf(v.getString("name")).contains(keyword)) && meets(v, s))) {
            double[] start = start(v);
            // minDistance and maxDistance: km from the user ("latitude", "longitude") to the line's start
            if (start != null && start[0] <= top && start[0] >= bottom && start[1] >= left && start[1] <= right && (s.get("latitude") == null
                    || within(Regions.distance(s.getDoubleValue("latitude"), s.getDoubleValue("longitude"), start[0], start[1]) / 1000, s, "Distance"))) {
                JSONObject line = line(v);
                JSONObject item = new JSONObject();
                for (String key : new String[]{"id", "name", "typeName", "cover", "difficultyName", "difficulty", "totalMileage",
                        "timeUsed", "suitableMonth", "userInfo", "trackId"}) {
                    item.put(key, line.get(key));
                }
                item.put("latStart", start[0]);
                item.put("lonStart", start[1]);
                items.add(item);
            }
        }
        return items;
    }

    /** route/getMapScreenRoutes: "data" is RouteMapSearchResultDto: each line on the screen a single point (no clusters, no top lines). */
    private JSONObject mapRoutes(AppServer.Params p) {
        JSONObject result = new JSONObject();
        result.put("topRoutes", new JSONArray());
        result.put("singlePoints", onScreen(p));
        result.put("clusters", new JSONArray());
        return Outings.list("data", result);
    }

    /** route/getRouteMapCardList: "data" is one page of the lines on the screen, as RouteItemDto cards. */
    private JSONObject mapCards(AppServer.Params p) {
        return Outings.list("data", Store.page(onScreen(p), p));
    }

    /**
     * route/getRouteDestinationList: "data" is the cities of area "cityId" (else "provinceId") that
     * public lines pass, as LineDestinationInfo: the city, the cover of its newest line, its line count.
     */
    private synchronized JSONObject destinations(AppServer.Params p) {
        long areaId = p.getLong("cityId", 0) > 0 ? p.getLong("cityId", 0) : p.getLong("provinceId", 0);
        Map<Long, JSONObject> cities = new LinkedHashMap<>();
        for (JSONObject v : shown(v -> true)) {
            for (Object o : v.getJSONArray("destinationMergeRouteCities")) {
                long cityId = ((JSONObject) o).getLongValue("cityId");
                JSONObject region = store.regions.region(cityId);
                if (region != null && store.regions.within(cityId, areaId)) {
                    JSONObject d = cities.computeIfAbsent(cityId, k -> new JSONObject());
                    d.put("id", cityId);
                    d.put("name", region.getString("name"));
                    d.putIfAbsent("cover", v.getLongValue("cover"));
                    d.put("routeCount", d.getIntValue("routeCount") + 1);
                }
            }
        }
        return Outings.list("data", new JSONArray(new ArrayList<>(cities.values())));
    }

    /** route/getRouteTopicList: "topics" is one page of the platform's topics. */
    private synchronized JSONObject topicList(AppServer.Params p) {
        return Outings.list("topics", Store.page(topics, p));
    }

    /**
     * route/routeTrackMatch: "data" is RouteTrackMatchResult: whether the caller's own track
     * "trackId" starts and ends within MATCH_RANGE of the public line "routeId"'s track, and when it
     * does the signature its evaluation is sent with.
     */
    private synchronized JSONObject trackMatch(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long routeId = p.getLong("routeId", -1);
        long trackId = p.getLong("trackId", -1);
        JSONObject line = current(routeId) == null ? null : trackOf(current(routeId));
        List<JSONObject> found = store.tracks.find(t -> t.getLongValue("trackid") == trackId && t.getLongValue("creater") == id);
        if (line == null || found.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "线路或轨迹不存在");
        }
        JSONObject track = found.get(0);
        boolean match = Regions.distance(line.getDoubleValue("latStart"), line.getDoubleValue("lonStart"),
                track.getDoubleValue("latStart"), track.getDoubleValue("lonStart")) <= MATCH_RANGE
                && Regions.distance(line.getDoubleValue("latEnd"), line.getDoubleValue("lonEnd"),
                track.getDoubleValue("latEnd"), track.getDoubleValue("lonEnd")) <= MATCH_RANGE;
        JSONObject result = new JSONObject();
        result.put("match", match);
        if (match) {
            String signature = UUID.randomUUID().toString();
            signatures.put(routeId + ":" + trackId + ":" + id, signature);
            result.put("signature", signature);
        }
        return Outings.list("data", result);
    }

    /**
     * route/routeComment: the caller's evaluation "comment" (RouteCommentReqDto) of a public line:
     * text and recommend (1) or not (0) are required; a track goes with the signature its match gave
     * (the line counts as completed), and is shown with isShowTrack 1.
     */
    private synchronized JSONObject comment(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject req = JSON.parseObject(p.get("comment"));
        long routeId = req == null ? -1 : req.getLongValue("routeId");
        if (current(routeId) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "线路不存在");
        }
        if (req.getString("content") == null || req.getString("content").trim().isEmpty()
                || req.getIntValue("recommend") != 0 && req.getIntValue("recommend") != 1) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "评价内容不能为空");
        }
        long trackId = req.getLongValue("trackId");
        if (trackId > 0 && !String.valueOf(req.getString("trackMatchSign")).equals(signatures.get(routeId + ":" + trackId + ":" + id))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "轨迹校验未通过");
        }
        JSONObject c = new JSONObject();
        c.put("id", nextCommentId++);
        c.put("routeId", routeId);
        c.put("userId", id);
        c.put("content", req.getString("content"));
        c.put("recommend", req.getIntValue("recommend"));
        c.put("isCompleted", trackId > 0 ? 1 : 0);
        c.put("picIds", req.getJSONArray("picIds") == null ? new JSONArray() : req.getJSONArray("picIds"));
        c.put("trackId", trackId > 0 && req.getIntValue("isShowTrack") == 1 ? trackId : 0);
        c.put("createTime", System.currentTimeMillis());
        comments.put(c.getLongValue("id"), c);
        votes.put(c.getLongValue("id"), new LinkedHashMap<>());
        return AppServer.ok();
    }

    private int count(Map<Long, Integer> of, int vote) {
        return (int) of.values().stream().filter(x -> x == vote).count();
    }

    /** An evaluation as RouteCommentDetailDto for viewer: the comment with its counts and the viewer's vote, and its track when shown. */
    private JSONObject detail(JSONObject c, long viewer) {
        long commentId = c.getLongValue("id");
        Map<Long, Integer> of = votes.get(commentId);
        JSONObject dto = new JSONObject();
        dto.put("id", commentId);
        dto.put("simpleUserInfo", store.simpleUser(c.getLongValue("userId")));
        for (String key : new String[]{"content", "createTime", "recommend", "isCompleted", "picIds"}) {
            dto.put(key, c.get(key));
        }
        dto.put("replayNum", replies.values().stream().filter(r -> r.getLongValue("commentId") == commentId).count());
        dto.put("usefulNum", count(of, 1));
        dto.put("uselessNum", count(of, 2));
        dto.put("isUseful", of.getOrDefault(viewer, 0));
        JSONObject detail = new JSONObject();
        detail.put("routeComment", dto);
        List<JSONObject> track = store.tracks.find(t -> t.getLongValue("trackid") == c.getLongValue("trackId"));
        if (!track.isEmpty()) {
            detail.put("trackSimpleInfo", Scenic.track(track.get(0)));
        }
        return detail;
    }

    /**
     * route/routeCommentList: "comments" is one page of the evaluations of line "routeId":
     * "filterType" 1 recommended, 0 not, -1 all; "tab" 0 the most useful first, 1 the newest first.
     */
    private synchronized JSONObject commentList(AppServer.Params p) {
        long viewer = store.caller(p);
        long routeId = p.getLong("routeId", -1);
        long filter = p.getLong("filterType", -1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.getLongValue("routeId") == routeId && (filter < 0 || c.getIntValue("recommend") == filter)) {
                found.add(0, c);
            }
        }
        if (p.getLong("tab", 0) == 0) {
            found.sort((a, b) -> count(votes.get(b.getLongValue("id")), 1) - count(votes.get(a.getLongValue("id")), 1));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : found) {
            rows.add(detail(c, viewer));
        }
        return Outings.list("comments", Store.page(rows, p));
    }

    /**
     * route/routeCommentReplay: the caller's reply "content" (with a picture "picId") under the
     * evaluation "commentId" of line "routeId" (a reply's id stands for its evaluation), to "replyUserId".
     */
    private synchronized JSONObject reply(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long commentId = p.getLong("commentId", -1);
        if (!comments.containsKey(commentId) && replies.containsKey(commentId)) {
            commentId = replies.get(commentId).getLongValue("commentId");
        }
        JSONObject c = comments.get(commentId);
        if (c == null || c.getLongValue("routeId") != p.getLong("routeId", -1)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "评论不存在");
        }
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请输入评论内容");
        }
        JSONObject r = new JSONObject();
        r.put("id", nextCommentId++);
        r.put("routeId", c.getLongValue("routeId"));
        r.put("commentId", commentId);
        r.put("userId", id);
        r.put("replyUserId", store.user(p.getLong("replyUserId", 0)) == null ? 0 : p.getLong("replyUserId", 0));
        r.put("content", p.get("content"));
        r.put("picId", p.getLong("picId", 0));
        r.put("createTime", System.currentTimeMillis());
        replies.put(r.getLongValue("id"), r);
        return AppServer.ok();
    }

    /** route/routeCommentReplayList: "replays" is one page of the replies under evaluation "commentId", oldest first (RouteCommentReplayDto). */
    private synchronized JSONObject replyList(AppServer.Params p) {
        long commentId = p.getLong("commentId", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : replies.values()) {
            if (r.getLongValue("commentId") == commentId) {
                JSONObject dto = new JSONObject();
                dto.put("id", r.getLongValue("id"));
                dto.put("userInfo", store.simpleUser(r.getLongValue("userId")));
                dto.put("content", r.getString("content"));
                dto.put("createTime", r.getLongValue("createTime"));
                dto.put("picId", r.getLongValue("picId"));
                if (r.getLongValue("replyUserId") > 0) {
                    dto.put("replayUserInfo", store.simpleUser(r.getLongValue("replyUserId")));
                }
                rows.add(dto);
            }
        }
        return Outings.list("replays", Store.page(rows, p));
    }

    /**
     * route/addRouteCommentUseful: the caller's vote on evaluation "commentId": "isUseful" 1 useful,
     * 0 useless; the same vote again takes it back. "usefulData" is the new counts (UsefulData).
     */
    private synchronized JSONObject useful(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        Map<Long, Integer> of = votes.get(p.getLong("commentId", -1));
        if (of == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "评论不存在");
        }
        int vote = p.getLong("isUseful", 0) == 1 ? 1 : 2;
        if (of.getOrDefault(id, 0) == vote) {
            of.remove(id);
        } else {
            of.put(id, vote);
        }
        JSONObject data = new JSONObject();
        data.put("usefulNum", count(of, 1));
        data.put("uselessNum", count(of, 2));
        return Outings.list("usefulData", data);
    }
}
