/*
 * Reacts to friend events from the ListenerManager: new follows, friend requests, added-friend
 * notices and request responses. shutdown installs a FriendListener whose callbacks do one of
 * three things: post a notice through DynamicNoticeManager, store and announce a friend request,
 * or call addFriend. initialize removes that listener. addFriend writes the friend to the friend
 * table, then on a background thread replaces the local added-as-friend tip in the chat history.
 * getInstance creates the single instance with double-checked locking on the volatile field.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import app.bitmap.PublishHelper;

import android.app.PendingIntent;
import android.content.Intent;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.F13Req;
import com.pelbevik.android.entity.output.F17Req;
import com.pelbevik.android.entity.output.F19Req;
import com.pelbevik.android.entity.output.F23Req;
import com.pelbevik.android.listener.impl.FriendListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.message.ValidationMessageActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.TopToastUtils;
import app.util.AppContext;

import java.util.List;

import org.json.JSONObject;

/**
 * 好友更新通知
 */
public class FriendNoticeManager extends SystemEventManager {
    private static volatile FriendNoticeManager instance = null;

    /**
     * Channel id used for friend-request system notifications. It is deleted and then passed again
     * each time such a notification is shown.
     */
    private static final String CHANNEL_ID_FRIEND = "ChannalIdFriend";

    public static FriendNoticeManager getInstance() {
        // The unlocked null check skips the lock once the instance exists. The second check inside
        // the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (FriendNoticeManager.class) {
                if (instance == null) instance = new FriendNoticeManager();
            }
        }
        return instance;
    }

    private FriendNoticeManager() {
    }

    @Override
    public void shutdown() {
        ListenerManager.getInstance().setFriendListener(new FriendListener() {
            @Override
            public void onReceiveAddFollow(F23Req req) {
                // Follows reuse DynamicNoticeManager's postNotice with code 3002, a fixed
                // followed-you text, target id 0 and empty extras.
                NoticeMessage noticeMessage = new NoticeMessage(
                        3002,
                        "动态通知",
                        req.userInfo.getNickName(),
                        "关注了你",
                        req.userInfo.userId,
                        0,
                        req.userInfo.picId,
                        "",
                        req.getTime());
                DynamicNoticeManager.getInstance().postNotice(noticeMessage);
            }

            @Override
            public void onReceiveAddNotice(F19Req req) {
                // Both an added-friend notice and an accepted request go through addFriend with
                // status 0.
                addFriend(req.userInfo, req.getTime(), 0);
            }

            @Override
            public void onReceiveAddReq(F13Req req) {
                // Falls back to userName when nickName is null. The system notification below uses
                // getNickName instead.
                String name = req.userInfo.nickName == null ? req.userInfo.userName : req.userInfo.nickName;
                NoticeMessage noticeMessage = new NoticeMessage(
                        3001,
                        "添加好友",
                        name,
                        name + "请求添加您为好友",
                        req.userInfo.userId,
                        0,
                        req.userInfo.picId,
                        "",
                        req.getTime());
                NoticeMessage msg = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    // The extras hold the requester's serialized user info plus the request's
                    // orderNum, text and type. They are set on the notice before it is stored.
                    jsonObject.put("userInfo", JsonUtil.getJsonString(req.userInfo));
                    jsonObject.put("orderNum", req.orderNum);
                    jsonObject.put("text", req.text);
                    jsonObject.put("type", req.type);
                    noticeMessage.extendJsonString = jsonObject.toString();
                    msg = NoticeMessageDB.getInstace().createOrUpdateMessage(noticeMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // msg is null if building the extras or the database write threw, or if
                // createOrUpdateMessage returned null. Either way the handler ends with no toast
                // or notification.
                if (msg == null) {
                    return;
                }
                // KEY_NEWS_SWITCH defaults to true. When it is off, the user sees only a top
                // toast, and only if the app is in the foreground.
                if (!SpUtils.getBoolean("KEY_NEWS_SWITCH", true)) {//未开启消息提示
                    if (AppUtil.isAppForeground()) {
                        TopToastUtils.showToastInfo();
                    }
                } else {
                    try {
                        String title = "添加好友";
                        String content = "请求添加您为好友";
                        String name1 = req.userInfo.getNickName();
                        Intent intent = new Intent();
                        intent.setClass(AppContext.getContext(), ValidationMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Tapping the notification opens ValidationMessageActivity in a new task,
                        // with request code and flags both 0.
                        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, 0);
                        // The channel is removed before notifying. Ring and shake follow
                        // KEY_RING_SWITCH and KEY_SHAKE_SWITCH, both defaulting to true. Any
                        // exception in this block is only logged.
                        NotificationUtil.deleteNotificationChannel(CHANNEL_ID_FRIEND);
                        NotificationUtil.notifyNotification(title, System.currentTimeMillis(), name1,
                                content,
                                false, SpUtils.getBoolean("KEY_RING_SWITCH", true),
                                SpUtils.getBoolean("KEY_SHAKE_SWITCH", true),
                                pendingIntent,
                                3, CHANNEL_ID_FRIEND);
                    } catch (Exception e) {
                        LogUtil.e(getClass(), e.toString());
                    }
                }
            }

            @Override
            public void onReceiveAddResponse(F17Req req) {
                // Only accept == 1 adds the friend; any other response is ignored.
                if (req.accept == 1) {//好友请求响应  1：接受
                    addFriend(req.userInfo, req.getTime(), 0);//构架好友对象，添加到好友列表
                }
            }
        });
    }

    private void addFriend(final SimpleUserInfo userInfo, long time, int status) {
        // The friend record links the current user to the friend's id and stores the nickname,
        // level, picture and an index letter computed from the nickname by PublishHelper.
        final com.pelbevik.evrorel.tools.business.models.FriendInfoApp friendInfo = new com.pelbevik.evrorel.tools.business.models.FriendInfoApp(BusinessConst.getUserId(), userInfo.userId, userInfo.getNickName(),
                userInfo.level, userInfo.picId, PublishHelper.getIndexLetter(userInfo.getNickName()), null, status);
        // This insert runs on the caller's thread; only the chat-tip work below moves to the
        // background.
        FriendInfoDB.getInstance().add(friendInfo);//好友列表插入数据库   包含状态
        //同时在聊天记录中添加一条已读的添加好友提示，并删除之前的同样提示
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {

                // Old tips are searched only when a chat with this friend already exists. The
                // first tip whose body equals the new text is deleted, so at most one earlier copy
                // is removed per call.
                if (ChatDB.getInstance().query(0, friendInfo.friendId) != null) {//判断之前是否与他聊天
                    List<ChatMessage> oldTips = ChatMessageDB.getInstance().query(friendInfo.friendId, 0);
                    for (ChatMessage oldTip : oldTips) {
                        if (oldTip.bodyJsonString.equals("您已添加" + friendInfo.nickname + "为好友，打个招呼吧！")) {
                            ChatMessageDB.getInstance().deleteById(oldTip.id, false, false);
                            break;
                        }
                    }
                }
                // The new tip is stamped with the event time and marked read before being stored
                // with the friend's nickname and picture.
                ChatMessage msg = ChatMessage.createLocalTextTipMessage("您已添加" + friendInfo.nickname + "为好友，打个招呼吧！", friendInfo.friendId, 0, time);
                msg.readStatus = 1;
                ChatMessageDB.getInstance().create(msg, friendInfo.nickname, friendInfo.pic_id);
            }
        });
    }

    @Override
    public void initialize() {
        // Clears the friend listener, so friend events produce no notices until shutdown installs
        // one again.
        ListenerManager.getInstance().setFriendListener(null);
    }


}
