/*
 * The location pictures area of the server replacement (see Store): the pictures users keep on
 * the server with the place they were taken (PositionFileBase's fields: the file, its source and
 * target, privacy 0 public on the map or 1 private, text, time; plus userId and the areaId of the
 * place), read back by owner (by time, grouped by area or source, for the map), by place (in a
 * map box, around and near a point), one by one (PositionFileDetail: the picture with its owner,
 * praises and comments), praised and commented over the long connection (D11 with businessType 2,
 * which Dynamics hands here; the owner is told with D13), made public, private or deleted by their owner.
 * A picture reaches the server through f/upfileSync and then position/addPositionFile; the app's
 * f/upfileSync cannot be sent (see README), so the app's upload manager adds only a picture whose
 * file is on the server already, and the pictures another client uploaded are put here with
 * Store.addPositionFile. A comment is deleted (dynamic/deleteComment, which Dynamics hands here)
 * by its writer or the picture's owner.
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

class Positions {

    private final Store store;
    /** The pictures (PositionFileBase's fields, plus userId and areaId), by id. */
    private final Map<Long, JSONObject> pictures = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> praisers = new LinkedHashMap<>();
    /** The comments (CommentInfo's fields, plus userId), oldest first. */
    private final List<JSONObject> comments = new ArrayList<>();
    private long nextId = 1;
    private long nextCommentId = 1;

    Positions(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("position/reqCloudFilesByTime", this::byTime);
        r.put("position/reqCloudFilesByArea", this::groups);
        r.put("position/reqCloudFilesForMap", this::forMap);
        r.put("position/reqPositionFiles", this::inBox);
        r.put("position/reqPositionFileInfo", p -> detailReply("fileInfo", pictures.get(p.getLong("positionId", -1)), p));
        r.put("position/reqPositionFileInfoByFileId", this::detailByFileId);
        r.put("position/reqPositionFileInfos", this::details);
        r.put("position/reqAroundPositionFileInfos", p -> nearReply("fileInfos", p));
        r.put("position/reqNearPositionFiles", p -> nearReply("files", p));
        r.put("position/reqPositionCommentList", this::commentList);
        r.put("position/reqPositionZanUserList", this::zanUsers);
        r.put("position/updateCloudFileStatus", this::status);
        r.put("position/searchAround", this::searchAround);
        r.put("position/addPositionFile", this::addPictures);
    }

    /**
     * position/addPositionFile: the caller's pictures ("file", a list of PositionFileBase), each
     * of a file the caller uploaded; the reply's positionIds are their ids.
     */
    private JSONObject addPictures(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONArray files;
        try {
            files = JSON.parseArray(p.get("file"));
        } catch (RuntimeException e) {
            files = null;
        }
        for (int i = 0; files != null && i < files.size(); i++) {
            JSONObject file = files.getJSONObject(i).getJSONObject("file");
            if (file == null || store.fileOwner(file.getLongValue("fileId")) != caller) {
                files = null;
            }
        }
        if (files == null || files.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "uploaded pictures required");
        }
        JSONArray ids = new JSONArray();
        for (int i = 0; i < files.size(); i++) {
            ids.add(add(caller, files.getJSONObject(i)));
        }
        JSONObject reply = AppServer.ok();
        reply.put("positionIds", ids);
        return reply;
    }

    /** A picture of account userId as its upload leaves it (PositionFileBase's fields, its file kept); its id. */
    synchronized long add(long userId, JSONObject base) {
        long id = nextId++;
        base.put("id", id);
        base.put("userId", userId);
        base.getJSONObject("file").put("positionId", id);
        pictures.put(id, base);
        praisers.put(id, new LinkedHashSet<>());
        return id;
    }

    private static boolean visible(JSONObject f, long caller) {
        return f.getLongValue("userId") == caller || f.getIntValue("privacy") == 0;
    }

    /** The pictures of "customerId" the caller may see, newest first. */
    private List<JSONObject> ofCustomer(AppServer.Params p) {
        long caller = store.caller(p);
        long customer = p.getLong("customerId", -1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : pictures.values()) {
            if (f.getLongValue("userId") == customer && visible(f, caller)) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject f) -> -f.getLongValue("time")));
        return found;
    }

    private static JSONObject base(JSONObject f) {
        JSONObject base = (JSONObject) f.clone();
        base.remove("userId");
        base.remove("areaId");
        return base;
    }

    /** The group a picture falls in: 1 its area, 2 its source. */
    private static long groupOf(JSONObject f, long groupType) {
        return groupType == 1 ? f.getLongValue("areaId") : f.getIntValue("source");
    }

    /**
     * position/reqCloudFilesByTime: a page of the customer's "files", only those of area or source
     * "targetId" for groupType 1 or 2, and only pictures for "fileType" 1, videos (file type 2) for 2.
     */
    private synchronized JSONObject byTime(AppServer.Params p) {
        long groupType = p.getLong("groupType", 0);
        long fileType = p.getLong("fileType", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : ofCustomer(p)) {
            if ((groupType <= 0 || groupOf(f, groupType) == p.getLong("targetId", -1))
                    && (fileType <= 0 || (f.getJSONObject("file").getIntValue("fileType") == 2) == (fileType == 2))) {
                found.add(base(f));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("files", Store.page(found, p));
        return reply;
    }

    /** position/reqCloudFilesByArea: the customer's "groups" by area (groupType 1) or source (2), each with its count and newest file. */
    private synchronized JSONObject groups(AppServer.Params p) {
        long groupType = p.getLong("groupType", 1);
        Map<Long, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject f : ofCustomer(p)) {
            JSONObject g = groups.get(groupOf(f, groupType));
            if (g == null) {
                g = new JSONObject();
                g.put("userId", f.getLongValue("userId"));
                g.put("source", f.getIntValue("source"));
                g.put("areaId", f.getLongValue("areaId"));
                g.put("file", f.getJSONObject("file"));
                groups.put(groupOf(f, groupType), g);
            }
            g.put("num", g.getIntValue("num") + 1);
        }
        JSONObject reply = AppServer.ok();
        reply.put("groups", Store.page(new ArrayList<>(groups.values()), p));
        return reply;
    }

    /** A picture as a map marker (PositionFile). */
    private static JSONObject marker(JSONObject f) {
        JSONObject file = f.getJSONObject("file");
        JSONObject m = new JSONObject();
        m.put("id", f.getLongValue("id"));
        m.put("fileId", file.getLongValue("fileId"));
        m.put("fileType", file.getIntValue("fileType"));
        m.put("firstPicId", file.getLongValue("firstPicId"));
        m.put("longtitude", file.getDoubleValue("longtitude"));
        m.put("latitude", file.getDoubleValue("latitude"));
        m.put("num", 1);
        m.put("iconType", 0);
        return m;
    }

    private static boolean located(JSONObject f) {
        JSONObject file = f.getJSONObject("file");
        return file.getDoubleValue("latitude") != 0 || file.getDoubleValue("longtitude") != 0;
    }

    /** position/reqCloudFilesForMap: the customer's located "files" as markers, with the counts of public and private pictures. */
    private synchronized JSONObject forMap(AppServer.Params p) {
        List<JSONObject> markers = new ArrayList<>();
        int publicNum = 0;
        int privacyNum = 0;
        for (JSONObject f : ofCustomer(p)) {
            if (f.getIntValue("privacy") == 0) {
                publicNum++;
                if (located(f)) {
                    markers.add(marker(f));
                }
            } else {
                privacyNum++;
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("files", Store.page(markers, p));
        reply.put("publicNum", publicNum);
        reply.put("privacyNum", privacyNum);
        reply.put("iconId", 0);
        reply.put("iconMap", new JSONObject());
        return reply;
    }

    /** position/reqPositionFiles: the public pictures inside the map's box, as markers. */
    private synchronized JSONObject inBox(AppServer.Params p) {
        double west = Double.parseDouble(p.get("longtitudeLeftTop"));
        double north = Double.parseDouble(p.get("latitudeLeftTop"));
        double east = Double.parseDouble(p.get("longtitudeRightBottom"));
        double south = Double.parseDouble(p.get("latitudeRightBottom"));
        JSONArray markers = new JSONArray();
        for (JSONObject f : pictures.values()) {
            JSONObject file = f.getJSONObject("file");
            double lon = file.getDoubleValue("longtitude");
            double lat = file.getDoubleValue("latitude");
            if (f.getIntValue("privacy") == 0 && located(f) && lon >= west && lon <= east && lat >= south && lat <= north) {
                markers.add(marker(f));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("files", markers);
        reply.put("iconId", 0);
        reply.put("iconMap", new JSONObject());
        return reply;
    }

    private List<JSONObject> commentsOf(long id) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getLongValue("dataId") == id) {
                of.add(0, c);
            }
        }
        return of;
    }

    /** A picture as PositionFileDetail for the caller. */
    private JSONObject detail(JSONObject f, long caller) {
        long id = f.getLongValue("id");
        JSONArray zanUsers = new JSONArray();
        for (long u : praisers.get(id)) {
            zanUsers.add(store.simpleUser(u));
        }
        JSONObject ext = new JSONObject();
        ext.put("zanUsers", zanUsers);
        JSONObject d = new JSONObject();
        d.put("base", base(f));
        d.put("creater", store.simpleUser(f.getLongValue("userId")));
        d.put("ext", ext);
        d.put("isZan", praisers.get(id).contains(caller) ? 1 : 0);
        d.put("zanNum", praisers.get(id).size());
        d.put("commentNum", commentsOf(id).size());
        d.put("targetStatus", 0);
        return d;
    }

    /** The picture's detail under key, when the caller may see it (else the reply has no key, as for a picture not there). */
    private synchronized JSONObject detailReply(String key, JSONObject f, AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        if (f != null && visible(f, store.caller(p))) {
            reply.put(key, detail(f, store.caller(p)));
        }
        return reply;
    }

    /** position/reqPositionFileInfoByFileId: "fileInfo" of the picture holding file "fileId". */
    private JSONObject detailByFileId(AppServer.Params p) {
        JSONObject found = null;
        synchronized (this) {
            for (JSONObject f : pictures.values()) {
                if (f.getJSONObject("file").getLongValue("fileId") == p.getLong("fileId", -1)) {
                    found = f;
                }
            }
        }
        return detailReply("fileInfo", found, p);
    }

    /** position/reqPositionFileInfos: "fileInfos" of the pictures "positionIds" the caller may see. */
    private synchronized JSONObject details(AppServer.Params p) {
        long caller = store.caller(p);
        JSONArray found = new JSONArray();
        for (String id : p.all("positionIds")) {
            JSONObject f = pictures.get(Long.parseLong(id.trim()));
            if (f != null && visible(f, caller)) {
                found.add(detail(f, caller));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("fileInfos", found);
        return reply;
    }

    private static double distance(JSONObject f, double lon, double lat) {
        JSONObject file = f.getJSONObject("file");
        double dx = (file.getDoubleValue("longtitude") - lon) * Math.cos(Math.toRadians(lat));
        double dy = file.getDoubleValue("latitude") - lat;
        return dx * dx + dy * dy;
    }

    /** The located public pictures, the nearest to (lon, lat) first, but the one left out. */
    private List<JSONObject> nearest(double lon, double lat, long leftOut) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : pictures.values()) {
            if (f.getIntValue("privacy") == 0 && located(f) && f.getLongValue("id") != leftOut) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparingDouble((JSONObject f) -> distance(f, lon, lat)));
        return found;
    }

    /** position/reqAroundPositionFileInfos, position/reqNearPositionFiles: a page of the public pictures nearest to "longtitude", "latitude". */
    private synchronized JSONObject nearReply(String key, AppServer.Params p) {
        long caller = store.caller(p);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : nearest(Double.parseDouble(p.get("longtitude")), Double.parseDouble(p.get("latitude")), -1)) {
            found.add(detail(f, caller));
        }
        JSONObject reply = AppServer.ok();
        reply.put(key, Store.page(found, p));
        return reply;
    }

    /** position/searchAround: the public pictures around picture "positionId" (list1); no outings or tracks are kept by place (list2-4). */
    private synchronized JSONObject searchAround(AppServer.Params p) {
        JSONObject f = pictures.get(p.getLong("positionId", -1));
        long caller = store.caller(p);
        if (f == null || !visible(f, caller)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such picture");
        }
        JSONObject file = f.getJSONObject("file");
        JSONArray around = new JSONArray();
        for (JSONObject near : nearest(file.getDoubleValue("longtitude"), file.getDoubleValue("latitude"), f.getLongValue("id"))) {
            if (around.size() < 10) {
                around.add(detail(near, caller));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("list1", around);
        reply.put("list2", new JSONArray());
        reply.put("list3", new JSONArray());
        reply.put("list4", new JSONArray());
        return reply;
    }

    /** position/reqPositionCommentList: "comments" of picture "positionId", newest first, one page; "total" all of them. */
    private synchronized JSONObject commentList(AppServer.Params p) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : commentsOf(p.getLong("positionId", -1))) {
            JSONObject info = (JSONObject) c.clone();
            info.remove("userId");
            JSONObject out = new JSONObject();
            out.put("commentUser", store.simpleUser(c.getLongValue("userId")));
            out.put("commentInfo", info);
            all.add(out);
        }
        JSONObject reply = AppServer.ok();
        reply.put("comments", Store.page(all, p));
        reply.put("total", all.size());
        return reply;
    }

    /** position/reqPositionZanUserList: "zanUsers" (SimpleUserInfoExt) who praised picture "positionId", one page; "total". */
    private synchronized JSONObject zanUsers(AppServer.Params p) {
        Set<Long> praised = praisers.get(p.getLong("positionId", -1));
        List<JSONObject> all = new ArrayList<>();
        for (long u : praised == null ? new LinkedHashSet<Long>() : praised) {
            JSONObject user = new JSONObject();
            user.put("simpleUserInfo", store.simpleUser(u));
            all.add(user);
        }
        JSONObject reply = AppServer.ok();
        reply.put("zanUsers", Store.page(all, p));
        reply.put("total", all.size());
        return reply;
    }

    /** position/updateCloudFileStatus: the caller's pictures "positionIds" deleted (status 2) or made public (0) or private (1). */
    private synchronized JSONObject status(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> own = new ArrayList<>();
        for (String id : p.all("positionIds")) {
            JSONObject f = pictures.get(Long.parseLong(id.trim()));
            if (f == null || f.getLongValue("userId") != caller) {
                return AppServer.fail(Store.ERR_BAD_REQUEST, "not your picture");
            }
            own.add(f);
        }
        long status = p.getLong("status", -1);
        for (JSONObject f : own) {
            if (status == 2) {
                pictures.remove(f.getLongValue("id"));
                praisers.remove(f.getLongValue("id"));
                comments.removeIf(c -> c.getLongValue("dataId") == f.getLongValue("id"));
            } else {
                f.put("privacy", status == 0 ? 0 : 1);
            }
        }
        return AppServer.ok();
    }

    /**
     * D11 with businessType 2 (read by Dynamics into c: CommentInfo's fields, dataId the picture):
     * the sender praises it (type 1, once) or comments (type 0, text required); D12 carries the
     * new count and the new comment's id.
     */
    synchronized byte[] comment(MessageSocket.Packet request, JSONObject c, long userId) {
        long id = c.getLongValue("dataId");
        JSONObject f = pictures.get(id);
        if (f == null || !visible(f, userId)) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such picture");
        }
        if (c.getIntValue("type") == 1) {
            if (praisers.get(id).add(userId)) {
                c.put("commentTime", System.currentTimeMillis());
                store.dynamics.notice(f.getLongValue("userId"), userId, id, c, "");
            }
            return request.reply(0, "", new MessageSocket.Out().putInt(praisers.get(id).size()).putLong(0).bytes());
        }
        if (c.getString("commentContent").trim().isEmpty()) {
            return request.reply(Store.ERR_BAD_REQUEST, "comment text required");
        }
        long commentId = nextCommentId++;
        c.put("commentId", commentId);
        c.put("commentTime", System.currentTimeMillis());
        c.put("userId", userId);
        comments.add(c);
        store.dynamics.notice(f.getLongValue("userId"), userId, id, c, "");
        return request.reply(0, "", new MessageSocket.Out().putInt(commentsOf(id).size()).putLong(commentId).bytes());
    }

    /** Deletes comment commentId on picture pictureId when userId wrote it or owns the picture; whether it did. */
    synchronized boolean deleteComment(long commentId, long pictureId, long userId) {
        JSONObject f = pictures.get(pictureId);
        return f != null && comments.removeIf(c -> c.getLongValue("commentId") == commentId && c.getLongValue("dataId") == pictureId
                && (c.getLongValue("userId") == userId || f.getLongValue("userId") == userId));
    }
}
