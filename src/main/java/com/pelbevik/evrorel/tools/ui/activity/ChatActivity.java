/*
 * Shows one conversation, with a team when the chat type is 1 and otherwise with a single user,
 * and sends messages into it. setupChat resolves the Chat from the launching intent, either a
 * serialized Chat or a type and uid looked up in ChatDB, then sets the title bar, the
 * MessageSendView buttons and the message list. A team with no local record is fetched from the
 * server by loadTeamForChat, whose teamInfo then drives updateTeamUi and the non-member checks
 * before sending. Each send here builds a ChatMessage, stores it through ChatMessageDB.create and
 * calls refreshMessages. EventBus handlers keep the title, share-position line and @-mentions
 * current.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamVerifyDialog;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import app.toast.ToastManager;
import app.util.DensityUtils;
import app.util.MainHandler;
import bolts.Continuation;
import bolts.Task;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.InterestPoint_attch;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.evrorel.domain.events.EvenTeamDismiss;
import com.pelbevik.evrorel.domain.events.EvenTeamMemberRemoved;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventAtUserUpdate;
import com.pelbevik.evrorel.domain.events.EventChatAtUser;
import com.pelbevik.evrorel.domain.events.EventChatMessageDelete;
import com.pelbevik.evrorel.domain.events.EventFriendRemark;
import com.pelbevik.evrorel.domain.events.EventZTeamInfoDb;
import com.pelbevik.evrorel.domain.events.EventZTeamMemberSimpleInfoDb;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.ChatManager;
import com.pelbevik.evrorel.tools.business.models.Emoticon;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.chat.TrackShowInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.ChatSendInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.SelectLocationActivity;
import com.pelbevik.evrorel.tools.ui.activity.report.ReportInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.CaptainCommandActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackSearchActivity;
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView;
import com.pelbevik.evrorel.tools.ui.views.MessageSendView;
import com.pelbevik.evrorel.tools.ui.views.RecordVoiceView;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager;
import com.pelbevik.evrorel.tools.utils.SoundPlayer;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;
import com.pelbevik.evrorel.tools.utils.prompt.PopupList;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:聊天界面
 */
