/*
 * The track albums area of the server replacement (see Store): the albums users make (a name, a
 * description, public or private; TrackAlbum's fields), listed per user, found by name and the
 * public ones the hot list (the most liked and fullest first); the tracks the owner puts in an
 * album (the tracks the owner may see), each with the owner's remark on it (TrackSimpleInfo's
 * slogan), listed by trackList type 1, which Tracks answers for the other types. Over the long
 * connection a user likes an album (T31; its owner gets T33) and puts tracks in an album (T35, as
 * addTrackToAlbum does; a track's creator gets T37).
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

class Albums {

    private final Store store;
    private final Tracks tracks;
    private final MessageSocket socket;
    /** The albums (TrackAlbum's fields), by id. */
    private final Map<Long, JSONObject> albums = new LinkedHashMap<>();
    /** The tracks of each album, with the owner's remark on each, by album id. */
    private final Map<Long, Map<Long, String>> albumTracks = new LinkedHashMap<>();
    /** Who likes each album, by album id. */
    private final Map<Long, Set<Long>> likers = new LinkedHashMap<>();
    private long nextAlbumId = 1;

    Albums(Store store, Tracks tracks, MessageSocket socket) {
        this.store = store;
        this.tracks = tracks;
        this.socket = socket;
        socket.on("T31", this::like);
        socket.on("T35", this::collect);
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
            likers.put(albumId, new LinkedHashSet<>());
        }
        album.put("name", name);
        album.put("desc", p.get("desc"));
        album.put("privacy", (int) p.getLong("privacy", 0));
        album.put("cover", p.getLong("cover", album.getLongValue("cover")));
        JSONObject reply = AppServer.ok();
        reply.put("albumId", albumId);
        return reply;
    }

    /** An album as its owner's name and the caller's like (hasLiked 1) read with it. */
    private JSONObject shown(JSONObject album, long caller) {
        JSONObject a = (JSONObject) album.clone();
        JSONObject owner = store.user(album.getLongValue("userId"));
        a.put("nickName", owner.getString("nickName"));
        a.put("icon", owner.getLongValue("picId"));
        a.put("hasLiked", likers.get(album.getLongValue("albumId")).contains(caller) ? 1 : 0);
        return a;
    }

    private List<JSONObject> visible(AppServer.Params p, Function<JSONObject, Boolean> which) {
        long caller = store.caller(p);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : albums.values()) {
            if ((a.getIntValue("privacy") == 0 || a.getLongValue("userId") == caller) && which.apply(a)) {
                found.add(0, shown(a, caller));
            }
        }
        return found;
    }

    /** trackAlbumList: the albums user "uid" made (type 1; private ones only to the user), or likes (type 2), newest first. */
    private synchronized JSONObject list(AppServer.Params p) {
        long uid = p.getLong("uid", -1);
        boolean made = p.getLong("type", 1) == 1;
        JSONObject reply = AppServer.ok();
        reply.put("albums", Store.page(visible(p, a -> made ? a.getLongValue("userId") == uid
                : likers.get(a.getLongValue("albumId")).contains(uid)), p));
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
        likers.remove(album.getLongValue("albumId"));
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
        List<Long> ids;
        try {
            ids = JSON.parseArray(p.get("trackIds"), Long.class);
        } catch (RuntimeException e) {
            ids = null;
        }
        int code = change(own(p), ids, add, caller);
        return code == 0 ? AppServer.ok() : AppServer.fail(code, code == Tracks.ERR_NO_TRACK ? "轨迹不存在" : "your album and its tracks required");
    }

    /**
     * The tracks ids put in the caller's album (each one the caller may see; its creator, when
     * another user, gets T37: the caller, the album, the track and their names), or taken out of it;
     * the refusal's code, or 0.
     */
    private int change(JSONObject album, List<Long> ids, boolean add, long caller) {
        if (album == null || ids == null || ids.isEmpty()) {
            return Store.ERR_BAD_REQUEST;
        }
        Map<Long, String> of = albumTracks.get(album.getLongValue("albumId"));
        for (long id : ids) {
            if (add && tracks.visibleTrack(id, caller) == null) {
                return Tracks.ERR_NO_TRACK;
            }
        }
        for (long id : ids) {
            JSONObject track = tracks.visibleTrack(id, caller);
            if (!add) {
                of.remove(id);
            } else if (of.putIfAbsent(id, "") == null && track.getLongValue("creater") != caller) {
                socket.push(track.getLongValue("creater"), 'T', 37, new MessageSocket.Out().put(MessageSocket.simpleUser(store.user(caller)))
                        .putLong(album.getLongValue("albumId")).putLong(id).putString(album.getString("name")).putString(track.getString("name")).bytes());
            }
        }
        album.put("trackCount", of.size());
        return 0;
    }

    /** T35: the tracks (a count and ids) put in the sender's album albumId (T36). */
    private synchronized byte[] collect(MessageSocket.Packet request, long userId) {
        JSONObject album = albums.get(request.in.getLong());
        List<Long> ids = new ArrayList<>();
        for (int n = request.in.getShort(); n > 0; n--) {
            ids.add(request.in.getLong());
        }
        int code = change(album != null && album.getLongValue("userId") == userId ? album : null, ids, true, userId);
        return request.reply(code, code == Tracks.ERR_NO_TRACK ? "轨迹不存在" : code == 0 ? "" : "your album and its tracks required");
    }

    /**
     * T31: the sender likes (type 1) an album the sender may see, or takes the like back (2); the
     * album's likeCount follows, and its owner, when another user, gets T33 (the sender, the album and its name).
     */
    private synchronized byte[] like(MessageSocket.Packet request, long userId) {
        JSONObject album = albums.get(request.in.getLong());
        byte type = request.in.get();
        if (album == null || album.getIntValue("privacy") != 0 && album.getLongValue("userId") != userId) {
            return request.reply(Store.ERR_BAD_REQUEST, "no such album");
        }
        Set<Long> of = likers.get(album.getLongValue("albumId"));
        boolean changed = type == 1 ? of.add(userId) : of.remove(userId);
        if (changed && type == 1 && album.getLongValue("userId") != userId) {
            socket.push(album.getLongValue("userId"), 'T', 33, new MessageSocket.Out().put(MessageSocket.simpleUser(store.user(userId)))
                    .putLong(album.getLongValue("albumId")).putString(album.getString("name")).bytes());
        }
        album.put("likeCount", of.size());
        return request.reply(0, "");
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
