/*
 * The track feedback area of the server replacement (see Store): what users give the cloud tracks
 * they may see (Tracks.visibleTrack), over the long connection: a praise (T11, once per user;
 * 50001 for a second one, the track's praisedCount kept up) and a comment or a reply to one (T21,
 * answered T22 with the new comment's id), of which the track's creator is told (T13, T23); and
 * the comment list (gettrackcommentlist, TrackComment's fields) and a comment's deletion by its
 * writer or the track's owner (through dynamic/deleteComment, which Dynamics hands here).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class TrackFeedback {

    /** T12's code for a track the user praised before. */
    static final int ERR_PRAISED = 50001;

    private final Store store;
    private final Tracks tracks;
    private final MessageSocket socket;
    private final Map<Long, Set<Long>> praisers = new LinkedHashMap<>();
    /** The comments (TrackComment's fields), oldest first. */
    private final List<JSONObject> comments = new ArrayList<>();
    private long nextCommentId = 1;

    TrackFeedback(Store store, MessageSocket socket, Tracks tracks) {
        this.store = store;
        this.tracks = tracks;
        this.socket = socket;
        socket.on("T11", this::praise);
        socket.on("T21", this::comment);
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("gettrackcommentlist", this::commentList);
    }

    /** T11: the sender praises track trackId (once). */
    private synchronized byte[] praise(MessageSocket.Packet request, long userId) {
        JSONObject track = tracks.visibleTrack(request.in.getLong(), userId);
        if (track == null) {
            return request.reply(Tracks.ERR_NO_TRACK, "轨迹不存在");
        }
        Set<Long> praised = praisers.computeIfAbsent(track.getLongValue("trackid"), k -> new LinkedHashSet<>());
        if (!praised.add(userId)) {
            return request.reply(ERR_PRAISED, "已经赞过");
        }
        track.put("praisedCount", praised.size());
        tell(track, userId, 13, new MessageSocket.Out().putInt(praised.size()).putLong(track.getLongValue("trackid")).putString(track.getString("name")).bytes());
        return request.reply(0, "");
    }

    /** Whether userId praised track trackId. */
    synchronized boolean praised(long trackId, long userId) {
        return praisers.getOrDefault(trackId, new LinkedHashSet<>()).contains(userId);
    }

    /** The number of comments on track trackId. */
    synchronized long commentCount(long trackId) {
        return comments.stream().filter(c -> c.getLongValue("trackId") == trackId).count();
    }

    /** T21: the sender's comment (text required) on track trackId, answering comment commentId when not 0; T22 carries its id. */
    private synchronized byte[] comment(MessageSocket.Packet request, long userId) {
        JSONObject track = tracks.visibleTrack(request.in.getLong(), userId);
        String text = request.string();
        if (track == null) {
            return request.reply(Tracks.ERR_NO_TRACK, "轨迹不存在");
        }
        if (text.trim().isEmpty()) {
            return request.reply(Store.ERR_BAD_REQUEST, "comment text required");
        }
        JSONObject user = store.user(userId);
        JSONObject c = new JSONObject();
        c.put("trackCommentId", nextCommentId++);
        c.put("trackId", track.getLongValue("trackid"));
        c.put("commentUserId", userId);
        c.put("commentPicId", user.getLongValue("picId"));
        c.put("commentName", user.getString("nickName"));
        c.put("commentContent", text);
        c.put("commentTime", System.currentTimeMillis());
        comments.add(c);
        tell(track, userId, 23, new MessageSocket.Out().putLong(track.getLongValue("trackid")).putString(track.getString("name"))
                .putString(text).putLong(c.getLongValue("trackCommentId")).bytes());
        return request.reply(0, "", new MessageSocket.Out().putLong(c.getLongValue("trackCommentId")).bytes());
    }

    /** The track's creator (never the sender) gets remind T13 or T23: the sender (SimpleUserInfo), then the fields. */
    private void tell(JSONObject track, long sender, int number, byte[] fields) {
        if (track.getLongValue("creater") != sender) {
            socket.push(track.getLongValue("creater"), 'T', number, new MessageSocket.Out()
                    .put(MessageSocket.simpleUser(store.user(sender))).put(fields).bytes());
        }
    }

    /** gettrackcommentlist: a page of the comments of track "trackId", newest first, as "TrackComment". */
    private synchronized JSONObject commentList(AppServer.Params p) {
        if (tracks.visibleTrack(p.getLong("trackId", -1), store.caller(p)) == null) {
            return AppServer.fail(Tracks.ERR_NO_TRACK, "轨迹不存在");
        }
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getLongValue("trackId") == p.getLong("trackId", -1)) {
                of.add(0, c);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("TrackComment", Store.page(of, p));
        return reply;
    }

    /** Deletes comment commentId on track trackId when userId wrote it or owns the track; whether it did. */
    synchronized boolean deleteComment(long commentId, long trackId, long userId) {
        JSONObject track = tracks.visibleTrack(trackId, userId);
        return track != null && comments.removeIf(c -> c.getLongValue("trackCommentId") == commentId && c.getLongValue("trackId") == trackId
                && (c.getLongValue("commentUserId") == userId || track.getLongValue("creater") == userId));
    }
}
