/*
 * Shows the locally stored validation notices as a list and lets the user act on each one from its
 * row button. loadMessages reads the notices on a worker thread, updates their status and cancels
 * a notification, then hands the list to ValidationMessageAdapter; it runs on the first resume and
 * again for each delivered EventMessageUpdate. Each row's ViewHolder binds one NoticeMessage,
 * choosing texts, avatar and click targets by msgType, and its onClick sends the matching request
 * through a proxy and, on accepted result codes, sets isRead to 2 and stores the notice. The
 * action button is tagged with the notice id so the EventValidateMessageUpdate handler can find it
 * and change its text.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import app.util.AppContext;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.bitmap.PublishHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventMessageUpdate;
import com.pelbevik.evrorel.domain.events.EventValidateMessageUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingMemberManagerActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证消息列表
 */
public class ValidationMessageActivity extends TemplateActivity {
    public static final int REQUEST_CODE = 111;
    private Context mContext;
    private ListView listView;
    private ValidationMessageAdapter adapter;

    private void initView() {
        titleBar.setTitle("验证消息");
        titleBar.addBackButton(this);
        listView = (ListView) findViewById(R.id.listview);
        // The empty view is hidden for good here, so an empty list shows only a blank ListView.
        findViewById(R.id.empty).setVisibility(View.GONE);
        // Passing null is allowed: setData turns it into an empty list, so the adapter starts with
        // zero rows until loadMessages delivers data.
        adapter = new ValidationMessageAdapter(null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_listview);
        // This must run before initView, because the adapter's inflater field is built from
        // mContext when the adapter is constructed; with the order swapped the inflater would be
        // created from a null context.
        mContext = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessageUpdate eventMessageUpdate) {
        // Reloads the whole list from the database whenever this event is delivered, replacing
        // every row through adapter.setData.
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume loads here; later returns to the screen rely on the
        // EventMessageUpdate handler to refresh, so coming back from another activity does not
        // re-query by itself.
        if (isFirstResume()) {
            loadMessages();
        }
    }

    private void loadMessages() {
        // The success callback is where the list reaches the adapter; onError only calls the base
        // handler, so on failure the list keeps whatever rows it already shows.
        TNotifyListener<List<NoticeMessage>> listener = new TNotifyListener<List<NoticeMessage>>(true) {
            @Override
            public void onSucceed(List<NoticeMessage> messageList) {
                super.onSucceed(messageList);
                adapter.setData(messageList);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }
        };
        // The database work runs inside execute() off the main thread, and its return value is
        // what the listener's onSucceed receives.
        ThreadExecuteHelper.execute(new Executable<List<NoticeMessage>>(listener) {
            @Override
            public List<NoticeMessage> execute() throws Exception {
                List<NoticeMessage> messageList = NoticeMessageDB.getInstace().getMessages(MessageListType.ValidationMessage);
                // The notices are passed to updateMessageStatus before being returned, so this
                // status change happens each time the list is loaded, not once per notice.
                NoticeMessageDB.getInstace().updateMessageStatus(messageList);
                // Cancels the notification with id 3 as part of the same background load, so
                // opening or refreshing this screen clears it.
                NotificationUtil.cancel(3);
                return messageList;
            }
        });
    }

    /**
     * 消息处理后触发的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventValidateMessageUpdate event) {
        // Ignores events with a non-positive id or isJoy false, so only these events change a row
        // here.
        if (event.msgId <= 0 || !event.isJoy) return;
        try {
            NoticeMessage message = NoticeMessageDB.getInstace().getMessage(event.msgId);
            // The lookup matches the tag set on the action button in getView, so only a row
            // currently attached to the ListView is found; an off-screen row picks up the stored
            // state when it is next bound.
            ShapeButton buttonView = (ShapeButton) listView.findViewWithTag(event.msgId);
            if (buttonView != null && message != null) {
                // For msgType 8002 the text becomes "已申请", otherwise "已同意", matching what bind
                // shows for a notice whose isRead is 2.
                buttonView.setText(message.msgType == 8002 ? "已申请" : "已同意");
                setButtonState(buttonView, false, buttonView.getText());
                // Only msgType 8002 is written back with isRead 2 here; for other types this
                // handler changes just the visible button, and the stored state comes from the
                // onClick callbacks.
                if (message.msgType == 8002) {
                    message.isRead = 2;
                    NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ValidationMessageAdapter extends BaseAdapter {
        /**
         * The adapter owns this list; setData copies the caller's items into it rather than
         * keeping the caller's list.
         */
        private List<NoticeMessage> messages = new ArrayList<>();
        private LayoutInflater inflater = LayoutInflater.from(mContext);

