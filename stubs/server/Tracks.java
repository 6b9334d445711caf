/*
 * The cloud tracks and sport records area of the server replacement (see Store): the tracks users
 * back up (uptrackNew: TrackBaseInfo's fields and the file id of the zipped KML sent before by
 * f/upfileSync), listed as TrackSimpleInfo (my tracks, search by name), handed back whole by
 * downtrack2 (headers errCode/errMsg/bodyType and the zip's bytes, as OkHttpUtil reads them),
 * with their counters, privacy and thumbnail; and the sport records synced up and down
 * (SportRecordNew's fields).
 *
 * The app sends files only through f/upfileSync, whose DES parameter its stand-in crypto cannot
 * make (see README): a track file arrives here only through uploadTrack, as another client's
 * upload would have put it.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class Tracks {

    /** downtrack2's errCode for a track that is not there or not the caller's to see. */
    static final int ERR_NO_TRACK = 601;
    /** How far (metres) a track's start or end may lie from a place searched for, when the search names no range. */
    static final long NEAR = 50_000;
    /** How far (metres) the nearest track point may lie from a place whose altitude is asked. */
    static final long ALTITUDE_NEAR = 100;
    /** The TrackBaseInfo fields a track keeps under TrackSimpleInfo's names (same name unless given). */
    private static final String[][] BASE_FIELDS = {{"name"}, {"totalMileage"}, {"timeUsed"}, {"markPoints"},
            {"points"}, {"beginTime"}, {"endTime"}, {"sportTimeUsed"}, {"description"}, {"privacy"},
            {"trackTypeId"}, {"averageSpeed"}, {"maxElevation"}, {"minElevation"}, {"startName", "startPosName"},
            {"endName", "endPosName"}, {"tags", "tagNames"}, {"latStart"}, {"lonStart"}, {"latEnd"}, {"lonEnd"},
            {"fileId"}};

    private final Store store;
    /** The tracks (TrackSimpleInfo's fields, plus fileId and the start and end coordinates), by id. */
    private final Map<Long, JSONObject> tracks = new LinkedHashMap<>();
    /** The sport records (SportRecordNew's fields, plus userId), by id. */
    private final Map<Long, JSONObject> records = new LinkedHashMap<>();
    /** The ids the track labels got, by name. */
    private final Map<String, Long> labelIds = new LinkedHashMap<>();
    /** The KML elements holding points: coordinates ("lon,lat,alt" tuples) and gx:coord ("lon lat alt"). */
    private static final Pattern POINTS = Pattern.compile("<(coordinates|gx:coord)>([^<]*)<");
    private long nextTrackId = 5001;
    private long nextRecordId = 1;

    Tracks(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("f/upfileSync", this::uploadFile);
        r.put("uptrackNew", this::uploadTrackInfo);
        r.put("reqsearchmytracks", this::myTracks);
        r.put("searchTrackByKey", this::searchByKey);
        r.put("aroundHotTrack", this::aroundHot);
        r.put("trackList", this::userTracks);
        r.put("modifyTrackFields", this::modifyFields);
        r.put("getTrackSimpleInfo", this::simpleInfo);
        r.put("downtrack2", this::download);
        r.put("gtracknums", this::numbers);
        r.put("adddownload", this::addDownload);
        r.put("modifytrackprivacy", this::modifyPrivacy);
        r.put("deltrack", this::delete);
        r.put("queryTrackVideoFlag", this::videoFlag);
        r.put("reqThumbnailsByTrackId", this::thumbnail);
        r.put("uploadSportRecordNew", this::uploadRecord);
        r.put("downloadSportRecordList", this::recordList);
        r.put("deleteSportRecord", this::deleteRecords);
        r.put("downloadSportRecord", this::downloadRecord);
        r.put("updateSportTrackId", this::updateRecordTrack);
        r.put("queryTrackStatus", this::status);
        r.put("searchTrackByStartAndEndPosition", this::searchByStartAndEnd);
        r.put("reportExceptionalTrack", this::report);
        r.put("qalltags", this::labels);
        r.put("getAltitudeByLatlng", this::altitude);
        r.put("getBatchAltitudeByLatlngs", this::altitudes);
    }

    /** A track file and its information as the user's upload would leave them (f/upfileSync, uptrackNew); its id. */
    synchronized long uploadTrack(long userId, byte[] kmlZip, JSONObject baseInfo) {
        baseInfo.put("fileId", store.putFile(userId, kmlZip));
        return save(userId, 0, baseInfo);
    }

    /**
     * A sport record of a user as an older client's upload leaves it (uploadSportRecordNew and
     * its zipped KML through uploadSportRecord, the file downloadSportRecord hands back); its id.
     */
    synchronized long uploadRecord(long userId, byte[] kmlZip, JSONObject record) {
        long recordId = nextRecordId++;
        record.put("id", recordId);
        record.put("userId", userId);
        record.put("kmlFileId", store.putFile(userId, kmlZip));
        records.put(recordId, record);
        return recordId;
    }

    /** The sport records of a user started within [begin, end] (SportRecordNew's fields), oldest first. */
    synchronized List<JSONObject> recordsOf(long userId, long begin, long end) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject r : records.values()) {
            long start = r.getLongValue("startTime");
            if (r.getLongValue("userId") == userId && start >= begin && start <= end) {
                of.add(r);
            }
        }
        of.sort(Comparator.comparingLong(r -> r.getLongValue("startTime")));
        return of;
    }

    /** The tracks that pass the test, newest first. */
    synchronized List<JSONObject> find(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : tracks.values()) {
            if (test.test(t)) {
                found.add(0, t);
            }
        }
        return found;
    }

    /** f/upfileSync: keeps the "Filedata" part of a signed-in caller; the reply is its file id as text, else 0. */
    private Object uploadFile(AppServer.Params p) {
        long id = store.caller(p);
        byte[] data = p.bytes("Filedata");
        return id < 0 || data == null ? "0" : String.valueOf(store.putFile(id, data));
    }

    /** uptrackNew: a new track ("trackId" 0) or the caller's track "trackId" overwritten from "baseInfo". */
    private synchronized JSONObject uploadTrackInfo(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info;
        try {
            info = JSON.parseObject(p.get("baseInfo"));
        } catch (RuntimeException e) {
            info = null;
        }
        if (info == null || store.fileOwner(info.getLongValue("fileId")) != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "track information and its uploaded file required");
        }
        long trackId = p.getLong("trackId", 0);
        if (trackId > 0 && (!tracks.containsKey(trackId) || tracks.get(trackId).getLongValue("creater") != id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your track");
        }
        JSONObject reply = AppServer.ok();
        reply.put("trackId", save(id, trackId, info));
        return reply;
    }

    private long save(long userId, long trackId, JSONObject info) {
        JSONObject old = tracks.get(trackId);
        JSONObject t = new JSONObject();
        for (String[] f : BASE_FIELDS) {
            t.put(f[f.length - 1], info.get(f[0]));
        }
        if (trackId == 0) {
            trackId = nextTrackId++;
        }
        JSONObject user = store.user(userId);
        t.put("trackid", trackId);
        t.put("creater", userId);
        t.put("createrName", user.getString("nickName"));
        t.put("icon", user.getLongValue("picId"));
        t.put("createTime", old == null ? System.currentTimeMillis() : old.getLongValue("createTime"));
        t.put("downloads", old == null ? 0 : old.getIntValue("downloads"));
        t.put("praisedCount", 0);
        t.put("thumbnail", 0);
        tracks.put(trackId, t);
        return trackId;
    }

    /** A track the caller may see (public, or the caller's own), or null. */
    private JSONObject visible(long trackId, long caller) {
        JSONObject t = tracks.get(trackId);
        return t != null && (t.getIntValue("privacy") == 0 || t.getLongValue("creater") == caller) ? t : null;
    }

    /** Track trackId (its TrackSimpleInfo record) when the caller may see it, else null: for the areas that praise, comment or collect tracks. */
    synchronized JSONObject visibleTrack(long trackId, long caller) {
        return visible(trackId, caller);
    }

    private static boolean named(JSONObject t, String key) {
        return key == null || key.isEmpty() || String.valueOf(t.getString("name")).contains(key);
    }

    /** The list form reqsearchmytracks, aroundHotTrack and trackList share: the tracks and their types. */
    private static JSONObject withTypes(JSONArray list) {
        JSONArray types = new JSONArray();
        for (Object o : list) {
            JSONObject type = new JSONObject();
            type.put("trackId", ((JSONObject) o).getLongValue("trackid"));
            type.put("trackTypeId", ((JSONObject) o).getLongValue("trackTypeId"));
            types.add(type);
        }
        JSONObject reply = AppServer.ok();
        reply.put("TrackSimpleInfo", list);
        reply.put("TrackTypeIds", types);
        return reply;
    }

    /**
     * reqsearchmytracks: the caller's tracks whose name holds "keyWord", of type "trackTypeId" (0 all), in
     * MyTracksActivity's "order" as its local tab sorts: 0 newest first, 1 oldest, 2 by name, 3 by name
     * backwards (pinyin), 4 the latest recorded first, 5 the earliest.
     */
    private synchronized JSONObject myTracks(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long type = p.getLong("trackTypeId", 0);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject t : tracks.values()) {
            if (t.getLongValue("creater") == id && named(t, p.get("keyWord")) && (type == 0 || t.getLongValue("trackTypeId") == type)) {
                mine.add(0, t);
            }
        }
        long order = p.getLong("order", 0);
        if (order == 2 || order == 3) {
            mine.sort(Comparator.comparing((JSONObject t) -> String.valueOf(t.getString("name")), Collator.getInstance(Locale.CHINESE)));
        } else if (order == 4 || order == 5) {
            mine.sort(Comparator.comparingLong((JSONObject t) -> -t.getLongValue("beginTime")));
        }
        if (order == 1 || order == 3 || order == 5) {
            Collections.reverse(mine);
        }
        return withTypes(Store.page(mine, p));
    }

    /**
     * searchTrackByKey: the tracks the caller may see whose name holds "key", starting in region
     * "areaId" (the city nearest the start, see Regions; none or 49: anywhere), newest first
     * (sortType 1: most downloaded first).
     */
    private synchronized JSONObject searchByKey(AppServer.Params p) {
        long id = store.caller(p);
        long type = p.getLong("trackType", 0);
        long area = p.getLong("areaId", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : tracks.values()) {
            JSONObject city = t.get("latStart") == null ? null : store.regions.city(t.getDoubleValue("latStart"), t.getDoubleValue("lonStart"));
            if (visible(t.getLongValue("trackid"), id) != null && named(t, p.get("key"))
                    && (type == 0 || t.getLongValue("trackTypeId") == type)
                    && (area <= 0 || area == Regions.ALL || city != null && store.regions.within(city.getLongValue("id"), area))) {
                found.add(0, t);
            }
        }
        if (p.getLong("sortType", 0) == 1) {
            found.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("downloads")).reversed());
        }
        JSONObject reply = AppServer.ok();
        reply.put("tracks", Store.page(found, p));
        return reply;
    }

    /** The distance in metres between two nearby places (a flat approximation). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        return Math.hypot((lat1 - lat2) * 111_000, (lon1 - lon2) * 111_000 * Math.cos(Math.toRadians(lat2)));
    }

    /**
     * aroundHotTrack: the public tracks starting within "range" metres (default 50 km) of
     * "latitude"/"longitude", of type "trackTypeId" (0 all), the most downloaded first.
     */
    private synchronized JSONObject aroundHot(AppServer.Params p) {
        double lat = Double.parseDouble(String.valueOf(p.get("latitude")));
        double lon = Double.parseDouble(String.valueOf(p.get("longitude")));
        long range = p.getLong("range", NEAR);
        long type = p.getLong("trackTypeId", 0);
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject t : tracks.values()) {
            if (t.getIntValue("privacy") == 0 && metres(t.getDoubleValue("latStart"), t.getDoubleValue("lonStart"), lat, lon) <= range
                    && (type == 0 || t.getLongValue("trackTypeId") == type)) {
                near.add(t);
            }
        }
        near.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("downloads")).reversed());
        return withTypes(Store.page(near, p));
    }

    /**
     * trackList: with "type" 2 the tracks of user "id" the caller may see, newest first; with 1
     * the tracks of album "id" (no built screen puts a track in an album: none).
     */
    private synchronized JSONObject userTracks(AppServer.Params p) {
        long caller = store.caller(p);
        long userId = p.getLong("type", 2) == 2 ? p.getLong("id", -1) : -1;
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject t : tracks.values()) {
            if (t.getLongValue("creater") == userId && visible(t.getLongValue("trackid"), caller) != null) {
                of.add(0, t);
            }
        }
        return withTypes(Store.page(of, p));
    }

    /**
     * modifyTrackFields: the caller's track "trackId" takes the "fields" given (name,
     * description, trackTypeId, startName, endName, privacy "0"/"1", tags).
     */
    private synchronized JSONObject modifyFields(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject t = own(p, p.getLong("trackId", -1));
        JSONObject fields = JSON.parseObject(String.valueOf(p.get("fields")));
        if (t == null || fields == null) {
            return AppServer.fail(ERR_NO_TRACK, "not your track");
        }
        for (String[] f : BASE_FIELDS) {
            if (fields.containsKey(f[0]) && !"fileId".equals(f[0])) {
                t.put(f[f.length - 1], "privacy".equals(f[0]) ? fields.getIntValue("privacy") : fields.get(f[0]));
            }
        }
        return AppServer.ok();
    }

    /** getTrackSimpleInfo: "data" is the track "trackId" when the caller may see it. */
    private synchronized JSONObject simpleInfo(AppServer.Params p) {
        JSONObject t = visible(p.getLong("trackId", -1), store.caller(p));
        if (t == null) {
            return AppServer.fail(ERR_NO_TRACK, "轨迹不存在");
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", t);
        return reply;
    }

    /**
     * downtrack2: the zipped KML of track "trackId" (header bodyType kmlZip) when the caller may
     * see it; otherwise header errCode ERR_NO_TRACK and errMsg the message in Base64, as
     * OkHttpUtil.downTrackToCachePathSync reads them (always HTTP 200).
     */
    private synchronized Object download(AppServer.Params p) {
        JSONObject t = visible(p.getLong("trackId", -1), store.caller(p));
        AppServer.Reply reply = new AppServer.Reply();
        byte[] file = t == null ? null : store.file(t.getLongValue("fileId"));
        if (file == null) {
            reply.headers.put("errCode", String.valueOf(ERR_NO_TRACK));
            reply.headers.put("errMsg", Base64.getEncoder().encodeToString("轨迹不存在".getBytes(StandardCharsets.UTF_8)));
            return reply;
        }
        reply.headers.put("errCode", "0");
        reply.headers.put("bodyType", "kmlZip");
        reply.body = file;
        return reply;
    }

    /**
     * gtracknums: track "trackId"'s counters (TrackNum: its comments and whether the caller praised
     * it, as TrackFeedback keeps them; no favourite of a track is kept), which its detail asks each
     * time it opens: the caller's view of the track is recorded (Profile.viewed). TrackFeedback is
     * asked outside this lock, as it locks Tracks inside its own.
     */
    private JSONObject numbers(AppServer.Params p) {
        long caller = store.caller(p);
        JSONObject t = visibleTrack(p.getLong("trackId", -1), caller);
        if (t == null) {
            return AppServer.fail(ERR_NO_TRACK, "轨迹不存在");
        }
        long id = t.getLongValue("trackid");
        JSONObject num = new JSONObject();
        num.put("downloads", t.getIntValue("downloads"));
        num.put("praise_count", t.getIntValue("praisedCount"));
        num.put("comment_count", store.trackFeedback.commentCount(id));
        num.put("collectCount", 0);
        num.put("isPrivate", t.getIntValue("privacy"));
        // 1 not praised, 2 praised (TrackDownDetailMapBottomView.setPraised)
        num.put("hasPraised", store.trackFeedback.praised(id, caller) ? 2 : 1);
        store.profile.viewed(caller, 6, id, ((JSONObject) t.clone()).fluentPut("commentCount", num.get("comment_count")));
        JSONObject reply = AppServer.ok();
        reply.put("tNum", num);
        return reply;
    }

    /** adddownload: counts one download of track "trackId". */
    private synchronized JSONObject addDownload(AppServer.Params p) {
        JSONObject t = visible(p.getLong("trackId", -1), store.caller(p));
        if (t == null) {
            return AppServer.fail(ERR_NO_TRACK, "轨迹不存在");
        }
        t.put("downloads", t.getIntValue("downloads") + 1);
        return AppServer.ok();
    }

    /** The caller's own track "trackId", or null. */
    private JSONObject own(AppServer.Params p, long trackId) {
        JSONObject t = tracks.get(trackId);
        return t != null && t.getLongValue("creater") == store.caller(p) ? t : null;
    }

    /** modifytrackprivacy: the caller's track "trackId" becomes private ("isPrivate" true) or public. */
    private synchronized JSONObject modifyPrivacy(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject t = own(p, p.getLong("trackId", -1));
        if (t == null) {
            return AppServer.fail(ERR_NO_TRACK, "not your track");
        }
        t.put("privacy", "true".equals(p.get("isPrivate")) ? 1 : 0);
        return AppServer.ok();
    }

    /** deltrack: removes the caller's own tracks among "trackId" (others stay). */
    private synchronized JSONObject delete(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        for (String id : p.all("trackId")) {
            if (own(p, Long.parseLong(id.trim())) != null) {
                tracks.remove(Long.parseLong(id.trim()));
            }
        }
        return AppServer.ok();
    }

    /**
     * queryTrackVideoFlag: no 3D video is made here, so the model says it is unavailable (stateFlag 1,
     * TrackVideoModel.TYPE_3D_VIDEO_UNAVAILABLE) with a title and a message, and carries no address.
     */
    private synchronized JSONObject videoFlag(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        if (visible(p.getLong("trackId", -1), store.caller(p)) == null) {
            return AppServer.fail(ERR_NO_TRACK, "轨迹不存在");
        }
        JSONObject reply = AppServer.ok();
        JSONObject model = new JSONObject();
        model.put("stateFlag", 1);
        model.put("errorTitle", "暂无3D视频");
        model.put("errorMsg", "这条轨迹的3D视频暂时无法生成");
        reply.put("trackVideoModel", model);
        return reply;
    }

    /**
     * reqThumbnailsByTrackId: "noMapThumbnailId", the file id of the track's picture without a map
     * (its line from start to end, drawn and kept as a file when first asked).
     */
    private synchronized JSONObject thumbnail(AppServer.Params p) {
        JSONObject t = visible(p.getLong("trackId", -1), store.caller(p));
        if (t == null) {
            return AppServer.fail(ERR_NO_TRACK, "轨迹不存在");
        }
        if (t.getLongValue("thumbnail") == 0) {
            BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 200, 200);
            g.setColor(Color.RED);
            g.setStroke(new BasicStroke(4));
            double dx = t.getDoubleValue("lonEnd") - t.getDoubleValue("lonStart");
            double dy = t.getDoubleValue("latEnd") - t.getDoubleValue("latStart");
            double scale = 160 / Math.max(1e-9, Math.max(Math.abs(dx), Math.abs(dy)));
            g.drawLine(100, 100, (int) (100 + dx * scale / 2), (int) (100 - dy * scale / 2));
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            t.put("thumbnail", store.putFile(t.getLongValue("creater"), png.toByteArray()));
        }
        JSONObject reply = AppServer.ok();
        reply.put("noMapThumbnailId", t.getLongValue("thumbnail"));
        return reply;
    }

    /** uploadSportRecordNew: the caller's record "sportRecord", new ("id" 0) or the caller's record "id"; its id. */
    private synchronized JSONObject uploadRecord(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject record;
        try {
            record = JSON.parseObject(p.get("sportRecord"));
        } catch (RuntimeException e) {
            record = null;
        }
        if (record == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "sport record required");
        }
        long recordId = record.getLongValue("id");
        if (recordId > 0 && (!records.containsKey(recordId) || records.get(recordId).getLongValue("userId") != id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your sport record");
        }
        if (recordId <= 0) {
            recordId = nextRecordId++;
        }
        record.put("id", recordId);
        record.put("userId", id);
        records.put(recordId, record);
        JSONObject reply = AppServer.ok();
        reply.put("sportId", recordId);
        return reply;
    }

    /** downloadSportRecordList: "data" is the caller's records started within ["beginTime", "endTime"], oldest first. */
    private synchronized JSONObject recordList(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> mine = recordsOf(id, p.getLong("beginTime", 0), p.getLong("endTime", Long.MAX_VALUE));
        JSONObject reply = AppServer.ok();
        reply.put("data", new JSONArray(new ArrayList<>(mine)));
        return reply;
    }

    /** deleteSportRecord: removes the caller's records among "sportIds" (a JSON array); "ids" are those removed. */
    private synchronized JSONObject deleteRecords(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray removed = new JSONArray();
        for (Object o : JSON.parseArray(String.valueOf(p.get("sportIds")))) {
            JSONObject r = records.get(((Number) o).longValue());
            if (r != null && r.getLongValue("userId") == id) {
                records.remove(r.getLongValue("id"));
                removed.add(r.getLongValue("id"));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("ids", removed);
        return reply;
    }

    /**
     * downloadSportRecord: the zipped KML of the caller's record "sportId" (header bodyType
     * kmlZip), or header errCode ERR_NO_TRACK for a record that is not the caller's or has no file.
     */
    private synchronized Object downloadRecord(AppServer.Params p) {
        JSONObject r = records.get(p.getLong("sportId", -1));
        byte[] file = r == null || r.getLongValue("userId") != store.caller(p) ? null : store.file(r.getLongValue("kmlFileId"));
        AppServer.Reply reply = new AppServer.Reply();
        reply.headers.put("errCode", String.valueOf(file == null ? ERR_NO_TRACK : 0));
        if (file == null) {
            reply.headers.put("errMsg", Base64.getEncoder().encodeToString("运动记录不存在".getBytes(StandardCharsets.UTF_8)));
        } else {
            reply.headers.put("bodyType", "kmlZip");
            reply.body = file;
        }
        return reply;
    }

    /** updateSportTrackId: the caller's record "sportId" is saved as the caller's track "trackId". */
    private synchronized JSONObject updateRecordTrack(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject r = records.get(p.getLong("sportId", -1));
        if (r == null || r.getLongValue("userId") != store.caller(p) || own(p, p.getLong("trackId", -1)) == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your sport record or track");
        }
        r.put("trackId", p.getLong("trackId", -1));
        return AppServer.ok();
    }

    /** queryTrackStatus: "status" 0 while track "trackId" is there for the caller to see, 1 once it is not. */
    private synchronized JSONObject status(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("status", visible(p.getLong("trackId", -1), store.caller(p)) == null ? 1 : 0);
        return reply;
    }

    /**
     * searchTrackByStartAndEndPosition: "tracks", a page of the tracks the caller may see, of
     * "trackType" (all when not sent), starting within NEAR of "startLat"/"startLon" and ending
     * within NEAR of "endLat"/"endLon" (either place may be left out), the nearest first.
     */
    private synchronized JSONObject searchByStartAndEnd(AppServer.Params p) {
        long id = store.caller(p);
        long type = p.getLong("trackType", 0);
        Map<JSONObject, Double> found = new LinkedHashMap<>();
        for (JSONObject t : tracks.values()) {
            double start = p.get("startLat") == null ? 0 : metres(t.getDoubleValue("latStart"), t.getDoubleValue("lonStart"),
                    Double.parseDouble(p.get("startLat")), Double.parseDouble(p.get("startLon")));
            double end = p.get("endLat") == null ? 0 : metres(t.getDoubleValue("latEnd"), t.getDoubleValue("lonEnd"),
                    Double.parseDouble(p.get("endLat")), Double.parseDouble(p.get("endLon")));
            if (visible(t.getLongValue("trackid"), id) != null && start <= NEAR && end <= NEAR
                    && (type == 0 || t.getLongValue("trackTypeId") == type)) {
                found.put(t, start + end);
            }
        }
        List<JSONObject> nearest = new ArrayList<>(found.keySet());
        nearest.sort(Comparator.comparingDouble(found::get));
        JSONObject reply = AppServer.ok();
        reply.put("tracks", Store.page(nearest, p));
        return reply;
    }

    /** reportExceptionalTrack: the caller reports track "trackId" as wrong; the reports are kept for the platform's staff. */
    private synchronized JSONObject report(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject t = visible(p.getLong("trackId", -1), store.caller(p));
        if (t == null) {
            return AppServer.fail(ERR_NO_TRACK, "轨迹不存在");
        }
        t.put("reports", t.getIntValue("reports") + 1);
        return AppServer.ok();
    }

    /**
     * qalltags: "TrackTag", the labels the tracks of type "trackTypeId" (0 all) carry, the most
     * used first, each under the id it got when first seen.
     */
    private synchronized JSONObject labels(AppServer.Params p) {
        long type = p.getLong("trackTypeId", 0);
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (JSONObject t : tracks.values()) {
            if (t.getString("tagNames") == null || type != 0 && t.getLongValue("trackTypeId") != type) {
                continue;
            }
            for (String label : t.getString("tagNames").split("[,;]")) {
                if (!label.trim().isEmpty()) {
                    labelIds.putIfAbsent(label.trim(), (long) labelIds.size() + 1);
                    uses.merge(label.trim(), 1, Integer::sum);
                }
            }
        }
        List<String> names = new ArrayList<>(uses.keySet());
        names.sort(Comparator.comparingInt((String n) -> uses.get(n)).reversed());
        JSONArray list = new JSONArray();
        for (String name : names) {
            JSONObject tag = new JSONObject();
            tag.put("trackTagid", labelIds.get(name));
            tag.put("tagName", name);
            list.add(tag);
        }
        JSONObject reply = AppServer.ok();
        reply.put("TrackTag", list);
        return reply;
    }

    /** getAltitudeByLatlng: "altitude" of "lat"/"lng", the height heightNear gives, else refused. */
    private synchronized JSONObject altitude(AppServer.Params p) {
        if (p.get("lat") == null || p.get("lng") == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "lat and lng required");
        }
        Double altitude = heightNear(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng")));
        if (altitude == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "此处海拔未知");
        }
        JSONObject reply = AppServer.ok();
        reply.put("altitude", altitude);
        return reply;
    }

    /**
     * getBatchAltitudeByLatlngs: "altitudes" of "latlngs" ({lat, lng} each), one a point in their
     * order, each as getAltitudeByLatlng answers it; refused as it is when one is not known.
     */
    private synchronized JSONObject altitudes(AppServer.Params p) {
        if (p.get("latlngs") == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "latlngs required");
        }
        JSONArray altitudes = new JSONArray();
        for (JSONObject point : JSON.parseArray(p.get("latlngs"), JSONObject.class)) {
            Double altitude = heightNear(point.getDoubleValue("lat"), point.getDoubleValue("lng"));
            if (altitude == null) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "此处海拔未知");
            }
            altitudes.add(altitude);
        }
        JSONObject reply = AppServer.ok();
        reply.put("altitudes", altitudes);
        return reply;
    }

    /**
     * The height of the nearest point within ALTITUDE_NEAR of lat/lon in the KML of the tracks
     * kept (no other elevation data is held here), or null when none lies that near.
     */
    private Double heightNear(double lat, double lon) {
        double nearest = ALTITUDE_NEAR;
        Double altitude = null;
        for (JSONObject t : tracks.values()) {
            Matcher m = POINTS.matcher(kml(store.file(t.getLongValue("fileId"))));
            while (m.find()) {
                String text = m.group(2).trim();
                for (String tuple : "gx:coord".equals(m.group(1)) ? new String[]{text.replace(' ', ',')} : text.split("\\s+")) {
                    String[] v = tuple.split(",");
                    double d = v.length < 3 ? nearest + 1 : metres(Double.parseDouble(v[1]), Double.parseDouble(v[0]), lat, lon);
                    if (d <= nearest) {
                        nearest = d;
                        altitude = Double.parseDouble(v[2]);
                    }
                }
            }
        }
        return altitude;
    }

    /** The KML text in a track's zip (its first entry), or "" when it holds none. */
    private static String kml(byte[] zip) {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip == null ? new byte[0] : zip))) {
            return in.getNextEntry() == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
