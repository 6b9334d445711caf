/*
 * The track albums area of the server replacement (see Store): the albums users make (a name, a
 * description, public or private; TrackAlbum's fields), listed per user and found by name. No
 * built screen adds a track to an album, so their track counts stay 0.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Albums {

    private final Store store;
    /** The albums (TrackAlbum's fields), by id. */
    private final Map<Long, JSONObject> albums = new LinkedHashMap<>();
    private long nextAlbumId = 1;

    Albums(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("updateTrackAlbum", this::update);
        r.put("trackAlbumList", this::list);
        r.put("trackAlbumDetail", this::detail);
        r.put("deleteTrackAlbum", this::delete);
        r.put("searchTrackAlbum", this::search);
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
        return AppServer.ok();
    }

    /** searchTrackAlbum: the albums the caller may see whose name holds "key". */
    private synchronized JSONObject search(AppServer.Params p) {
        String key = String.valueOf(p.get("key"));
        JSONObject reply = AppServer.ok();
        reply.put("albums", Store.page(visible(p, a -> a.getString("name").contains(key)), p));
        return reply;
    }
}
