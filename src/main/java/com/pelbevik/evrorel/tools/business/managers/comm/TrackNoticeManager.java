/*
 * Turns track-related push callbacks into NoticeMessage objects and hands them to the postNotice
 * method inherited from SystemEventManager. Garmin activity pushes are the exception: they are
 * stored in the database instead. The manager is a lazily created singleton. initialize clears the
 * track listener in ListenerManager, and shutdown installs the anonymous TrackListener that does
 * this work, so notices flow only after shutdown has been called. Each notice carries a type code,
 * the sender's nickname, user id and picture id where the request has a sender, and an optional
 * JSON string in the ext slot.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import android.text.TextUtils;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.api.T41Command;
import com.pelbevik.android.entity.input.GarminActivitySummary;
import com.pelbevik.android.entity.output.track.T13Req;
import com.pelbevik.android.entity.output.track.T23Req;
import com.pelbevik.android.entity.output.track.T33Req;
import com.pelbevik.android.entity.output.track.T37Req;
import com.pelbevik.android.entity.output.track.T39Req;
import com.pelbevik.android.entity.output.track.T43Req;
import com.pelbevik.android.listener.impl.TrackListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.GarminPushActivitySummary;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.sport.GarminPushActivitySummaryDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轨迹通知管理类
 */
public class TrackNoticeManager extends SystemEventManager {

    /**
     * Set once under the class lock in getInstance; volatile makes the assigned reference visible
     * to other threads.
     */
    private static volatile TrackNoticeManager instance;

    private TrackNoticeManager() {
        // notifyId is inherited from SystemEventManager; 8 is its starting value for this manager,
        // and the 3D-video and line-review callbacks below overwrite it.
        notifyId = 8;
    }

    /**
     * 获取单例对象实例
     *
     * @return 返回单例对象实例
     */
    public static TrackNoticeManager getInstance() {
        // Every call takes the class lock, even after the instance exists, so the instance is
        // created at most once across threads.
        synchronized (TrackNoticeManager.class) {
            if (null == instance) {
                instance = new TrackNoticeManager();
            }
        }
        return instance;
    }

    @Override
    public void initialize() {
        ListenerManager.getInstance().setTrackListener(null);
    }

    @Override
    public void shutdown() {
        ListenerManager.getInstance().setTrackListener(new TrackListener() {
            @Override
            public void onReceiveTrackPraise(T13Req userInfo) {
                // The {a} placeholder in the localized template is replaced by the track name; the
                // sender's nickname travels separately in the message.
                String text = App.app.getString(R.string.track_zan).replace("{a}", userInfo.trackName);
                NoticeMessage message = new NoticeMessage(1001, userInfo.trackName, userInfo.userInfo.getNickName(), text, userInfo.userInfo.userId, userInfo.trackId, userInfo.userInfo.picId, "", userInfo.getTime());
                TrackNoticeManager.this.postNotice(message);
            }

            @Override
            public void onReceiveTrackComment(T23Req userInfo) {
                String comment = App.app.getString(R.string.track_comment).replace("{a}", userInfo.trackName);
                String content = userInfo.commentContent;
                // A reply is recognised only when both the <@> and </@> markers are present; then
                // the heading changes to a reply phrase naming the track, and the mention is
                // stripped from the content.
                if (!TextUtils.isEmpty(content) && content.contains("<@>") && content.contains("</@>")) {
                    comment = "在轨迹“" + userInfo.trackName + "”中回复了你的评论";
                    // Example: "<@>Tom</@>：nice" gives cutStr "：nice" (4 is the length of "</@>"),
                    // and the next line keeps "nice", the text after the first full-width colon;
                    // with no such colon indexOf returns -1, so the whole cutStr is kept.
                    String cutStr = content.substring(content.indexOf("</@>") + 4);
                    content = cutStr.substring(cutStr.indexOf("：") + 1);
                }
                // The ext JSON keeps the heading text and commentId, while the message body holds
                // only the possibly stripped comment content.
                JSONObject object = new JSONObject();
                try {
                    object.put("comment", comment);
                    object.put("commentId", userInfo.commentId);
                    String ext = object.toString();
                    NoticeMessage message = new NoticeMessage(1002, userInfo.trackName, userInfo.userInfo.getNickName(), content, userInfo.userInfo.userId, userInfo.trackId, userInfo.userInfo.picId, ext,userInfo.getTime());
                    TrackNoticeManager.this.postNotice(message);
                } catch (JSONException e) {
                    // On a JSONException no notice is posted.
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveTrackCollection(T37Req userInfo) {
                String text = "收藏了你的轨迹“ "+userInfo.trackName+"”";
                NoticeMessage message = new NoticeMessage(1003, userInfo.trackName, userInfo.userInfo.getNickName(), text, userInfo.userInfo.userId, userInfo.trackId, userInfo.userInfo.picId, "", userInfo.getTime());
                TrackNoticeManager.this.postNotice(message);
            }

            @Override
            public void onReceiveGarminActivitys(T43Req userInfo) {
                // Null or empty arrays are ignored; otherwise each summary is wrapped and the
                // whole batch is written in one createSome call, and no notice is posted.
                if (userInfo.garminActivitySummarys!=null&&userInfo.garminActivitySummarys.length>0){
                    List<GarminPushActivitySummary> activitySummaries = new ArrayList<>(userInfo.garminActivitySummarys.length);
                    for (GarminActivitySummary garminActivitySummary : userInfo.garminActivitySummarys) {
                        activitySummaries.add(new GarminPushActivitySummary(garminActivitySummary));
                    }
                    GarminPushActivitySummaryDB.INSTANCE.createSome(activitySummaries);
                }
            }

            @Override
            public void onReceiveTrack3DVideo(T39Req req) {
                JSONObject object = new JSONObject();
                try {
                    object.put("trackVideoUrl", req.getTrackVideoUrl());
                    String ext = object.toString();
                    String text = req.getTrackVideoTile() ;
                    String content = req.getTrackVideoContent();
                    // This push has no sender, so the nickname is empty and the user and picture
                    // ids are 0; getTrackId is unboxed with longValue.
                    NoticeMessage message = new NoticeMessage(1004, text, "", content, 0L, req.getTrackId().longValue(), 0L, ext,req.getTime());
                    // This assigns the manager's notifyId field, which all callbacks here share,
                    // before posting.
                    TrackNoticeManager.this.notifyId = 13;
                    TrackNoticeManager.this.postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveTrackLineReview(T41Command.T41Req req) {
                JSONObject object = new JSONObject();
                try {
                    object.put("accept", req.getAccept());
                    String ext = object.toString();
                    // Only an accept value of 1 counts as passed; any other value selects the
                    // rejection heading, and the raw value is also kept in ext.
                    String text = req.getAccept()==1 ? "线路审核通过" : "线路审核不通过";
                    String content = req.getContent();
                    NoticeMessage message = new NoticeMessage(1005, text, "", content, 0L, 0L, 0L, ext,req.getTime());
                    TrackNoticeManager.this.notifyId = 16;
                    TrackNoticeManager.this.postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveAlbumLike(T33Req userInfo) {
                // Album likes put the album name and album id in the slots that other callbacks
                // fill with the track name and id, and use type 2001.
                String text = App.app.getString(R.string.track_like).replace("{a}", userInfo.albumName);
                NoticeMessage message = new NoticeMessage(2001, userInfo.albumName, userInfo.userInfo.getNickName(), text, userInfo.userInfo.userId, userInfo.albumId, userInfo.userInfo.picId, "",userInfo.getTime());
                TrackNoticeManager.this.postNotice(message);
            }
        });
    }

}