        public ValidationMessageAdapter(List<NoticeMessage> messageList) {
            setData(messageList);
        }

        /**
         * A null list is treated as empty, and the old rows are cleared before the new ones are
         * added, so each call fully replaces the content and triggers one redraw.
         */
        public void setData(List<NoticeMessage> messageList) {
            if (messageList == null) messageList = new ArrayList<>();
            this.messages.clear();
            this.messages.addAll(messageList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable across setData calls.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final NoticeMessage message = messages.get(position);
            ViewHolder holder;
            // Standard view recycling: a new row is inflated and its holder stored in the tag only
            // when no recycled view is offered; otherwise the holder saved earlier is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.team_apply_item_view, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag is reset on every bind, so a recycled button always carries the id of the
            // notice it now shows; the EventValidateMessageUpdate handler depends on this to find
            // it.
            holder.actionButton.setTag(message.id);
            holder.bind(message);

            return convertView;
        }

        public class ViewHolder implements View.OnClickListener {
            private CircleAvatarImageView avatar;
            private TextView titleView;
            private TextView contentView;
            private TextView verifyView;
            private ShapeButton actionButton;
            private NoticeMessage message;
            private View itemLayout;

            public ViewHolder(View convertView) {
                avatar = (CircleAvatarImageView) convertView.findViewById(R.id.avatar);
                contentView = (TextView) convertView.findViewById(R.id.tvMessage);
                titleView = (TextView) convertView.findViewById(R.id.title);
                actionButton = (ShapeButton) convertView.findViewById(R.id.actionButton);
                verifyView = (TextView) convertView.findViewById(R.id.tvVerifyMsg);
                itemLayout = convertView.findViewById(R.id.itemLayout);

            }

            @Override
            public void onClick(View v) {
                final NoticeMessage message = this.message;
                // msgType 4001 answers through handleJoinTeamRequest with the notice's orderNum
                // extended info; codes 0, 60007 and 60028 are all handled as success.
                if (message.msgType == 4001) {
                    showLoading("正在加入队伍，请稍候......");
                    ZTeamProxy.handleJoinTeamRequest((byte) 1, this.message.getExtendInfo("orderNum"), "", new OnResultTListener<Void>() {
                        @Override
                        public void onResponse(short sequence, int resultCode, String msg, Void result) {
                            if (resultCode == 0 || resultCode == 60007
                                    || resultCode == 60028) {
                                // On success the team members are synced for message.dataId, then
                                // the notice is marked with isRead 2 and stored, so the next bind
                                // shows a disabled button.
                                ZTeamProxy.syncTeamMembers(mActivity, message.dataId, null);
                                message.isRead = 2;
                                try {
                                    NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 60007 and 60028 take the success path but also show the server's
                                // msg text, while code 0 shows no toast.
                                if (resultCode == 60028 || resultCode == 60007) {
                                    ToastManager.showText(msg, false);
                                }
                            } else {
                                // The failure path re-enables the button through
                                // actionButton.post, so the change is queued onto the view's
                                // thread whatever thread this callback runs on.
                                actionButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setButtonState(ViewHolder.this.actionButton, true, "同意");
                                    }
                                });
                                // The failure toast appends the server text after a comma only
                                // when msg is non-empty; for example an empty msg yields just
                                // "连接失败".
                                ToastManager.showText("连接失败" + (TextUtils.isEmpty(msg) ? "" : "，" + msg), true);
                            }
                            // dismissLoading runs after either branch, so the loading shown before
                            // the request is always closed by this callback.
                            dismissLoading();
                        }
                    });
                } else if (message.msgType == 4002) {
                    showLoading("正在加入队伍，请稍候......");
                    // msgType 4002 calls requestJoinTeam with the notice's dataId and userId; the
                    // result handling below is moved onto the UI thread with runOnUiThread.
                    ZTeamProxy.requestJoinTeam(message.dataId, message.userId, (byte) 3, "", new OnResultTListener<ZTeamInfo>() {
                        @Override
                        public void onResponse(short sequence, final int resultCode, final String msg, final ZTeamInfo zteamInfo) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Codes 0 and 60007 count as joined: the team list is
                                    // refreshed with a callback that ignores its result, a chat
                                    // entry is set up in the background, and the notice is marked
                                    // with isRead 2.
                                    if (resultCode == 0 || resultCode == 60007) {
                                        ZTeamProxy.refreshMyTeams(mActivity, new HttpCallback<PageData<ZTeamInfoApp>>() {
                                            @Override
                                            public void onAfterUIThread(@Nullable PageData<ZTeamInfoApp> data, int code,
                                                    @Nullable String errorMsg, @Nullable Exception exception) {
                                            }
                                        });
                                        BoltsUtil.excuteInBackground(new Runnable() {
                                            @Override
                                            public void run() {
                                                //新增团队会话
                                                ZTeamInfo zTeamInfo = zteamInfo;
                                                // Any existing chat of type 1 for this team id is
                                                // deleted first, so the new local tip message below
                                                // starts a fresh conversation instead of adding to
                                                // an old one.
                                                if (ChatDB.getInstance().query(1, zTeamInfo.id) != null) {
                                                    ChatDB.getInstance().delete(1, zTeamInfo.id);
                                                }
                                                ChatMessage chatMessage = ChatMessage.createLocalTextTipMessage("您已加入队伍，和大家打个招呼吧", zTeamInfo.id, 1);
                                                if (chatMessage != null) {
                                                    // readStatus 0 is set before the tip message is
                                                    // stored, so the chat is stored with readStatus 0.
                                                    chatMessage.readStatus = 0;
                                                    ChatMessageDB.getInstance().create(chatMessage, zTeamInfo.name, zTeamInfo.pic_id);
                                                }
                                            }
                                        });
                                        message.isRead = 2;
                                        try {
                                            NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (resultCode == 60021) {
                                        message.isRead = 2;
                                        try {
                                            NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ToastManager.showText("申请已经发送，正在等待管理员同意!", false);
                                    } else {
                                        setButtonState(ViewHolder.this.actionButton, true, "同意");
                                        ToastManager.showText("连接失败" + (TextUtils.isEmpty(msg) ? "" : "，" + msg), true);
                                    }
                                }
                            });
                            // This call runs on the callback's thread right after the UI work is
                            // queued, not inside the queued Runnable.
                            dismissLoading();
                        }
                    });
                } else if (message.msgType == 5005) {
                    // The notice is kept in joinMessage because the callback's String parameter is
                    // also named message and hides the outer one inside onResponse.
                    final NoticeMessage joinMessage = message;
                    OutingProxy.handleJoinOutingRequest((byte) 1, message.getExtendInfo("orderNum"), "", new OnResultTListener<Void>() {
                        @Override
                        public void onResponse(short sequence, int code, String message, Void obj) {
                            FloatLogUtil.e(AppContext.getContext(), code + "--" + message);
                            dismissLoading();
                            // Codes 0, 11006 and 11102 are handled as success; 11102 only swaps
                            // the toast for the longer text about insurance, and all three then
                            // mark the notice with isRead 2.
                            if (code == 0 || code == 11006 || code == 11102) {
                                if (code == 11102) {
                                    ToastManager.showText("操作成功,该活动送险时间已过，系统不再赠送保险，请提醒成员自行购买哦", true);
                                } else {
                                    ToastManager.showText("操作成功", true);
                                }
                                joinMessage.isRead = 2;
                                try {
                                    NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(joinMessage, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (code == 11009) {
                                // 11009 shows a fixed text about a limit of 16 accepted sign-ups,
                                // and the notice is left unchanged so the button stays enabled.
                                ToastManager.showText("您只可同意16人的报名请求，报备审核后再解锁人数限制 ",true);
                            } else {
                                // Other codes get their text from ErrorCodeUtil using both the
                                // server message and the code.
                                ToastManager.showText(ErrorCodeUtil.getErrorMessage(message, code), true);
                            }
                        }
                    });
                } else if (message.msgType == 8002) {
                    // msgType 8002 only opens the authentication dialog; its row changes later,
                    // when an EventValidateMessageUpdate for this id arrives.
                    new GuideAuthenticationDialog(ValidationMessageActivity.this, null).show();
                } else {//添加好友请求
                    String order_num = message.getExtendInfo("orderNum");
                    // The network check comes before showLoading, so with no network the user sees
                    // only a toast and no loading indicator.
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText("无法连接到网络，请重试！", false);
                        return;
                    }
                    showLoading("正在添加好友，请稍候......");
                    FriendProxy.handleAddFriendRequest((byte) 1, order_num, "拒绝理由", new OnResultTListener() {
                        @Override
                        public void onResponse(short sequence, final int resultCode, final String msg, Object obj) {
                            // The result is posted to the main handler, so the dialog dismissal,
                            // toasts and database writes below run on the main thread.
                            MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    if (resultCode == 0) {
                                        ToastManager.showText("添加成功", false);
                                        // The local friend entry is built from the notice's
                                        // userId, nickname and icon, with the index letter taken
                                        // from the nickname.
                                        final FriendInfoApp friendInfo = new FriendInfoApp(BusinessConst.getUserId(), message.userId, message.nickname, 0,
                                                message.icon, PublishHelper.getIndexLetter(message.nickname), null, 0);
                                        FriendInfoDB.getInstance().add(friendInfo);//添加到本地好友列表
                                        message.isRead = 2;
                                        try {
                                            NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //查询聊天会话是否存在，首先删除已经存在了的系统消息
                                        if (ChatDB.getInstance().query(0, friendInfo.friendId) != null) {
                                            List<ChatMessage> chatMessages = ChatMessageDB.getInstance().query(friendInfo.friendId, 0);
                                            for (ChatMessage msg : chatMessages) {
                                                if (msg.bodyJsonString.equals("您已添加" + friendInfo.nickname + "为好友，打个招呼吧！")) {
                                                    ChatMessageDB.getInstance().deleteById(msg.id, false, false);
                                                    break;
                                                }
                                            }
                                        }
                                        //生成新的会话信息
                                        ChatMessage chatMessage = ChatMessage.createLocalTextTipMessage("您已添加" + message.nickname + "为好友，打个招呼吧！", message.userId, 0);
                                        if (chatMessage != null) {
                                            chatMessage.readStatus = 0;
                                            ChatMessageDB.getInstance().create(chatMessage, message.nickname, message.icon);
                                        }
                                    } else if (resultCode == 718) {
                                        ToastManager.showText(msg, true);
                                        message.isRead = 2;
                                        try {
                                            NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(message, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (resultCode == 717) {
                                        // 717 shows a fixed toast and leaves the notice unchanged,
                                        // so the button stays enabled for another try.
                                        ToastManager.showText("无效的ordernum", false);
                                    } else {
                                        // Any other code shows the server text, or the default
                                        // retry text when msg is empty.
                                        ToastManager.showText(TextUtils.isEmpty(msg) ? "添加失败，请重试！" : msg, true);
                                    }
                                }
                            });
                        }
                    });
                }
            }

            public void bind(final NoticeMessage notice) {
                // Rebinding replaces the holder's message. The callbacks in onClick act on the
                // message taken when the click happened, not on the one bound when the response
                // arrives.
                message = notice;
                // msgType 4002 rows show the team from the "zTeamInfo" extended object; if it
                // cannot be read the exception is logged and the fallback branch below is used.
                if (notice.msgType == 4002) {
                    ZTeamInfo zTeamInfo = null;
                    try {
                        zTeamInfo = notice.getExtendObject("zTeamInfo", ZTeamInfo.class);
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    if (zTeamInfo != null) {
                        avatar.setDefaultResId(R.mipmap.ic_team_head);
                        avatar.loadAvatar(zTeamInfo.pic_id);
                        final long teamId = zTeamInfo.id;
                        //团队头像点击事件
                        avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (notice.msgType == 4002) {
                                    if (ZTeamInfoAppDB.getInstance().query(teamId) != null) {
                                        TeamsDataActivity.start(mActivity, teamId);
                                    } else {
                                        TeamApplyJoinActivity.start(mActivity, teamId, false);
                                    }
                                }
                            }
                        });
                        itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (notice.msgType == 4002) {
                                    if (ZTeamInfoAppDB.getInstance().query(teamId) != null) {
                                        TeamsDataActivity.start(mActivity, teamId);
                                    } else {
                                        TeamApplyJoinActivity.start(mActivity, teamId, false);
                                    }
                                }
                            }
                        });
                        titleView.setText(zTeamInfo.name);
                    } else {
                        // With no team info the click listeners are cleared and the title emptied,
                        // so a recycled row cannot keep the listeners or title of the notice it
                        // showed before.
                        avatar.setImageResource(R.mipmap.ic_team_head);
                        avatar.setOnClickListener(null);
                        itemLayout.setOnClickListener(null);
                        titleView.setText("");
                    }
                    contentView.setText(notice.nickname + "邀请您加入队伍");
                    verifyView.setVisibility(View.GONE);
                } else if (notice.msgType == 8002) {
                    avatar.setImageResource(R.drawable.ic_launcher);
                    titleView.setText(AppContext.getContext().getString(R.string.app_names));
                    contentView.setText(notice.content);
                    verifyView.setVisibility(View.GONE);
                    avatar.setOnClickListener(null);
                    itemLayout.setOnClickListener(null);
                } else {
                    avatar.setDefaultResId(R.drawable.ic_default_avatar);
                    avatar.loadAvatar(notice.icon);
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OtherUserInfoActivity.start(mActivity, notice.userId);
                        }
                    });
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For msgType 5005 the row opens the member manager for notice.dataId;
                            // every other type in this branch opens the sender's profile.
                            if (notice.msgType == 5005) {
                                OutingMemberManagerActivity.startWithId(mActivity, notice.dataId, (byte) 0, 0, 1);
                            } else {
                                OtherUserInfoActivity.start(mActivity, notice.userId);
                            }
                        }
                    });
                    // A sender found in FriendInfoDB.ids is titled with the remark name from
                    // FriendInfoDB.remarksNames; otherwise the notice's nickname is used.
                    titleView.setText(FriendInfoDB.ids.contains(notice.userId) ? FriendInfoDB.remarksNames.get(notice.userId) : notice.nickname);
                    if (notice.msgType == 4001) {
                        ZTeamInfo zTeamInfo = null;
                        try {
                            // msgType 4001 reads the team from the "teamInfo" key, unlike
                            // "zTeamInfo" for 4002; without it the line reads just "申请加入队伍".
                            zTeamInfo = notice.getExtendObject("teamInfo", ZTeamInfo.class);
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                        contentView.setText(zTeamInfo != null ? "申请加入队伍“" + zTeamInfo.name + "”" : "申请加入队伍");
                    } else if (notice.msgType == 5005) {
                        contentView.setText(notice.content);
                    } else {
                        contentView.setText("请求添加您为好友");
                    }
                    String text = notice.getExtendInfo("text");
                    // The verify line is shown only for non-empty "text" extended info and hidden
                    // otherwise, so recycled rows never keep an earlier notice's text.
                    if (!TextUtils.isEmpty(text)) {
                        verifyView.setText(text);
                        verifyView.setVisibility(View.VISIBLE);
                    } else {
                        verifyView.setVisibility(View.GONE);
                    }
                }
                boolean enable = true;
                String text = "同意";
                // isRead 2 disables the button with "已申请" for 8002 and "已同意" otherwise, 3 disables
                // it with "已拒绝", and any other value enables it; for example msgType 8002 with
                // isRead 0 shows an enabled "去申请".
                if (notice.isRead == 2) {
                    enable = false;
                    text = notice.msgType == 8002 ? "已申请" : "已同意";
                } else if (notice.isRead == 3) {
                    enable = false;
                    text = "已拒绝";
                } else {
                    text = notice.msgType == 8002 ? "去申请" : "同意";
                }
                setButtonState(actionButton, enable, text);

                // The holder itself is the click listener, and onClick reads the message set at
                // the top of this method, so the button acts on whichever notice was bound last.
                actionButton.setOnClickListener(this);
            }
        }
    }

    private void setButtonState(ShapeButton view, boolean enable, CharSequence text) {
        // Every button update in this screen, from bind, from the event handler and from failure
        // callbacks, goes through this one call.
        view.setEnabledWithText(enable, text);
    }

    public static void start(Context mContext) {
        // The intent names this activity as its explicit target, and starting is delegated to
        // IntentUtil with the caller's context.
        Intent intent = new Intent();
        intent.setClass(mContext, ValidationMessageActivity.class);
        IntentUtil.startActivity(mContext, intent);
    }
}
