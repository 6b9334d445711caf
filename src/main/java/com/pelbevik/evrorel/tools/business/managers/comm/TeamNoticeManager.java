/*
 * Turns team push messages into local state: the IZTeamListener installed by shutdown() updates
 * the team, member, position, command and chat databases, saves notice entries, posts events and
 * raises system notifications. The singleton also caches location-sharing figures: the number of
 * sharing teams and the smallest time and distance periods among them. getShareStats() builds
 * these from the database on first use, and updateShareTeam() keeps them current afterwards, so
 * getShareStats() must run first. The watched-team id lives in SpUtils, and a background thread
 * re-sends it through ZTeamProxy until the server confirms it. onLogin() and onLogout() drop the
 * sharing and member caches so nothing carries over between accounts.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import android.app.PendingIntent;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.Z23Req;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.output.Z103Req;
import com.pelbevik.android.entity.output.Z13Req;
import com.pelbevik.android.entity.output.Z27Req;
import com.pelbevik.android.entity.output.Z33Req;
import com.pelbevik.android.entity.output.Z37Req;
import com.pelbevik.android.entity.output.Z43Req;
import com.pelbevik.android.entity.output.Z55Req;
import com.pelbevik.android.entity.output.Z57Req;
import com.pelbevik.android.entity.output.Z61Req;
import com.pelbevik.android.entity.output.Z73Req;
import com.pelbevik.android.entity.output.Z87Req;
import com.pelbevik.android.entity.output.Z91Req;
import com.pelbevik.android.entity.output.Z95Req;
import com.pelbevik.android.entity.output.Z99Req;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.FlagLoopThread;
import com.pelbevik.evrorel.domain.events.EvenTeamDismiss;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.domain.events.EventNotifyDataChanged;
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.business.managers.TeamPositionUploader2;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.CaptainCommandDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.MemberPosInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageListType;
import com.pelbevik.evrorel.tools.ui.activity.message.MyMessageListActivity;
import com.pelbevik.evrorel.tools.ui.activity.message.ValidationMessageActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.TopToastUtils;

import app.util.AppContext;
import app.util.StringFormatUtil;

import bolts.Continuation;
import bolts.Task;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：队伍通知监听管理类
 */
public class TeamNoticeManager extends SystemEventManager {

    /**
     * Sharing figures returned by getShareStats(). When no team shares its location, the count
     * stays 0 and the periods keep the defaults 5 and 20.
     */
    public static class ShareStats {
        public int shareTeamCount = 0;
        public int minTimePeriod = 5;
        public int minDistancePeriod = 20;
    }

    /**
     * Every notification from showNotification uses this one channel id, which is deleted and
     * posted again each time.
     */
    private static final String CHANNEL_ID = "ChannalIdTeam";
    private ShareStats shareStats;
    /**
     * shareTeamIds, distancePeriods and timePeriods are filled together, one entry per sharing
     * team. The period lists serve only to find minimums, so they behave as bags of values rather
     * than being aligned by index.
     */
    private final ArrayList<Long> shareTeamIds = new ArrayList<>();
    private final ArrayList<Integer> distancePeriods = new ArrayList<>();
    private final ArrayList<Integer>          timePeriods = new ArrayList<>();
    /**
     * Members of the single team last passed to loadMembers, keyed by user id. Loading another
     * team replaces the whole map.
     */
    private HashMap<Long, ZTeamMemberSimpleInfo> memberInfos = new HashMap<>();
    private ZTeamInfoAppDB teamDb = ZTeamInfoAppDB.getInstance();

    private TeamNoticeManager() {
    }

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built object to
     * other threads.
     */
    private volatile static TeamNoticeManager instance;

    /**
     * 循环上传观察队伍ID的线程
     */
    private static FlagLoopThread watchThread;