public class ChatActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Intent extra keys read by setupChat: a serialized Chat under EXTRA_CHAT wins; without it,
     * EXTRA_CHAT_TYPE and EXTRA_CHAT_UID, as written by buildIntent, must both be non-negative or
     * the activity finishes.
     */
    public static String EXTRA_CHAT_TYPE = "EXTRA_CHAT_TYPE";
    public static String EXTRA_CHAT_UID = "EXTRA_CHAT_UID";
    public static String EXTRA_CHAT = "EXTRA_CHAT";

    /**
     * Static, so the flag that setupChat sets when it finds the chat by type and uid is shared by
     * every instance and stays set once true.
     */
    private static boolean launchedByExtras = false;

    // 选择地址请求id
    public static final int REQUEST_SELECT_LOCATION = 1010;
    /**
     * onActivityResult tells results apart only by request code, so the generated codes must stay
     * distinct from each other and from the fixed 1010 above.
     */
    public static int REQUEST_TRACK_SEARCH = RequestCodeGenerator.generate();
    // 拍照请求id
    public static final int REQUEST_TAKE_PHOTO = RequestCodeGenerator.generate();
    // 选择照片请求id
    public static final int REQUEST_PICK_PHOTO = RequestCodeGenerator.generate();
    /**
     * An instance field, so a fresh code is generated for each ChatActivity created, unlike the
     * static codes generated once with the class.
     */
    private final int REQUEST_INTEREST_POINT = RequestCodeGenerator.generate();
    private SoftKeyBroadManager softKeyboardManager;
    /**
     * Height of messageSendView seen at the last layout pass; starting at 0 means the first
     * measured layout counts as a change and scrolls the list.
     */
    private int lastViewHeight = 0;
    private ChatMsgListView chatListView;
    private RecordVoiceView recordVoiceView;
    private NotificationManager notificationManager;

    /**
     * extraChatType and extraChatUid are re-read from the intent on each setupChat call and hold
     * -1 when the extra is missing.
     */
    private int extraChatType;

    MessageSendView messageSendView;
    private long extraChatUid;
    /**
     * The conversation shown, null until setupChat has run; most handlers and send paths
     * dereference it without a check. setupChat runs from onFirstResume, onNewIntent and the
     * friend-remark event.
     */
    private Chat chat;
    /**
     * Local team record read from ZTeamInfoAppDB in setupChat; when it exists for a team chat, the
     * title and captain flag come from it instead of the server.
     */
    public ZTeamInfoApp teamApp;
    private View titleRightView;
    private TextView sharePositionNumText;
    private TextView touristTipText;
    private FancyButton exitTeamButton, addTeamButton;
    LinearLayout touristLayout;
    private int memberCount;
    /**
     * Server team info, set by loadTeamForChat or replaced by ConsultJoinSuccessTask after
     * joining; when it is non-null with ext.role -2, text and voice sends open the join dialog
     * instead of sending. Package-private so those helper classes can reach it.
     */
    ZTeamInfo teamInfo;

    /**
     * 初始视图
     */
    private void initView() {
        chatListView = (ChatMsgListView) getViewById(R.id.lvChat);
        recordVoiceView = (RecordVoiceView) getViewById(R.id.recordVoiceView);
        messageSendView = (MessageSendView) getViewById(R.id.messageSendView);
        // The layout and keyboard listeners registered here are removed in onDestroy; both only
        // hide panels or call chatListView.scrollToTop.
        messageSendView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        softKeyboardManager = new SoftKeyBroadManager(messageSendView);
        softKeyboardManager.addSoftKeyboardStateListener(softKeyboardListener);
        titleBar.addBackButton((Activity) this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This returns when the result is not OK, or when no data came back for a request other
        // than taking a photo; every other combination falls through to the request-code branches.
        if (resultCode != Activity.RESULT_OK || (data == null && requestCode != REQUEST_TAKE_PHOTO)) {
            return;
        } else if (requestCode == REQUEST_SELECT_LOCATION) {// 发送地理位置
            // Missing coordinates default to 0. The PosInfo gets the longitude before the
            // latitude, both narrowed to float, and zeros for its other fields.
            double lat = data.getDoubleExtra("result_lat", 0);
            double lon = data.getDoubleExtra("result_lon", 0);
            PosInfo posInfo = new PosInfo((byte) 0, (byte) 0, (float) lon, (float) lat, 0, 0, 0, 0);
            ChatMessage message = ChatMessage.createSendLocationMessage(posInfo, chat.chatUid, chat.chatType);
            // Stores the message with the chat's name and picture id; refreshMessages afterwards
            // only closes the panels and scrolls, it does not insert the message into the list
            // itself.
            ChatMessageDB.getInstance().create(message, chat.getChatName(),chat.getChatPicId());
            refreshMessages();
        } else if (requestCode == REQUEST_INTEREST_POINT) {// 发送兴趣点点返回
            com.pelbevik.evrorel.tools.business.models.InterestPoint locationInterestPoint = (com.pelbevik.evrorel.tools.business.models.InterestPoint) data.getSerializableExtra("point");
            com.pelbevik.android.entity.input.InterestPoint syncPoint = locationInterestPoint.getSyncInterestPoint();
            // A point with no positive serverId loses all its attachments; otherwise the loop
            // below keeps only non-null entries that pass both isEmpty checks.
            if (locationInterestPoint.serverId <= 0) {
                syncPoint.attchs = null;//去掉无效附件数据
            }
            if (syncPoint.attchs != null && syncPoint.attchs.length > 0) {
                List<InterestPoint_attch> isn = new ArrayList<>();
                for (int i = 0, len = syncPoint.attchs.length; i < len; i++) {
                    InterestPoint_attch interestPoint_attch = syncPoint.attchs[i];
                    if (interestPoint_attch == null)
                        continue;
                    if (TextUtils.isEmpty(interestPoint_attch.fileid + ""))
                        continue;
                    if (TextUtils.isEmpty(interestPoint_attch.filetype + ""))
                        continue;
                    isn.add(interestPoint_attch);
                }
                // If nothing passes the filter the original array is kept; otherwise it is
                // replaced, so [a, null, b] becomes [a, b].
                if (!isn.isEmpty()) {
                    InterestPoint_attch[] attchs = new InterestPoint_attch[isn.size()];
                    for (int i = 0, len = isn.size(); i < len; i++) {
                        attchs[i] = isn.get(i);
                    }
                    syncPoint.attchs = attchs;
                }
            }
            ChatMessage message = ChatMessage.createSendInterestPointMessage(syncPoint, chat.chatUid, chat.chatType);
            ChatMessageDB.getInstance().create(message, chat.getChatName(),chat.getChatPicId());
            refreshMessages();
        } else if (requestCode == REQUEST_TRACK_SEARCH) {// 选择轨迹返回
            // May be null when the extra is absent; sendTrack ignores a null track.
            Track track = (Track) data.getSerializableExtra("result_return_track");
            sendTrack(track);
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            //拍照
            String path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
            if (!TextUtils.isEmpty(path)) {
                sendMediaFile(path);
            }
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            //从相册选取
            List<ImageBean> imageBeanList = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            // Each picked file is sent from its own background task; sendMediaFile stores the
            // message there and moves to the UI thread only for refreshMessages.
            if (!imageBeanList.isEmpty()){
                for (final ImageBean bean : imageBeanList) {
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            sendMediaFile(bean.getLocalFilePath());
                        }
                    });
                }
            }
        }
    }

    /**
     * Opening the keyboard closes any expanded panel so the two do not stack; both opening and
     * closing call scrollToTop because with ADJUST_RESIZE the visible list area changes.
     */
    private SoftKeyBroadManager.SoftKeyboardStateListener softKeyboardListener = new SoftKeyBroadManager.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            messageSendView.hideExpandPanels();
            chatListView.scrollToTop();
        }

        @Override
        public void onSoftKeyboardClosed() {
            chatListView.scrollToTop();
        }
    };

    /**
     * Runs on every layout pass but scrolls only when the input area's measured height changes,
     * for example from 120 px to 480 px as a panel opens; repeated passes at the same height do
     * nothing.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int currentViewHeight = messageSendView.getMeasuredHeight();
            if (lastViewHeight != currentViewHeight) {
                lastViewHeight = currentViewHeight;
                chatListView.scrollToTop();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The activity finishes only when dismissExpandPanel returns false; otherwise the back press
        // just closes the open panel. When this is the only live activity, the main screen is
        // started before leaving so that going back does not exit the app.
        if (!messageSendView.dismissExpandPanel()) {
            if (ActivityLifecycleListener.INSTANCE.getActivityNum() <= 1) {
                MainActivity.startMainActivity(this);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is logged before it is dispatched; only the exit and join buttons, wired in
        // setupChat, route here.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btnExitTeam:
                handleTeamAction(0);//退出队伍
                break;
            case R.id.btnAddTeam:
                handleTeamAction(1);//加入队伍
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STATE_HIDDEN keeps the keyboard closed on entry and ADJUST_RESIZE shrinks the window
        // above the keyboard. initView must follow setContentView because it looks up views in
        // that layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_chat);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing the current chat uid to -1 mirrors onPause, and the two listeners added in
        // initView are removed so the destroyed activity is no longer called back.
        super.onDestroy();
        SoundPlayer.getInstance().stop();//释放资源
        ChatManager.INSTANCE.setCurrentChatUid(-1L);
        ChatManager.INSTANCE.clearLoader();
        softKeyboardManager.removeSoftKeyboardStateListener(softKeyboardListener);
        messageSendView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Member sharing data changed, so the share-position line is recomputed from the local team
     * record of chat.chatUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamMemberSimpleInfoDb event){
        updateTeamShareStatus();
    }

    @Override
    protected void onFirstResume() {
        // setupChat also runs from onNewIntent and the friend-remark event, so it must cope with
        // repeated calls: it re-reads the intent, re-finds views and removes the old right title
        // icon before adding one.
        setupChat();
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        //同步在线的未发送消息
        UnsentMessageSender.getInstance().syncUnsentMessages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before setupChat, which reads its extras through getIntent; without
        // it the extras of the earlier intent would be used again.
        setIntent(intent);
        setupChat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused no chat counts as current; onResume sets it back to this chat's uid.
        if (chat != null) {
            ChatManager.INSTANCE.setCurrentChatUid(-1L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.Chat.ChatInterface", "Me.Chat"));

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Clears any notification with id 100 each time the screen resumes.
            notificationManager.cancel(100);
        }
        if (chat != null) {
            ChatManager.INSTANCE.setCurrentChatUid(chat.chatUid);
        }
        messageSendView.dismissExpandPanel();
    }

    private void loadTeamForChat() {
        // The title starts as the bare chat name and is replaced with name and member count once
        // the server answers. runCode 0 with a team updates the view, runCode 0 with an empty list
        // only shows a toast and keeps the screen open, and any other runCode finishes it;
        // dismissLoading runs in all three cases.
        titleBar.setTitle(chat.getChatName());
        List<Long> teamIds = new ArrayList<>();
        teamIds.add(chat.chatUid);
        ZTeamProxy.queryTeamInfos(mActivity, teamIds, new HttpCallback<List<ZTeamInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable List<ZTeamInfo> data, int runCode, @Nullable String failDes, @Nullable Exception error) {
                if (runCode == 0) {
                    if (data != null && data.size() > 0) {
                        teamInfo = data.get(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                messageSendView.setIsTeamChat(true);
                                // Role 2 is the one role treated as captain here; every other role
                                // clears the flag.
                                if (teamInfo.ext.role == 2) {
                                    messageSendView.setTeamCaptain(true);
                                } else {
                                    messageSendView.setTeamCaptain(false);
                                }
                                updateTeamUi();
                            }
                        });
                    } else {
                        ToastManager.showText(getResources().getString(R.string.team_deleted), false);
                    }
                } else {
                    ToastManager.showText("队伍信息获取失败", false);
                    finish();
                }
                dismissLoading();
            }
        });
    }

    private void setupChat() {
        // The intent is re-read on each call: a serialized Chat is used as is, otherwise a type
        // and uid both >= 0 look the chat up in ChatDB, and anything else finishes the activity.
        extraChatType = getIntentInteger(EXTRA_CHAT_TYPE, -1);
        extraChatUid = getIntentLong(EXTRA_CHAT_UID, -1);
        Serializable chatSerial = getIntent().getSerializableExtra(EXTRA_CHAT);
        // 先找找有没有chat
        sharePositionNumText = (TextView) findViewById(R.id.tvSharePositionNum);
        touristTipText = (TextView) findViewById(R.id.tvTouristTip);
        touristLayout = (LinearLayout) findViewById(R.id.llTourist);
        exitTeamButton = (FancyButton) findViewById(R.id.btnExitTeam);
        addTeamButton = (FancyButton) findViewById(R.id.btnAddTeam);
        exitTeamButton.setOnClickListener(this);
        addTeamButton.setOnClickListener(this);
        if (chatSerial == null) {
            if (extraChatType >= 0 && extraChatUid >= 0) {// 用type,id唯一标识chat对象
                launchedByExtras = true;
                chat = ChatDB.getInstance().query(extraChatType, extraChatUid);
            } else {
                finish();
                return;
            }
        } else {
            chat = (Chat) chatSerial;
        }
        // When no chat exists, a one-to-one chat finishes, while any other type gets a placeholder
        // team Chat with the uid from the intent, e.g. type 1 and uid 42 with no ChatDB row. Its
        // send listener is set only later, by updateTeamUi once loadTeamForChat succeeds.
        if (chat == null) {// 没有chat
            if (extraChatType == 0) {// 跟个人聊的时候找不到就什么都不用做了
                finish();
                return;
            } else {
                chat = new Chat();
                chat.chatType = 1;
                chat.chatUid = extraChatUid;

                messageSendView.setIsTeamChat(false);
                // 根据chattype决定messageSendView的按钮
                messageSendView.initTarget(chat.chatUid, chat.chatType, true);
                // 查询队伍信息
                loadTeamForChat();
            }
        } else {
            // The local team record is read for every chat type but only used in the team branch;
            // without it the team is fetched from the server as for a placeholder.
            teamApp = ZTeamInfoAppDB.getInstance().query(chat.chatUid);
            if (chat.chatType == 1) {
                if (teamApp == null) {
                    loadTeamForChat();
                } else {
                    memberCount = teamApp.memberCount;
                    // With 5 members the title reads Name(5); updateTeamUi uses full-width
                    // brackets and a space instead.
                    titleBar.setTitle(chat.getChatName() + "(" + memberCount + ")");
                    setupTeamTitle();
                    messageSendView.setIsTeamChat(true);
                    // Captain here means the record's userId equals its creator's userId.
                    if (teamApp.userId == teamApp.getCreaterInfo().userId) {
                        messageSendView.setTeamCaptain(true);
                    } else {
                        messageSendView.setTeamCaptain(false);
                    }
                }
            } else {
                // A non-empty friend remark takes precedence over the chat name.
                if (!getFriendRemark(chat.chatUid).isEmpty()) {
                    titleBar.setTitle(getFriendRemark(chat.chatUid));
                } else {
                    titleBar.setTitle(chat.getChatName());
                }
                sharePositionNumText.setVisibility(View.GONE);
                if (titleRightView != null) {
                    titleBar.removeRightView(titleRightView);
                }
                titleRightView = titleBar.addRightIcon(R.mipmap.icon_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoActivity.start(mActivity, chat.chatUid);
                    }
                });
                messageSendView.setIsTeamChat(false);
            }
            // 根据chattype决定messageSendView的按钮
            messageSendView.initTarget(chat.chatUid, chat.chatType, false);
            // 设置发送消息的监听器
            setupSendListener();
        }
        // Reached on every path that did not finish; it also builds the message list through
        // setupMessageList.
        setupSharePosition();
    }

    /**
     * 设置发送录音监听器
     */
    private void setupRecordListener() {
        messageSendView.setOnRecordListener(new MessageSendView.OnRecordListener() {
            @Override
            public void onRecordStart(MessageSendView sendView) {
                recordVoiceView.setVisibility(View.VISIBLE);
                recordVoiceView.setState(false);
            }

            @Override
            public void onRecordFinished(MessageSendView sendView, String voiceFilePath, boolean disposeEvent) {
                recordVoiceView.setVisibility(View.GONE);
                // Sends only when the recording was not disposed, a chat is set and a file path
                // exists. A non-member (role -2) is asked to join first, and the path is kept so
                // the voice message is sent after joining.
                if (!disposeEvent && chat != null && !TextUtils.isEmpty(voiceFilePath)) {// 发送语音消息
                    if (teamInfo != null && teamInfo.ext.role == -2) {
                        showJoinTeamDialog(voiceFilePath, null);
                    } else {
                        sendVoiceFile(voiceFilePath);
                    }
                }
            }

            @Override
            public void onRecordTimeChanged(MessageSendView sendView, int recordTime) {
                recordVoiceView.setRemainIcons(recordTime - 1);
            }

            @Override
            public void onRecordCancelPreview(boolean preview) {
                recordVoiceView.setState(preview);
            }
        });
    }

    private void refreshMessages() {
        // Shared tail of every send: closes the expand panels and calls scrollToTop; the stored
        // message itself is not passed here.
        messageSendView.hideExpandPanels();
        chatListView.scrollToTop();
    }

    /**
     * 方法描述：是否可以发送消息
     *
     * @return boolean
     */
    private boolean canSendMessage() {
        // Only one-to-one chats are restricted: a user below level 4 may message only someone in
        // FriendInfoDB, so level 3 to a stranger shows a toast and returns false, while level 4, a
        // team chat or no auth info returns true.
        if (chat.chatType == 0) {
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            if (authInfo != null && authInfo.level < 4) {// 等级低于4只能给好友发消息
                FriendInfoApp friend = FriendInfoDB.getInstance().query(chat.chatUid);
                if (friend == null) {
                    ToastManager.showText("您需要加对方为好友才能发送消息", true);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置发送消息监听器
     */
    private void setupSendListener() {
        // Replaces the listener on each call, from setupChat and updateTeamUi, and ends by setting
        // the record listener as well. Every action first asks ClosureManager.checkBanned with 3
        // and does nothing when it returns true.
        messageSendView.setOnSendClickListener(new MessageSendView.OnSendClickListener() {
            @Override
            public void onEditorSend(MessageSendView onSendClickListener) {
                if (chat == null) {
                    return;
                }
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                // A non-member (role -2) gets the join dialog holding this send view, so the typed
                // text is sent only after joining succeeds.
                if (teamInfo != null && teamInfo.ext != null) {
                    if (teamInfo.ext.role == -2) {//非队伍成员
                        showJoinTeamDialog(null, onSendClickListener);
                        return;
                    }
                }
                sendTextMessage(onSendClickListener);

            }

            @Override
            public void onSendLocation() {
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                SelectLocationActivity.start(ChatActivity.this, 0, 0, R.drawable.point_interest,
                        getString(R.string.select_location), getString(R.string.search_map_text_1), getString(R.string.location_present_select), true, REQUEST_SELECT_LOCATION);
            }

            @Override
            public void onSendTrack() {
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                TrackSearchActivity.launch(ChatActivity.this, true, 0, REQUEST_TRACK_SEARCH);
            }

            @Override
            public void onSendCaptainCommand() {
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                CaptainCommandActivity.launch(ChatActivity.this, chat.chatUid);
            }

            @Override
            public void onSendPicture() {
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                messageSendView.hideExpandPanels();
                PhotoPickUtil.doPickPhoto(ChatActivity.this, REQUEST_TAKE_PHOTO, REQUEST_PICK_PHOTO, 6);
            }

            @Override
            public void onEmoticonSelected(@NonNull Emoticon emoticon) {
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                sendEmoticon(emoticon);
            }

            @Override
            public void onSendPoint() {
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, ChatSendInterestPointActivity.class);
                // The chosen point comes back in onActivityResult under REQUEST_INTEREST_POINT.
                startActivityForResult(intent, REQUEST_INTEREST_POINT);
                messageSendView.hideExpandPanels();
            }
        });
        setupRecordListener();
    }

    private void setupTeamTitle() {
        // Recomputes the share line, then points the right title icon at the team details,
        // replacing any earlier icon such as the apply-to-join one from updateTeamUi.
        updateTeamShareStatus();
        if (titleRightView != null) {
            titleBar.removeRightView(titleRightView);
        }
        titleRightView = titleBar.addRightIcon(R.mipmap.icon_team_info_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamsDataActivity.start(mActivity, chat.chatUid);
            }
        });
    }

    /**
     * 方法描述：初始化分享位置
     */
    private void setupSharePosition() {
        // The message list is set up first; tapping the share line opens the shared-position view
        // for this chat.
        setupMessageList();
        sharePositionNumText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                SharePositionSeeViewActivity.start(ChatActivity.this, chat.chatUid, false);
            }
        });
    }

    /**
     * 方法描述：更新共享位置
     */
    private void updateTeamShareStatus() {
        // Tourist bar and tip are hidden first on every call. The local teamInfo shadows the field
        // and is read from ZTeamInfoAppDB; with 3 sharing members the line shows 3, plus the extra
        // suffix when isShareLocation is true. It is non-null in that branch because onlineNum can
        // only exceed 0 when read from it.
        touristLayout.setVisibility(View.GONE);
        touristTipText.setVisibility(View.GONE);
        ZTeamInfoApp teamInfo = ZTeamInfoAppDB.getInstance().query(chat.chatUid);
        int onlineNum = 0;
        if (teamInfo != null) {
            onlineNum = teamInfo.shareLocationMemberNum;
        }
        if (onlineNum > 0) {
            boolean shareLocation = teamInfo.isShareLocation;
            String sharePositionText = formatStr(R.string.share_position_text1, onlineNum, (shareLocation ? getString(R.string.share_position_text2) : ""));
            sharePositionNumText.setVisibility(View.VISIBLE);
            sharePositionNumText.setText(sharePositionText);
        } else {
            sharePositionNumText.setVisibility(View.GONE);
        }
    }

    public void setupMessageList() {
        // 查询聊天记录
        int chatType = chat.chatType;
        long chatId = chat.chatUid;
        // Only a team chat has its member list loaded through TeamNoticeManager.
        if (chatType == 1) {// 是群就要查成员
            TeamNoticeManager.getInstance().loadMembers(chatId);
        }
        chatListView.setOnLongClickListener(new ChatMsgListView.ChatMsgLongClickListener() {
            @Override
            public void onItemLongClick(View targetView, int position) {
                // Reads the message at the pressed position from the list's data; the cast assumes
                // every item is a ChatMessage.
                ChatMessage chatMessage = (ChatMessage) chatListView.getMDatas().get(position);
                showMessageMenu(targetView, chatMessage);
            }
        });
        // A tap on any item closes panels and keyboard; the adapter-level long click returns false
        // and so does not consume the press.
        chatListView.setChatTypeAndUid(chatId, chatType, new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder vh, int position) {
                messageSendView.hideExpandPanels();
                messageSendView.hideKeyboard();
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });
    }

    public void updateTeamUi() {
        // Uses the server teamInfo, so it must only run after loadTeamForChat or a join has set
        // it.
        titleBar.setTitle(teamInfo.name + "（ " + teamInfo.memberCount + "）");
        sharePositionNumText.setVisibility(View.GONE);
        if (titleRightView != null) {
            titleBar.removeRightView(titleRightView);
        }
        // Every visitor first gets an icon that opens the apply-to-join screen; only members, in
        // the last branch, have it replaced by the team details icon.
        titleRightView = titleBar.addRightIcon(R.mipmap.icon_team_info_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamApplyJoinActivity.start(ChatActivity.this, teamInfo);
            }
        });
        // Layout by team type and role: type 0 leaves input on with no tourist bar or tip;
        // otherwise role -1 shows the tourist bar with input on, role -2 disables input and, when
        // isAdvisory is 0, shows the tip and hides the whole send view, and any other role is
        // treated as a member.
        if (teamInfo.ext.type == 0) { //公开队伍
            touristLayout.setVisibility(View.GONE);
            touristTipText.setVisibility(View.GONE);
            messageSendView.setInputEnabled(true);
        } else {
            if (teamInfo.ext.role == -1) {
                //游客
                touristLayout.setVisibility(View.VISIBLE);
                touristTipText.setVisibility(View.GONE);
                messageSendView.setInputEnabled(true);
            } else if (teamInfo.ext.role == -2) {
                //保密队伍，咨询中
                touristLayout.setVisibility(View.GONE);
                messageSendView.setInputEnabled(false);
                if (teamInfo.ext.isAdvisory == 0) {
                    // 不在咨询列表中，需要发起咨询
                    touristTipText.setVisibility(View.VISIBLE);
                    messageSendView.setVisibility(View.GONE);
                } else {
                    touristTipText.setVisibility(View.GONE);
                    messageSendView.setVisibility(View.VISIBLE);
                }
            } else {
                //队员
                messageSendView.setInputEnabled(true);
                touristLayout.setVisibility(View.GONE);
                touristTipText.setVisibility(View.GONE);
                if (titleRightView != null) {
                    titleBar.removeRightView(titleRightView);
                }
                titleRightView = titleBar.addRightIcon(R.mipmap.icon_team_info_nor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeamsDataActivity.start(mActivity, chat.chatUid);
                    }
                });
                updateTeamShareStatus();
            }
        }
        // The send listener is set again after the UI state is decided, which also gives a
        // placeholder chat its first listener.
        setupSendListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // An account change that leaves no logged-in user closes the chat.
        if (!AuthManager.getInstance().isLoggedIn()) {
            this.finish();
        }
    }

    /**
     * 方法描述：启动Chat页面
     *
     * @return void
     */
    public static void startByIds(Context context, int chatType, long chatId) {
        // Starts from a type and uid, which setupChat then looks up in ChatDB.
        IntentUtil.startActivity(context, buildIntent(context, chatType, chatId));
    }

    /**
     * May run on a background thread when called for picked images, so only refreshMessages is
     * posted to the UI thread. Media is stored with file type 0; voice uses 1 and tracks 3.
     */
    private void sendMediaFile(@Nullable String file) {
        if (chat == null || TextUtils.isEmpty(file)) {
            return;
        }
        ChatMessage sendMessage = ChatMessage.createSendFileMessage(file, (byte) 0, chat.chatUid, chat.chatType, null);
        ChatMessageDB.getInstance().create(sendMessage, chat.getChatName(),chat.getChatPicId());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMessages();
            }
        });
    }

    /**
     * @param action 0：退出队伍；1：加入队伍
     */
    private void handleTeamAction(final int action) {
        if (action == 0) {
            new MessageDialog(mActivity, getString(R.string.prompt), "是否确定退出聊天？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    showLoading("正在退出...");
                    // This exits the team identified by chat.chatUid, the uid of the current chat.
                    ZTeamProxy.exitTeam(chat.chatUid, new OnResultTListener<Void>() {
                        @Override
                        public void onResponse(short result, int failCode, final String failDes, Void info) {
                            dismissLoading();
                            // Four fail codes count as having left: the chat's messages for the
                            // current user are deleted, a delete event is posted and the activity
                            // finishes. Any other code shows a toast on the UI thread with failDes
                            // appended after a comma when present, e.g. 连接失败，timeout.
                            if (failCode == 0 || failCode == 60003 || failCode == 60004 || failCode == 60008) {//退出队伍
                                ChatMessageDB.getInstance().deleteByTeamId(chat.chatUid, AuthManager.getInstance().getUserId());//清除聊天记录
                                EventUtil.post(new EventChatMessageDelete(0));
                                ToastManager.showText(getString(R.string.o_exit_success), true);
                                ChatActivity.this.finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastManager.showText("连接失败" + (TextUtils.isEmpty(failDes) ? "" : ("，" + failDes)), true);
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            }).show();
        } else {
            // Any action other than 0 opens the verification dialog for this team; its result is
            // posted to the main thread, where 60021 and 60007 get their own handling and 60007
            // also refreshes the title icon and share line.
            TeamVerifyDialog dialog = new TeamVerifyDialog(this, chat.chatUid, new TeamVerifyDialog.VerifyResultListener() {
                @Override
                public void onResult(final int failCode, final String obj, ZTeamInfo teamInfo) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failCode == 60021) {
                                ToastManager.showText("等待队长同意", false);
                            } else if (failCode == 60007) {
                                setupTeamTitle();
                                ToastManager.showText(ErrorCodeUtil.getErrorMessage(obj, failCode), true);
                            } else {
                                ToastManager.showText(ErrorCodeUtil.getErrorMessage(obj, failCode), true);
                            }
                        }
                    });

                }
            });
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAtUserUpdate event) {
        if (event != null) {
            // Switches the input to mode 1 before inserting the mention of the selected user.
            messageSendView.setInputMode(1);
            messageSendView.insertAtUser(event.userId, event.userName);
        }
    }

    /**
     * 方法描述：请求@用户时的选择
     *
     * @param evenChatAtUser 请求@消息
     * @return void
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatAtUser evenChatAtUser) {
        // Only requests for the uid of the current chat are handled.
        if (chat != null && evenChatAtUser.getChatUid() == chat.chatUid) {
            insertAtUserMessage(evenChatAtUser.getMessage());
        }
    }

    void sendVoiceFile(String voiceFilePath) {
        // Relies on chat being set and a path being given, which onRecordFinished checks before it
        // or the join dialog leads here. Package-private so ConsultJoinSuccessTask can send the
        // voice file after a join; focus leaves the editor afterwards.
        ChatMessage message = ChatMessage.createSendFileMessage(voiceFilePath, (byte) 1, chat.chatUid, chat.chatType, null);
        ChatMessageDB.getInstance().create(message, chat.getChatName(),chat.getChatPicId());
        //刷新列表
        refreshMessages();
        messageSendView.setEditTextFocus(false);
    }

    /**
     * 方法描述：队员被踢出队伍
     *
     * @param event 踢出队伍事件
     * @return void
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenTeamMemberRemoved event) {
        if (chat.chatType == 1) {
            if (event.teamId == chat.chatUid) {
            }
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires when
     * starting an activity from such a context.
     */
    public static Intent buildIntent(Context context, int chatType, long chatId) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        intent.putExtra(EXTRA_CHAT_UID, chatId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 方法描述：队伍解散
     *
     * @param event 解散队伍事件
     * @return void
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenTeamDismiss event) {
        // For a dismissed team matching this chat, only the right title icon is removed; the
        // screen stays open.
        if (chat.chatType == 1 && event.teamId == chat.chatUid) {

            titleBar.removeRightView(titleRightView);
        }
    }

    /**
     * 方法描述：好友备注更新
     *
     * @param eventFriendRemark 备注更新事件
     * @return void
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFriendRemark eventFriendRemark) {
        // Any remark change with a positive friend id reruns setupChat, even when it concerns
        // another friend, so the title picks up the new remark.
        if (eventFriendRemark != null && eventFriendRemark.friendId > 0) {
            setupChat();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamInfoDb event) {
        if (event == null || event.changedDbIds.isEmpty()) {
            return;
        }
        // Each changed id is cast to Long and compared by value with this chat's uid; every match
        // posts one setupTeamTitle call, so the ids must all be Long.
        for (Object id : event.changedDbIds) {
            if ((Long) id == chat.chatUid) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setupTeamTitle();
                    }
                });
            }
        }
    }

    public static void start(Context context, Chat chat) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        // A serialized Chat takes precedence over type and uid extras in setupChat.
        intent.putExtra(EXTRA_CHAT, chat);
        IntentUtil.startActivity(context, intent);
    }

    void sendTextMessage(MessageSendView onSendClickListener) {
        EditText editText = onSendClickListener.getTextEditor();
        if (editText != null) {
            // Works on a copy of the editor text so the editor's own spans are untouched. Each
            // @-mention span's text is moved to the front: hi @Ann there with a span on @Ann
            // becomes @Annhi  there before trimming.
            Editable editable = new SpannableStringBuilder(editText.getText());
            TextSpanUtil.AtUserSpan[] spans = editable.getSpans(0, editable.length(), TextSpanUtil.AtUserSpan.class);
            if (spans != null && spans.length > 0) {
                for (TextSpanUtil.AtUserSpan atUserSpan : spans) {
                    int start = editable.getSpanStart(atUserSpan);
                    int end = editable.getSpanEnd(atUserSpan);
                    CharSequence content = editable.subSequence(start, end);
                    editable.delete(start, end);
                    editable.insert(0, content);
                }
            }
            String text = editable.toString().trim();
            messageSendView.clearEditor();
            LogUtil.e("chat获取MessageSendView内容：" + text);
            ChatMessage message = ChatMessage.createSendTextMessage(text, chat.chatUid, chat.chatType);
            // A placeholder chat may have no name, in which case the team name from the server is
            // used when known.
            String chatName = TextUtils.isEmpty(chat.getChatName()) && teamInfo != null ? teamInfo.name : chat.getChatName();
            ChatMessageDB.getInstance().create(message, chatName,chat.getChatPicId());
            refreshMessages();
        }
    }


    /**
     * Callers pass either a voice file path or a send view, never both; ConsultJoinSuccessTask
     * uses that to decide which message to send after joining.
     */
    private void showJoinTeamDialog(String fileName, MessageSendView sendViewClickListener) {
        MessageDialog.showTwoButtonDialog(mActivity,
                "你还不是队伍成员",
                "需要先加入队伍，才可以发送消息。" +
                        "以游客身份加入吗？",
                "加入",
                "不了",
                new ConsultJoinDialogListener(this, fileName, sendViewClickListener));
    }

    private void sendTrack(Track track) {
        if (track != null) {
            //保存轨迹
            final String trackInfoJson = JsonUtil.getJsonString(new TrackShowInfo(track.trackType, track.name, track.getShareMsg(false)));
            final String kmlPath = StorageFiles.getChatMessageDir(chat.chatType, chat.chatUid) + "/" + System.currentTimeMillis() + ".kml";
            showLoading(getString(R.string.please_wait));
            BoltsUtil.excuteInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The KML file is written in the background; only a true result stores a track
                    // message (file type 3) carrying the summary JSON. The loading indicator is
                    // dismissed on both outcomes.
                    boolean isSuccess = NewKmlUtil.generateNewKml(track, kmlPath, null, null, false, true);
                    return isSuccess;
                }
            }, new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) {
                    if (task.getResult()) {
                        //插入轨迹消息，并刷新列表
                        ChatMessage message = ChatMessage.createSendFileMessage(kmlPath, (byte) 3, chat.chatUid, chat.chatType, trackInfoJson);
                        ChatMessageDB.getInstance().create(message, chat.getChatName(),chat.getChatPicId());
                        refreshMessages();
                    } else {
                        ToastManager.showText("轨迹发送失败", false);
                    }
                    dismissLoading();
                    return null;
                }
            });
        }
    }

    private void sendEmoticon(Emoticon emoticon) {
        // Only emoticons of type -3 are sent, as animated-emoticon messages; any other type, a
        // null emoticon or a missing chat does nothing.
        if (chat != null && emoticon != null && emoticon.type == -3) {
            ChatMessage message = ChatMessage.createSendAnimEmoticonMessage(emoticon, chat.chatUid, chat.chatType);
            ChatMessageDB.getInstance().create(message, chat.getChatName(),chat.getChatPicId());
            refreshMessages();
        }
    }


    /**
     * 将日志格式的信息插入@格式
     *
     * @param msgInfo 消息
     */
    private void insertAtUserMessage(ChatMessage msgInfo) {
        // Mentions the sender of the given message by its nickname.
        long userId = msgInfo.fromUserId;
        String userName = msgInfo.getUserNickName();
        messageSendView.insertAtUser(userId, userName);
    }

    private void showMessageMenu(View targetView, final ChatMessage chatMessage) {
        if (chatMessage == null) {//没有数据，不弹出
            return;
        }
        // Menu entries depend on the message: Delete always first, Copy only for text (type 0),
        // Forward for file messages (type 4) only when the file type is 0 or 3, never for type 9
        // and for every other type, and Report when the type is not 9 and the sender is someone
        // else.
        final ArrayList<String> itemTitles = new ArrayList<>();
        itemTitles.add(getString(R.string.title_remove));
        if (chatMessage.msgType == 0) {// 如果是文本消息则显示“复制”项
            itemTitles.add(getString(R.string.title_copy));
        }
        if (chatMessage.msgType == 4) {// 如果是文件消息则按文件类型显示“转发”项
            byte fileType = ((FileInfo) chatMessage.getBodyObject()).fileType;
            if (fileType == 0 || fileType == 3) {
                itemTitles.add("转发");
            }
        } else if (chatMessage.msgType == 9) {

        } else {
            itemTitles.add("转发");
        }
        //不是自己发的消息，则显示举报
        if (chatMessage.msgType != 9 && chatMessage.fromUserId != AuthManager.getInstance().getUserId()) {
            itemTitles.add("举报该消息");
        }
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        //显示长按菜单
        PopupList filterListWindow = new PopupList(mActivity);
        filterListWindow.showPopupListWindow(
                targetView, 0, location[0] + targetView.getWidth() / 2, location[1] - DensityUtils.dpToPxInt(7),
                itemTitles, new PopupList.PopupListListener() {
                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        // Maps the tapped row back to an action (0 delete, 1 copy, 2 forward, 3
                        // report), since rows shift when entries are left out. An image file from
                        // someone else shows Delete, Forward, Report: row 1 gives 2 and row 2
                        // gives 3. Another file type shows only Delete and Report, so row 1 gives
                        // 3.
                        int finalPosition = -1;
                        if (position == 0) {//删除
                            finalPosition = 0;
                        } else if (position == 1) {
                            if (chatMessage.msgType == 0) {//复制
                                finalPosition = 1;
                            } else if (chatMessage.msgType == 4) {//转发
                                byte fileType = ((FileInfo) chatMessage.getBodyObject()).fileType;
                                if (fileType == 0 || fileType == 3) {
                                    finalPosition = 2;
                                } else {
                                    finalPosition = 3;
                                }
                            } else {
                                finalPosition = 2;
                            }
                        } else if (position == 2) {
                            if (chatMessage.msgType == 0) {
                                finalPosition = 2;
                            } else {
                                finalPosition = 3;
                            }
                        } else if (position == 3) {
                            finalPosition = 3;
                        }

                        if (finalPosition == 0) {// 删除
                            // Deletion is announced through EventChatMessageDelete after the row
                            // is removed from ChatMessageDB.
                            ChatMessageDB.getInstance().deleteById(chatMessage.id, false, true);
                            EventUtil.post(new EventChatMessageDelete(0));
                        } else if (finalPosition == 1) {
                            // Copied text has its @ markup stripped by removeAtTags.
                            ClipboardUtil.copy(removeAtTags(chatMessage.bodyJsonString));
                            ToastManager.showText("已复制", false);
                        } else if (finalPosition == 2) {
                            //转发
                            if (chatMessage.msgType == 0) {
                                // For text, the @ markup is stripped from this message object's
                                // body before it is handed to the forward screen.
                                chatMessage.bodyJsonString = removeAtTags(chatMessage.bodyJsonString);
                                ChatForwardSelectActivity.Companion.launch(mActivity, chatMessage);
                            } else {
                                ChatForwardSelectActivity.Companion.launch(mActivity, chatMessage);
                            }
                        } else if (finalPosition == 3) {
                            // The report is filed against the sender, with 16 and the message time
                            // passed along.
                            ReportInfoActivity.start(mActivity,
                                    chatMessage.fromUserId,
                                    chatMessage.fromUserId,
                                    16,
                                    chatMessage.utcTime, "");
                        }
                    }
                });
    }

    /**
     * 去掉多余的@标识
     *
     * @param str 传入字符串
     * @return java.lang.String
     */
    @Nullable
    private String removeAtTags(String str) {
        // Turns mention markup back into plain text: <@>123_Ann</@>hi becomes @Ann hi, since the
        // id digits and underscore are dropped and each closing tag becomes a space.
        String o = str.replaceAll("<@>\\d+_", "@");
        return o.replaceAll("</@>", " ");
    }

    /**
     * 方法描述：根据用户ID获取备注名
     *
     * @param userId 用户ID
     * @return java.lang.String
     */
    private String getFriendRemark(long userId) {
        // Returns an empty string, never null, for a non-positive id, an unknown friend or a
        // missing or empty remark.
        if (userId > 0) {
            FriendInfoApp friend = FriendInfoDB.getInstance().query(userId);
            if (friend != null && friend.remarks != null && !friend.remarks.isEmpty()) {
                return friend.remarks;
            }
        }
        return "";
    }
}
