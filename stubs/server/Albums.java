/*
 * The track albums area of the server replacement (see Store): the albums users make (a name, a
 * description, public or private; TrackAlbum's fields), listed per user, found by name and the
 * public ones the hot list (the most liked and fullest first); the tracks the owner puts in an
 * album (the tracks the owner may see), each with the owner's remark on it (TrackSimpleInfo's
 * slogan), listed by trackList type 1, which Tracks answers for the other types. No built screen
 * adds a track to an album (UserAPI.addTracksToAlbum has no caller): another client's does.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Albums {

    private final Store store;
    private final Tracks tracks;
    /** The albums (TrackAlbum's fields), by id. */
    private final Map<Long, JSONObject> albums = new LinkedHashMap<>();
    /** The tracks of each album, with the owner's remark on each, by album id. */
    private final Map<Long, Map<Long, String>> albumTracks = new LinkedHashMap<>();
    private long nextAlbumId = 1;

    Albums(Store store, Tracks tracks) {
        this.store = store;
        this.tracks = tracks;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("updateTrackAlbum", this::update);
        r.put("trackAlbumList", this::list);
        r.put("trackAlbumDetail", this::detail);
        r.put("deleteTrackAlbum", this::delete);
        r.put("searchTrackAlbum", this::search);
        r.put("hotTrackAlbumList", this::hot);
        r.put("addTrackToAlbum", p -> changeTracks(p, true));
        r.put("delTrackFromAlbum", p -> changeTracks(p, false));
        r.put("editAlbumTrackDesc", this::editRemark);
        // trackList's other types are Tracks' (registered before this area)
        Function<AppServer.Params, Object> otherTrackLists = r.get("trackList");
        r.put("trackList", p -> p.getLong("type", 2) == 1 ? tracksOf(p) : otherTrackLists.apply(p));
    }

    /**
     * updateTrackAlbum: the caller's new album, or the caller's album "albumId" changed: "name"
     * (required), "desc", "privacy" (1 private), "cover" (a file id); the reply's albumId is its id.
     */
    private synchronized JSONObject update(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String name = p.get("name");
        if (name == null || name.trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "album name required");
        }
        long albumId = p.getLong("albumId", 0);
        JSONObject album = albums.get(albumId);
        if (albumId > 0 && (album == null || album.getLongValue("userId") != id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your album");
        }
        if (album == null) {
            albumId = nextAlbumId++;
            album = new JSONObject();
            album.put("albumId", albumId);
            album.put("userId", id);
            album.put("createTime", System.currentTimeMillis());
            album.put("trackCount", 0);
            album.put("likeCount", 0);
            albums.put(albumId, album);
            albumTracks.put(albumId, new LinkedHashMap<>());
        }
        album.put("name", name);
        album.put("desc", p.get("desc"));
        album.put("privacy", (int) p.getLong("privacy", 0));
        album.put("cover", p.getLong("cover", album.getLongValue("cover")));
        JSONObject reply = AppServer.ok();
        reply.put("albumId", albumId);
        return reply;
    }

    /** An album as its owner's name and the caller's like read with it. */
    private JSONObject shown(JSONObject album) {
        JSONObject a = (JSONObject) album.clone();
        JSONObject owner = store.user(album.getLongValue("userId"));
        a.put("nickName", owner.getString("nickName"));
        a.put("icon", owner.getLongValue("picId"));
        a.put("hasLiked", 0);
        return a;
    }

    private List<JSONObject> visible(AppServer.Params p, Function<JSONObject, Boolean> which) {
        long caller = store.caller(p);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : albums.values()) {
            if ((a.getIntValue("privacy") == 0 || a.getLongValue("userId") == caller) && which.apply(a)) {
                found.add(0, shown(a));
            }
        }
        return found;
    }

    /** trackAlbumList: the albums user "uid" made (type 1; private ones only to the user), newest first; none liked (type 2). */
    private synchronized JSONObject list(AppServer.Params p) {
        long uid = p.getLong("uid", -1);
        boolean made = p.getLong("type", 1) == 1;
        JSONObject reply = AppServer.ok();
        reply.put("albums", Store.page(visible(p, a -> made && a.getLongValue("userId") == uid), p));
        return reply;
    }

    /** trackAlbumDetail: album "albumId", its fields flat in the reply. */
    private synchronized JSONObject detail(AppServer.Params p) {
        List<JSONObject> found = visible(p, a -> a.getLongValue("albumId") == p.getLong("albumId", -1));
        if (found.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such album");
        }
        JSONObject reply = AppServer.ok();
        reply.putAll(found.get(0));
        return reply;
    }

    /** deleteTrackAlbum: the caller's album "albumId" is removed. */
    private synchronized JSONObject delete(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject album = albums.get(p.getLong("albumId", -1));
        if (album == null || album.getLongValue("userId") != id) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not your album");
        }
        albums.remove(album.getLongValue("albumId"));
        albumTracks.remove(album.getLongValue("albumId"));
        return AppServer.ok();
    }

    /** searchTrackAlbum: the albums the caller may see whose name holds "key". */
    private synchronized JSONObject search(AppServer.Params p) {
        String key = String.valueOf(p.get("key"));
        JSONObject reply = AppServer.ok();
        reply.put("albums", Store.page(visible(p, a -> a.getString("name").contains(key)), p));
        return reply;
    }

    /** hotTrackAlbumList: a page of the public albums, the most liked and then the fullest first, as "albums". */
    private synchronized JSONObject hot(AppServer.Params p) {
        List<JSONObject> found = visible(p, a -> a.getIntValue("privacy") == 0);
        found.sort(Comparator.comparingInt((JSONObject a) -> -a.getIntValue("likeCount")).thenComparingInt(a -> -a.getIntValue("trackCount")));
        JSONObject reply = AppServer.ok();
        reply.put("albums", Store.page(found, p));
        return reply;
    }

    /** The caller's album "albumId", or null. */
    private JSONObject own(AppServer.Params p) {
        JSONObject album = albums.get(p.getLong("albumId", -1));
        return album != null && album.getLongValue("userId") == store.caller(p) ? album : null;
    }

    /**
     * addTrackToAlbum, delTrackFromAlbum: the tracks "trackIds" (a JSON list) put in the
     * caller's album "albumId" (each a track the caller may see), or taken out of it.
     */
    private synchronized JSONObject changeTracks(AppServer.Params p, boolean add) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONObject album = own(p);
        JSONArray ids;
        try {
            ids = JSON.parseArray(p.get("trackIds"));
        } catch (RuntimeException e) {
            ids = null;
        }
        if (album == null || ids == null || ids.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "your album and its tracks required");
        }
        Map<Long, String> of = albumTracks.get(album.getLongValue("albumId"));
        for (int i = 0; i < ids.size(); i++) {
            if (add && tracks.visibleTrack(ids.getLongValue(i), caller) == null) {
                return AppServer.fail(Tracks.ERR_NO_TRACK, "轨迹不存在");
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            if (add) {
                of.putIfAbsent(ids.getLongValue(i), "");
            } else {
                of.remove(ids.getLongValue(i));
            }
        }
        album.put("trackCount", of.size());
        return AppServer.ok();
    }

    /** editAlbumTrackDesc: the caller's remark "desc" on track "trackId" of the caller's album "albumId". */
    private synchronized JSONObject editRemark(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject album = own(p);
        Map<Long, String> of = album == null ? null : albumTracks.get(album.getLongValue("albumId"));
        if (of == null || !of.containsKey(p.getLong("trackId", -1))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "not a track of your album");
        }
        of.put(p.getLong("trackId", -1), p.get("desc") == null ? "" : p.get("desc"));
        return AppServer.ok();
    }

    /** trackList type 1: a page of the tracks of album "id" (one the caller may see) with their remarks, and their types. */
    private synchronized JSONObject tracksOf(AppServer.Params p) {
        List<JSONObject> album = visible(p, a -> a.getLongValue("albumId") == p.getLong("id", -1));
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<Long, String> t : album.isEmpty() ? new LinkedHashMap<Long, String>().entrySet()
                : albumTracks.get(p.getLong("id", -1)).entrySet()) {
            JSONObject track = tracks.visibleTrack(t.getKey(), album.get(0).getLongValue("userId"));
            if (track != null) {
                JSONObject shown = (JSONObject) track.clone();
                shown.put("slogan", t.getValue());
                found.add(shown);
            }
        }
        JSONArray page = Store.page(found, p);
        JSONArray types = new JSONArray();
        for (Object t : page) {
            JSONObject type = new JSONObject();
            type.put("trackId", ((JSONObject) t).getLongValue("trackid"));
            type.put("trackTypeId", ((JSONObject) t).getLongValue("trackTypeId"));
            types.add(type);
        }
        JSONObject reply = AppServer.ok();
        reply.put("TrackSimpleInfo", page);
        reply.put("TrackTypeIds", types);
        return reply;
    }
}