    /**
     * Being synchronized, together with the null check, keeps at most one upload thread alive. No
     * thread starts while logged out.
     */
    public static synchronized void startWatchedTeamUpload() {
        boolean b = (watchThread == null) && AuthManager.getInstance().isLoggedIn();
        if (b) {
            watchThread = new FlagLoopThread() {
                @Override
                public void loop() {
                    // Re-read on every pass, so a later setWatchedTeam call changes what gets
                    // uploaded without a restart.
                    final long watchedId = readWatchedTeamId();
                    long lastUploadWatched = SpUtils.getLong("KEY_LAST_UPLOAD_WATCHED_TEAM_ID", -1L);
                    // Uploads only when the value stored under this key differs from the current
                    // watched id. When they match, or the user is logged out, the else branch ends
                    // the thread.
                    if (lastUploadWatched != watchedId && AuthManager.getInstance().isLoggedIn()) {
                        ZTeamProxy.setWatchTeam(watchedId, new OnResultTListener<Void>() {
                            @Override
                            public void onResponse(short sequence, int errorCode, String msg, Void val) {
                                // The thread stops only when the server returns 0 and the watched
                                // id has not changed since the request went out. For example, if
                                // the id moves from 7 to 9 mid-request, the reply for 7 does not
                                // stop the loop, so 9 is sent on a later pass.
                                if (errorCode == 0 && readWatchedTeamId() == watchedId) {
                                    if (null != watchThread) {
                                        watchThread.stop();
                                        watchThread = null;
                                    }
                                }
                            }
                        });
                        try {
                            // Waits 30 seconds before the next attempt, so an unanswered or failed
                            // request is retried no sooner than that.
                            Thread.sleep(30000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (null != watchThread) {
                            watchThread.stop();
                            watchThread = null;
                        }
                    }
                }
            };
            watchThread.start();
        }
    }

    /**
     * The stored value Long.MAX_VALUE is turned into 0 before upload. Any other value passes
     * through, so a stored 42 uploads as 42.
     */
    private static long readWatchedTeamId() {
        long watchTeamId = SpUtils.getWatchTeamId();
        return watchTeamId == Long.MAX_VALUE ? 0l : watchTeamId;
    }

    /**
     * Lazy singleton. The second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static TeamNoticeManager getInstance() {
        if (instance == null) {
            synchronized (TeamNoticeManager.class) {
                if (instance == null) {
                    instance = new TeamNoticeManager();
                }
            }
        }
        return instance;
    }

    //判断是否有选择观察的zTeam
    public static boolean hasWatchedTeam() {
        // True only for a positive id that is not Long.MAX_VALUE. For example, 15 gives true,
        // while 0, -1 and Long.MAX_VALUE give false.
        long hasTeamId = SpUtils.getWatchTeamId();
        return hasTeamId > 0 && hasTeamId != Long.MAX_VALUE;
    }
    //判断保存的观察队伍ID是否为Long.MAX_VALUE
    public static boolean isWatchedTeamNone() {
        return SpUtils.getWatchTeamId() == Long.MAX_VALUE;
    }

    @Override
    public void shutdown() {
        // Installs the handlers for every team push type. They stay active until initialize() sets
        // the listener back to null.
        ListenerManager.getInstance().setZTeamListener(new IZTeamListener() {
            @Override
            public void onCaptainSettings(final Z95Req z95Req) {
                // Only type 1 is handled. Its value is written to the team row's isShare column
                // and announced with the team id; other types are ignored.
                if (z95Req.type == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("isShare", z95Req.value);
                    ZTeamInfoAppDB.getInstance().update(z95Req.teamId, map);
                    EventUtil.post(new EventNotifyDataChanged(z95Req.value, z95Req.teamId));
                }
            }

            @Override
            public void onCaptainCommandClear(Z99Req z99Req) {
                // Removes local captain commands matching the cleared entries. Types 1 and 2 match
                // a stored command by its dataId, and every other type matches by the stored id
                // against tempId; in both cases the type must also agree.
                if (z99Req.teamId > 0 && z99Req.data != null) {
                    List<CaptainCommand> delCommands = new LinkedList<CaptainCommand>();
                    for (TeamLeaderCommandData teamLeaderCommandData : z99Req.data) {
                        // The team's command list is queried once per cleared entry, so an entry
                        // with a type and id that match nothing adds nothing.
                        List<CaptainCommand> localCommands = CaptainCommandDB.getInstace().getCaptainCommandByTeamId(z99Req.teamId);
                        if (teamLeaderCommandData.type == 1 ||
                                teamLeaderCommandData.type == 2) {
                            for (CaptainCommand command : localCommands) {
                                if (command.dataId == teamLeaderCommandData.id && command.type == teamLeaderCommandData.type) {
                                    delCommands.add(command);
                                }
                            }
                        } else {
                            for (CaptainCommand command : localCommands) {
                                if (command.id == teamLeaderCommandData.tempId && command.type == teamLeaderCommandData.type) {
                                    delCommands.add(command);
                                }
                            }
                        }
                    }
                    for (CaptainCommand delCommand : delCommands) {
                        // Each deletion has its own try, so an SQLException on one command does
                        // not stop the others. The chat tip is written only when the team row
                        // still exists, because its name and picture are needed.
                        try {
                            CaptainCommandDB.getInstace().deleteCaptainCommand(delCommand.id, delCommand.type, z99Req.teamId, delCommand.dataId);
                            ZTeamInfoApp app = ZTeamInfoAppDB.getInstance().query(z99Req.teamId);
                            if (app != null) {
                                // Type 1 commands get the track label; every other type gets the
                                // point label.
                                ChatMessage msg = ChatMessage.createLocalTextTipMessage("队长取消指令" +
                                        (delCommand.type == 1 ? "【轨迹】" : "【点】") + delCommand.name,
                                        z99Req.teamId, 1, z99Req.getTime());
                                ChatMessageDB.getInstance().create(msg, app.name, app.pic_id);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // Posted once, after all deletions, and only when teamId is positive and data
                    // is non-null.
                    EventUtil.post(new EventCaptaionCommandChanged(z99Req.teamId, false));
                }
            }

            @Override
            public void onMemberRemoved(final Z57Req z57Req) {
                // Tip messages are written only when the local team row has role 1 or 2. The
                // member is then deleted in the continuation, so the member rows still exist while
                // names are looked up.
                BoltsUtil.excuteInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(z57Req.teamId);
                        String userName = "";
                        if (zTeamInfoApp != null && (zTeamInfoApp.role == 2 || zTeamInfoApp.role == 1)) {
                            for (Long userId : z57Req.getUserIdList()) {
                                ZTeamMemberSimpleInfo memberSimpleInfo = ZTeamMemberSimpleInfoDB.getInstance().query(userId, z57Req.teamId);
                                if (memberSimpleInfo != null) {
                                    // The team nickname wins, and the account nickname is the
                                    // fallback. A member with neither gets no tip. A manageLevel
                                    // of -1 adds the guest prefix.
                                    userName = memberSimpleInfo.teamNickName;
                                    if (TextUtils.isEmpty(userName)) {
                                        userName = memberSimpleInfo.nickName;
                                    }
                                }
                                if (memberSimpleInfo != null && !TextUtils.isEmpty(userName)) {
                                    ChatMessage removeMessage = ChatMessage.createLocalTextTipMessage((memberSimpleInfo.manageLevel == -1 ? "游客" : "") + userName + " 退出队伍", z57Req.teamId, 1, z57Req.getTime());
                                    ChatMessageDB.getInstance().create(removeMessage, zTeamInfoApp.name, zTeamInfoApp.pic_id);
                                }
                            }
                        }
                        return userName;
                    }
                }, new Continuation<String, Object>() {
                    @Override
                    public Object then(Task<String> task) throws Exception {
                        // Runs whatever the role check decided, so the listed members are always
                        // removed from the local member table.
                        ZTeamMemberSimpleInfoDB.getInstance().deleteSomeMember(z57Req.teamId, z57Req.getUserIdList(), true);
                        return null;
                    }
                });
            }

            @Override
            public void onMemberRemoved(final Z55Req z55Req) {
                // Does nothing unless the team is known locally. Otherwise it saves an unread tip
                // (readStatus 0), deletes the team row, and notifies with the message list screen
                // as the target.
                ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(z55Req.teamId);
                if (zTeamInfoApp != null) {
                    ChatMessage removeMessage = ChatMessage.createLocalTextTipMessage(StringFormatUtil.getString(R.string.team_remove_member), z55Req.teamId, 1, z55Req.getTime());
                    removeMessage.readStatus = 0;
                    ChatMessageDB.getInstance().create(removeMessage, zTeamInfoApp.name, zTeamInfoApp.pic_id);
                    ZTeamInfoAppDB.getInstance().delete(zTeamInfoApp, true);
                    showNotification("队伍消息", zTeamInfoApp.name, StringFormatUtil.getString(R.string.team_remove_member), MyMessageListActivity.class);
                }
            }

            @Override
            public void onMemberJoin(final UserInfo userInfo, final ZTeamInfo info) {

            }

            @Override
            public void onMemberJoin(final Z37Req z37Req) {
                // All three fields are required; a join missing the user or position info is
                // dropped entirely.
                if (z37Req.teamId > 0 && z37Req.userInfo != null && z37Req.userPosInfo != null) {
                    ZTeamMemberSimpleInfo zTeamMemberSimpleInfo = ZTeamMemberSimpleInfo.parse(z37Req.teamId, z37Req.userInfo, z37Req.type);
                    ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate(zTeamMemberSimpleInfo, true);
                    ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(z37Req.teamId);
                    if (zTeamInfoApp != null) {
                        // Adds one to the stored member count instead of re-counting. The count
                        // only changes when the team row is already known.
                        zTeamInfoApp.memberCount++;
                        ZTeamInfoAppDB.getInstance().createOrUpdate(zTeamInfoApp, true);
                    }
                    // For type 4 the position is not stored and no team refresh is requested. Type
                    // 4 also changes the wording of the tip message below.
                    if(z37Req.type != 4){
                        MemberPosInfo memberPosInfo = MemberPosInfo.parse(z37Req.userPosInfo);
                        MemberPosInfoDB.getInstance().createOrUpdate(memberPosInfo);
                        ZTeamProxy.queryTeamInfoApp(null, z37Req.teamId, null);
                    }
                    BoltsUtil.excuteInBackground(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Re-queries in the background and reads the member row saved above,
                            // so a team nickname from the database replaces the account nickname
                            // in the tip.
                            ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(z37Req.teamId);
                            if (zTeamInfoApp != null) {
                                String userName = z37Req.userInfo.getNickName();
                                ZTeamMemberSimpleInfo memberSimpleInfo = ZTeamMemberSimpleInfoDB.getInstance().query(z37Req.userInfo.userId, z37Req.teamId);
                                if (memberSimpleInfo != null && !TextUtils.isEmpty(memberSimpleInfo.teamNickName)) {
                                    userName = memberSimpleInfo.teamNickName;
                                }
                                ChatMessage removeMessage;
                                if(z37Req.type == 4){
                                    removeMessage = ChatMessage.createLocalTextTipMessage("游客“" + userName + " ”进入队伍", z37Req.teamId, 1, z37Req.getTime());
                                }else {
                                    removeMessage = ChatMessage.createLocalTextTipMessage(userName + " 加入队伍", z37Req.teamId, 1, z37Req.getTime());
                                }
                                ChatMessageDB.getInstance().create(removeMessage, zTeamInfoApp.name, zTeamInfoApp.pic_id);
                            }
                            return null;
                        }
                    });
                }

            }

            @Override
            public void onTeamDismiss(Z43Req z43Req) {
                // The dismiss event is posted before the team row is deleted. The tip message
                // reads the team name from the row fetched here.
                ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(z43Req.teamId);
                if (zTeamInfoApp != null) {
                    EventUtil.post(new EvenTeamDismiss(z43Req.teamId));
                    ChatMessage dismissMessage = ChatMessage.createLocalTextTipMessage(StringFormatUtil.getString(R.string.team_dismiss_prompt).replace("{a}", zTeamInfoApp.name), z43Req.teamId, 1, z43Req.getTime());
                    if (dismissMessage != null) {
                        dismissMessage.readStatus = 0;
                        ChatMessageDB.getInstance().create(dismissMessage, zTeamInfoApp.name, zTeamInfoApp.pic_id);
                    }

                    // 队伍解散，停止该队伍的位置共享
                    if (zTeamInfoApp.isShareLocation) {
                        // When the dismissed team was sharing, it is dropped from the sharing
                        // lists. getShareStats() builds the stats before updateShareTeam uses
                        // them. If the team was in shareTeamIds, updateShareTeam resets the count
                        // to the list size, so the decrement above only lasts when it was not
                        // listed.
                        zTeamInfoApp.isShareLocation = false;
                        TeamNoticeManager managerObj = TeamNoticeManager.getInstance();
                        managerObj.getShareStats().shareTeamCount--;
                        managerObj.updateShareTeam(zTeamInfoApp);
                    }

                    ZTeamInfoAppDB.getInstance().delete(zTeamInfoApp, true);
                }
            }

            @Override
            public void onUserPoseChanged(Z61Req z61Req) {
                MemberPosInfo info = MemberPosInfo.parse(z61Req.userPos);
                // A position with time 0 is stamped with the receive time, so stored positions
                // always carry a non-zero time.
                if (info.time == 0) {
                    info.time = System.currentTimeMillis();
                }
                FloatLogUtil.w(AppContext.getContext(), "●●●网络-->收新位置:" + z61Req.userPos);
                StorageFiles.writeTeamPosLog("Z61收到成员位置：" + info.toString());
                MemberPosInfoDB.getInstance().createOrUpdate(info);
            }

            @Override
            public void onReceiveJoinReq(final Z23Req z23Req) {
                // The notice keeps the applicant, team and inviter as JSON strings in its data
                // field, plus orderNum, text and type. A JSONException here is caught by the outer
                // catch and no notice is saved.
                String content = z23Req.userInfo.getNickName() + "申请加入“" + z23Req.teamInfo.name + "”";
                JSONObject object = new JSONObject();
                try {
                    object.put("userInfo", JsonUtil.getJsonString(z23Req.userInfo));
                    object.put("teamInfo", JsonUtil.getJsonString(z23Req.teamInfo));
                    object.put("inviter", JsonUtil.getJsonString(z23Req.inviter));
                    object.put("orderNum", z23Req.orderNum);
                    object.put("text", z23Req.text);
                    object.put("type", z23Req.type);
                    final NoticeMessage noticeMessage = new NoticeMessage(4001, "队伍申请",
                            z23Req.userInfo.getNickName(), content, z23Req.userInfo.userId, z23Req.teamInfo.id,
                            z23Req.userInfo.picId, object.toString(), z23Req.getTime());
                    BoltsUtil.excuteInBackground(new Callable<NoticeMessage>() {
                        @Override
                        public NoticeMessage call() throws Exception {
                            // Earlier notices that alreadyHaveMessage reports as matching are
                            // deleted before saving, so the same request leaves a single entry.
                            List<NoticeMessage> noticeMessages = NoticeMessageDB.getInstace().alreadyHaveMessage(noticeMessage);
                            if (noticeMessages != null && noticeMessages.size() > 0) {
                                for (NoticeMessage muMessage : noticeMessages) {
                                    NoticeMessageDB.getInstace().deleteMessage(muMessage.id);
                                }
                            }
                            return NoticeMessageDB.getInstace().createOrUpdateMessage(noticeMessage);
                        }
                    }, new Continuation<NoticeMessage, Object>() {
                        @Override
                        public Object then(Task<NoticeMessage> task) throws Exception {
                            // Notifies only when getResult() returns non-null.
                            if (task.getResult() != null) {
                                try {
                                    //获取消息提醒是否开启，没开启不提醒
                                    boolean NEWS_SWITCH = SpUtils.getBoolean("KEY_NEWS_SWITCH", true);
                                    // With KEY_NEWS_SWITCH off, which defaults to on, no system
                                    // notification is posted. Only a top toast is shown, and only
                                    // while the app is in the foreground. The same rule appears in
                                    // the invite, tourist and permission handlers.
                                    if (!NEWS_SWITCH) {
                                        if (AppUtil.isAppForeground()) {
                                            TopToastUtils.showToastInfo();
                                        }
                                        return null;
                                    }
                                    String userName = z23Req.userInfo.getNickName();
                                    // A friend's remark name replaces the nickname in the
                                    // notification title.
                                    if (FriendInfoDB.ids.contains(z23Req.userInfo.userId)){
                                        userName = FriendInfoDB.remarksNames.get(z23Req.userInfo.userId);
                                    }
                                    String tipContent = "申请加入队伍“" + z23Req.teamInfo.name + "”";
                                    showNotification("队伍申请", userName, tipContent, ValidationMessageActivity.class);
                                } catch (Exception ex) {
                                    LogUtil.e(getClass(), ex.toString());
                                }
                            }
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceiveJoinResponse(Z27Req z27Req) {
                // Only an accepted response that carries team info is handled; anything else is
                // ignored.
                if (z27Req.accept == 1 && z27Req.teamInfo != null) {
                    List<Long> zTeamIds = new ArrayList<>(1);
                    zTeamIds.add(z27Req.teamInfo.id);
                    // The team is saved at once without personal settings. It is saved again
                    // below, with the setting, once queryPersonalSettings succeeds with a
                    // non-empty list.
                    final ZTeamInfoApp teamApp = ZTeamInfoApp.parse(z27Req.teamInfo, null);
                    ZTeamInfoAppDB.getInstance().createOrUpdate(teamApp, true);
                    BoltsUtil.excuteInBackground(new Callable<Void>() {
                        @Override
                        public Void call() {
                            // The welcome tip and notification appear only when no chat of type 1
                            // exists yet for this team, so a repeated acceptance does not greet
                            // twice.
                            if (ChatDB.getInstance().query(1, teamApp.zTeamId) == null) {
                                ChatMessage message1 = ChatMessage.createLocalTextTipMessage("您已加入队伍，和大家打个招呼吧", teamApp.zTeamId, 1, z27Req.getTime());
                                message1.readStatus=1;
                                ChatMessageDB.getInstance().create(message1, z27Req.teamInfo.name, z27Req.teamInfo.pic_id);
                                showNotification("加入队伍", z27Req.teamInfo.name, "您已加入队伍，和大家打个招呼吧", MyMessageListActivity.class);
                            }
                            return null;
                        }
                    });
                    // Only the first returned setting is used, since exactly one team id is
                    // requested. On an error or an empty list, the first save stands.
                    ZTeamProxy.queryPersonalSettings(null, zTeamIds, new HttpCallback<List<ZTeamPersonalSetting>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<ZTeamPersonalSetting> val, int errorCode, @Nullable String msg, @Nullable Exception error) {
                            if (errorCode == 0 && val != null && !val.isEmpty()) {
                                ZTeamPersonalSetting personalSetting = val.get(0);
                                final ZTeamInfoApp teamApp = ZTeamInfoApp.parse(z27Req.teamInfo, personalSetting);
                                ZTeamInfoAppDB.getInstance().createOrUpdate(teamApp, true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onReceiveInviteInfo(Z33Req z33Req) {
                JSONObject object = new JSONObject();
                String content = z33Req.userInfo.getNickName() + "邀请您加入队伍“" + z33Req.teamInfo.name + "”";
                NoticeMessage noticeMessage = null;
                try {
                    object.put("zTeamInfo", JsonUtil.getJsonString(z33Req.teamInfo));
                    object.put("userInfo", JsonUtil.getJsonString(z33Req.userInfo));
                    noticeMessage = new NoticeMessage(4002, "队伍邀请", z33Req.userInfo.getNickName(), content,
                            z33Req.userInfo.userId, z33Req.teamInfo.id, z33Req.userInfo.picId, object.toString(), z33Req.getTime());
                    // Unlike the join request, this notice is saved on the calling thread and old
                    // duplicates are not removed first.
                    noticeMessage = NoticeMessageDB.getInstace().createOrUpdateMessage(noticeMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any failure to build or save leaves noticeMessage null, and the notification
                    // step is skipped.
                    noticeMessage = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    noticeMessage = null;
                }
                if (noticeMessage != null) {
                    try {
                        //获取消息提醒是否开启，没开启不提醒
                        boolean NEWS_SWITCH = SpUtils.getBoolean("KEY_NEWS_SWITCH", true);
                        if (!NEWS_SWITCH) {
                            if (AppUtil.isAppForeground()) {
                                TopToastUtils.showToastInfo();
                            }
                            return;
                        }
                        String userName = z33Req.userInfo.getNickName();
                        if (FriendInfoDB.ids.contains(z33Req.userInfo.userId)){
                            userName = FriendInfoDB.remarksNames.get(z33Req.userInfo.userId);
                        }
                        String tipContent = "邀请您加入队伍“" + z33Req.teamInfo.name + "”";
                        showNotification("队伍邀请", userName, tipContent, ValidationMessageActivity.class);
                    } catch (Exception ex) {
                        LogUtil.e(getClass(), ex.toString());
                    }
                }

            }

            @Override
            public void onTouristClear(Z91Req z91Req) {
                // Only type 1 produces a notice. It has no sender, so the notification title is
                // the app name.
                if (z91Req.type == 1) {
                    String content = "“" + z91Req.targetName + "”" + "活动开始啦，清一清队伍的游客吧";
                    NoticeMessage noticeMessage = new NoticeMessage(4003, "队伍通知",
                            "", content, 0, z91Req.teamId, 0, "", z91Req.getTime());
                    try {
                        noticeMessage = NoticeMessageDB.getInstace().createOrUpdateMessage(noticeMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        noticeMessage = null;
                    }
                    if (noticeMessage != null) {
                        try {
                            //获取消息提醒是否开启，没开启不提醒
                            boolean NEWS_SWITCH = SpUtils.getBoolean("KEY_NEWS_SWITCH", true);
                            if (!NEWS_SWITCH) {
                                if (AppUtil.isAppForeground()) {
                                    TopToastUtils.showToastInfo();
                                }
                                return;

                            }
                            String userName = AppContext.getContext().getString(R.string.app_names);
                            String tipContent = content;
                            showNotification("队伍通知", userName, tipContent, MessageInfoActivity.class);
                        } catch (Exception ex) {
                            LogUtil.e(getClass(), ex.toString());
                        }
                    }

                }
            }

            @Override
            public void onTeamInfoChanged(Z13Req z13Req) {
                // Only a team already stored locally is updated; unknown teams are ignored.
                ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(z13Req.teamInfo.id);
                if (zTeamInfoApp != null) {
                    zTeamInfoApp.updateZTeamInfo(z13Req.teamInfo);
                    ZTeamInfoAppDB.getInstance().createOrUpdate(zTeamInfoApp, true);
                }
            }

            @Override
            public void onPermissionSettings(Z87Req z87Req) {
                //自己会不会被队长解除管理员
                ZTeamInfoApp zTeamInfoApp = null;
                // Role 0 means the user's manager status was removed; any other role means it was
                // granted. The same text is used for the notice and the notification.
                String reqString = "你已被" + (z87Req.role == 0 ? "取消" : "设置为") + "“" + z87Req.teamName + "”管理员";
                // Looks up the current user's own member row in that team.
                ZTeamMemberSimpleInfo tmp = ZTeamMemberSimpleInfoDB.getInstance().query(AuthManager.getInstance().getUserId(), z87Req.teamId);
                if (tmp != null) {
                    tmp.manageLevel = z87Req.role;
                    ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate(tmp, false);
                    zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(z87Req.teamId);
                    if (zTeamInfoApp != null) {
                        // Moves managerCurrCount by one in the matching direction and copies the
                        // role onto the team row.
                        if (z87Req.role == 0) {
                            zTeamInfoApp.managerCurrCount--;
                        } else {
                            zTeamInfoApp.managerCurrCount++;
                        }
                        zTeamInfoApp.role = z87Req.role;
                        ZTeamInfoAppDB.getInstance().createOrUpdate(zTeamInfoApp, false);
                    }
                } else {//在队伍中没有找到该成员,主动同步队员
                    // With no local member row, a member sync is requested instead. The notice
                    // below is still saved in both cases.
                    ZTeamProxy.syncTeamMembers(null, z87Req.teamId, null);
                }

                NoticeMessage noticeMessage = new NoticeMessage(4004, "队伍通知",
                        z87Req.userInfo.getNickName(), reqString,
                        z87Req.userInfo.userId, z87Req.teamId,
                        z87Req.userInfo.picId, "", z87Req.getTime());
                try {
                    noticeMessage = NoticeMessageDB.getInstace().createOrUpdateMessage(noticeMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    noticeMessage = null;
                }
                if (noticeMessage != null) {
                    try {
                        //获取消息提醒是否开启，没开启不提醒
                        boolean NEWS_SWITCH = SpUtils.getBoolean("KEY_NEWS_SWITCH", true);
                        if (!NEWS_SWITCH) {
                            if (AppUtil.isAppForeground()) {
                                TopToastUtils.showToastInfo();
                            }
                            return;

                        }
                        String userName = z87Req.userInfo.getNickName();
                        if (FriendInfoDB.ids.contains(z87Req.userInfo.userId)){
                            userName = FriendInfoDB.remarksNames.get(z87Req.userInfo.userId);
                        }
                        String tipContent = "你已被" + (z87Req.role == 0 ? "取消" : "设置为") + "“" + z87Req.teamName + "”管理员";
                        showNotification("队伍通知", userName, tipContent, MessageInfoActivity.class);
                    } catch (Exception ex) {
                        LogUtil.e(getClass(), ex.toString());
                    }
                }

            }

            @Override
            public void onReceiveMemberPersonalSet(Z73Req z73Req) {
                final ZTeamPersonalSetting setting = z73Req.setting;
                // Locks on the pushed setting object while the member is saved and the sharers are
                // re-counted.
                synchronized (setting) {
                    ZTeamMemberSimpleInfo zTeamMemberSimpleInfo = ZTeamMemberSimpleInfoDB.getInstance().query(setting.userId, setting.teamId);
                    if (zTeamMemberSimpleInfo != null) {
                        zTeamMemberSimpleInfo.isShareLocation = setting.isShareLocation;
                        zTeamMemberSimpleInfo.teamNickName = setting.teamNickName;
                        zTeamMemberSimpleInfo.shareLocationUpdateTime = setting.shareLocationUpdateTime;
                        ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate(zTeamMemberSimpleInfo, true);
                        ZTeamInfoApp teamInfoApp = ZTeamInfoAppDB.getInstance().query(setting.teamId);
                        // The shared count is recounted from every stored member instead of
                        // adjusted by one. For example, 3 members with 2 sharing store 2.
                        List<ZTeamMemberSimpleInfo> list = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(setting.teamId);
                        int shareNum = 0;
                        for (ZTeamMemberSimpleInfo simpleInfo : list) {
                            if (simpleInfo.isShareLocation) {
                                shareNum++;
                            }
                        }
                        if (teamInfoApp != null) {
                            teamInfoApp.shareLocationMemberNum = shareNum;
                            ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfoApp, true);
                        }
                    } else {
                        // For an unknown member, a member sync is requested and no counts change.
                        ZTeamProxy.syncTeamMembers(null, setting.teamId, null);
                    }
                }
            }

            @Override
            public void onZteamCommentReq(Z103Req req) {
                // When showPosition is 1, the team's older comment notice is replaced by a new one
                // posted through DynamicNoticeManager. Without user info the sender id is 0 and
                // the name is the guest label. Any other value only records the team in
                // NewCommentTeamManager.
                if (req.showPosition == 1) {
                    //删除旧的队伍评论消息
                    NoticeMessageDB.getInstace().deleteTeamSharedLocationRemindByDataId(req.zteamId);
                    final long userId = (req.userInfo != null) ? req.userInfo.userId : 0;
                    final String userName = (req.userInfo != null) ? req.userInfo.getNickName() : "游客";
                    NoticeMessage message = new NoticeMessage(4005, req.zteamName, userName, "评论了你的队伍直播", userId, req.zteamId, req.picId, "", req.getTime());
                    DynamicNoticeManager.getInstance().postNotice(message);
                }else {
                    NewCommentTeamManager.getInstance().addTeam(req.zteamId);
                }
            }
        });
    }

    /**
     * 登录后丢弃上个账号的队伍缓存（共享统计、成员）
     */
    public void onLogin() {
        // Clearing the caches here makes the next getShareStats() and loadMembers() read the new
        // account's data.
        resetShareState();
        memberInfos.clear();
    }

    /**
     * 退出登录时丢弃队伍缓存（共享统计、成员）
     */
    public void onLogout() {
        resetShareState();
        memberInfos.clear();
    }

    public void resetShareState() {
        // Setting shareStats to null makes the next getShareStats() rebuild everything from the
        // database.
        this.shareStats = null;
        shareTeamIds.clear();
        distancePeriods.clear();
        timePeriods.clear();
    }

    /**
     * Built lazily from teamDb.queryShareLocations() and then cached. For example, sharing teams
     * with distance periods 50 and 30 and time periods 10 and 15 give a count of 2, a
     * minDistancePeriod of 30 and a minTimePeriod of 10.
     */
    public ShareStats getShareStats() {
        if (shareStats == null) {
            shareStats = new ShareStats();
            List<ZTeamInfoApp> teams = teamDb.queryShareLocations();
            // With no sharing teams, the lists are left as they are and the ShareStats defaults
            // stand.
            if (!teams.isEmpty()) {
                shareTeamIds.clear();
                distancePeriods.clear();
                timePeriods.clear();
                for (ZTeamInfoApp team : teams) {
                    shareTeamIds.add(team.zTeamId);
                    distancePeriods.add(team.locationShareDistancePeriod);
                    timePeriods.add(team.locationShareTimePeriod);
                }

                shareStats.shareTeamCount = shareTeamIds.size();
                if (!distancePeriods.isEmpty() && !timePeriods.isEmpty()) {
                    shareStats.minDistancePeriod = Collections.min(distancePeriods);
                    shareStats.minTimePeriod = Collections.min(timePeriods);
                }
            }
        }

        return shareStats;
    }

    /**
     * synchronized on the class, so notifications from different listener threads post one at a
     * time.
     */
    private static synchronized <T> T showNotification(String typeName, String fromName, String message, Class<T> viewClass) {

        // On Android, a channel's sound and vibration cannot change after creation. Here the
        // channel is deleted before every post.
        NotificationUtil.deleteNotificationChannel(CHANNEL_ID);
        //设置点击通知时启动到那个页面
        Intent nfIntent = new Intent(AppContext.getContext(), viewClass);
        if ("队伍通知".equals(typeName)) {
            nfIntent.putExtra(MessageInfoActivity.getEXTRA_TYPE(), MessageListType.OutingNotification);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means posts that open the same activity share
        // one PendingIntent. Its extras are replaced by the latest post.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //获取声音是否开启，获取震动是否开启
        boolean RING_SWITCH = SpUtils.getBoolean("KEY_RING_SWITCH", true);
        boolean SHAKE_SWITCH = SpUtils.getBoolean("KEY_SHAKE_SWITCH", true);
        NotificationUtil.notifyCommNotification(typeName, System.currentTimeMillis(), fromName, message, false,
                RING_SWITCH, SHAKE_SWITCH, pendingIntent,
                "队伍通知".equals(typeName) ? 4 : 3, CHANNEL_ID);
        return null;
    }

    /**
     * Counterpart of shutdown(): it sets the listener to null, so team push messages are no longer
     * handled here.
     */
    @Override
    public void initialize() {
        //关闭监听
        ListenerManager.getInstance().setZTeamListener(null);
    }

    /**
     * 设置观察的队伍
     *
     * @param teamId 队伍ID
     * @param uploadImmediately 是否启动观察队伍的上传线程
     * @param force 随EventWatchTeamChanged事件发出的标志
     */
    public static void setWatchedTeam(long teamId, boolean uploadImmediately, boolean force) {
        // The id is stored before the event is posted, so event receivers that read SpUtils see
        // the new value.
        SpUtils.setWatchTeamId(teamId);
        EventUtil.post(new EventWatchTeamChanged(teamId, force));
        // Positions are synced only for a positive team id. The upload task is refreshed in every
        // case.
        if (teamId > 0) {
            ZTeamProxy.syncMyPositions(null);
        }
        if (uploadImmediately) {
            startWatchedTeamUpload();
        }
        // 观察的队伍变化了，刷新位置上传任务
        TeamPositionUploader2.getInstance().refreshUploadTask();
    }

    /**
     * Same as the three-argument form, with force set to false.
     */
    public static void setWatchedTeam(long teamId, boolean uploadImmediately) {
        setWatchedTeam(teamId, uploadImmediately, false);
    }

    /**
     * Keeps the sharing lists and stats in line with a single team's current isShareLocation. This
     * requires getShareStats() to have run first, since shareStats is used directly.
     */
    public void updateShareTeam(ZTeamInfoApp team) {
        boolean contains = shareTeamIds.contains(team.zTeamId);

        if (team.isShareLocation) {
            // A team already listed is not added twice, so repeated calls with sharing on leave
            // the count unchanged.
            if (!contains) {
                shareTeamIds.add(team.zTeamId);
                distancePeriods.add(team.locationShareDistancePeriod);
                timePeriods.add(team.locationShareTimePeriod);

                //刷新状态
                shareStats.shareTeamCount = shareTeamIds.size();
                if (!distancePeriods.isEmpty() && !timePeriods.isEmpty()) {
                    shareStats.minDistancePeriod = Collections.min(distancePeriods);
                    shareStats.minTimePeriod = Collections.min(timePeriods);
                }
            }
        } else {
            if (contains) {
                try {
                    // The id is removed by value. Each period list loses its first entry equal to
                    // this team's period, which leaves the minimums correct. For example,
                    // distances [30, 50, 30] minus 30 become [50, 30], and the minimum is still
                    // 30.
                    shareTeamIds.remove(team.zTeamId);
                    distancePeriods.remove((Integer) team.locationShareDistancePeriod);
                    timePeriods.remove((Integer) team.locationShareTimePeriod);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //刷新状态
                shareStats.shareTeamCount = shareTeamIds.size();
                // Once the lists are empty, the minimums keep their earlier values and only the
                // count drops to 0.
                if (!distancePeriods.isEmpty() && !timePeriods.isEmpty()) {
                    shareStats.minDistancePeriod = Collections.min(distancePeriods);
                    shareStats.minTimePeriod = Collections.min(timePeriods);
                }
            }
        }

    }

    /**
     * Replaces the whole cache with one team's members, keyed by user id. An empty team leaves the
     * cache empty.
     */
    public void loadMembers(long zTeamId) {
        List<ZTeamMemberSimpleInfo> members = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(zTeamId);
        memberInfos.clear();
        if (!members.isEmpty()) {
            for (ZTeamMemberSimpleInfo info : members) {
                memberInfos.put(info.userId, info);
            }
        }
    }

    /**
     * Returns null for a user outside the cached team, and also when the cached member has no team
     * nickname.
     */
    public String getMemberNickName(long userId) {
        if(memberInfos.containsKey(userId)){
            return memberInfos.get(userId).teamNickName;
        }
        return null;
    }
}
