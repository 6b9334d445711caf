package com.pelbevik.evrorel.tools.ui.activity.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventMessageUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.RecordPermissonSettingActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;
import com.evrorel.utils.ResourceUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One list for system-notice rows and chat rows. The type of each ListItem's object picks the
 * delegate, and both delegates share one row layout.
 */
public class MessageAdapter extends MVCMultiItemTypeAdapter<ListItem> {
    private static final int NOTICE_TYPE = 0;
    private static final int CHAT_TYPE = 1;

    MessageAdapter(Context context) {
        super(context, new ArrayList<ListItem>());
        addItemViewDelegate(NOTICE_TYPE, new NoticeItemDelegate());
        addItemViewDelegate(CHAT_TYPE, new ChatItemDelegate());
    }

    /**
     * 更新一条系统消息数据
     *
     * @param noticeMessage 系统消息
     */
    public synchronized boolean updateData(NoticeMessage noticeMessage) {
        // Notice rows are matched by list type alone, so only the first row of that type is
        // updated. Returns true when no row of that type exists, and false after updating a row
        // and notifying it.
        MessageListType updateType = noticeMessage.getMsgListType();
        //若存在，更新本条数据
        int position = -1;
        // The length is read once before the loop. Both updateData overloads are synchronized on
        // the adapter, so they never run at the same time.
        for (int i = 0, len = getItemCount(); i < len; i++) {
            if (getDatas().get(i).object instanceof NoticeItem) {
                NoticeItem item = (NoticeItem) getDatas().get(i).object;
                if (item.mType.equals(updateType)) {
                    item.time = noticeMessage.time;
                    item.content = noticeMessage.content;
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            notifyItemChanged(position);
        } else {    //不存在则返回true
            return true;
        }
        return false;
    }

    @Override
    public int getViewType(@Nullable ListItem item, int position) {
        if (item != null) {
            if (item.object instanceof NoticeItem) {
                return NOTICE_TYPE;
            } else if (item.object instanceof ChatItem) {
                return CHAT_TYPE;
            }
        }
        // Anything that is neither a notice nor a chat gets MAX_VALUE, and no delegate is
        // registered for that type.
        return Integer.MAX_VALUE;
    }

    /**
     * 更新一条聊天消息数据
     *
     * @param chatMessage 聊天消息
     */
    public synchronized boolean updateData(ChatMessage chatMessage) {
        // The key is chat type and uid joined as text, e.g. type 1 and uid 25 give "125". The same
        // key is built for each row below.
        String updateType = "" + chatMessage.chatType + chatMessage.chatUid;
        //若存在，更新本条数据
        int position = -1;
        for (int i = 0, len = getItemCount(); i < len; i++) {
            if (getDatas().get(i).object instanceof ChatItem) {
                ChatItem item = (ChatItem) getDatas().get(i).object;
                if (updateType.equals("" + item.getChat().chatType + item.getChat().chatUid)) {
                    // Only the time and content change here. The unread count and the at-me flag
                    // are worked out again when the row binds.
                    item.maxTime = chatMessage.utcTime;
                    item.content = chatMessage.getContent("");
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            notifyItemChanged(position);
        } else {    //不存在则返回true
            return true;
        }
        return false;
    }

    class NoticeItemDelegate implements ItemViewDelegate<ListItem> {

        private NoticeItemDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.listitem_my_message;
        }

        @Override
        public boolean isForViewType(ListItem item, int position) {
            return item.object instanceof NoticeItem;
        }

        @Override
        public void convert(final ViewHolder holder, final ListItem item, int position) {
            if (holder != null) {
                // The at-me marker only applies to chats. Rows share one layout, so a notice row
                // hides it explicitly.
                holder.getView(R.id.tvAtMe).setVisibility(View.GONE);
                UserPictureView ivAvatar = holder.getView(R.id.ivAvatar);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView tvContent = holder.getView(R.id.tvContent);
                TextView tvTime = holder.getView(R.id.tvTime);
                TextView tvNewsNum = holder.getView(R.id.tvNewsNum);
                final NoticeItem noticeItem = (NoticeItem) item.object;
                // Each notice type sets a title and a default icon. Any type not listed falls back
                // to the generic system-notification title and icon.
                int avatarDefaultResId = 0;
                MessageListType mType = noticeItem.mType;
                if (mType == MessageListType.EmergencyCall) {    //紧急呼叫
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223895_2));
                    avatarDefaultResId = R.mipmap.ic_launcher;
                } else if (mType == MessageListType.ValidationMessage) {   //验证消息
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223895_3));
                    avatarDefaultResId = R.mipmap.ic_validation_message;
                } else if (mType == MessageListType.OutingNotification) {
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_4));
                    avatarDefaultResId = R.mipmap.ic_about_with_notification;
                } else if (mType == MessageListType.DynamicNotification) { //动态通知
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_5));
                    avatarDefaultResId = R.mipmap.ic_dynamic_notification;
                } else if (mType == MessageListType.RecommendNotification) {   //推荐通知
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_6));
                    avatarDefaultResId = R.mipmap.ic_recommend_notification;
                } else if (mType == MessageListType.PushSetUpPhone) {  //推送设置
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_7));
                    avatarDefaultResId = R.mipmap.ic_push_set_up_phone;
                } else if (mType == MessageListType.BOutingNotification) {
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_8));
                    avatarDefaultResId = R.mipmap.ic_bus_outing_notification;
                } else if (mType == MessageListType.MatchNotification) {   //赛事通知
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_9));
                    avatarDefaultResId = R.mipmap.ic_match_notification_message;
                } else if (mType == MessageListType.WelfareNotification) {
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_10));
                    avatarDefaultResId = R.mipmap.ic_account_notification;
                } else if (mType == MessageListType.Track3DVideoNotification) { //轨迹3D视频
                    tvTitle.setText(ResourceUtil.getString(R.string.mapviewwithbottomview_1701866220556_3));
                    avatarDefaultResId = R.mipmap.ic_track_3d_video_notification;
                } else if (mType == MessageListType.OrderNotification) { //订单消息
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_11));
                    avatarDefaultResId = R.mipmap.ic_order_notification;
                } else if (mType == MessageListType.LineReviewNotification) { //线路点评通知
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_12));
                    avatarDefaultResId = R.mipmap.ic_line_review_notification;
                } else if (mType == MessageListType.EvrorelAllianceNotification) {
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_13));
                    avatarDefaultResId = R.mipmap.ic_evrorel_alliance_notification;
                } else if (mType == MessageListType.VipNotification) { //vip通知
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_14));
                    avatarDefaultResId = R.mipmap.ic_evrorel_vip_notification;
                } else if (mType == MessageListType.PureSystemNotification) { //纯系统文本显示
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_16));
                    avatarDefaultResId = R.mipmap.ic_pure_system_notification;
                } else if (mType == MessageListType.SportsGroupNotification) { // 运动群组通知
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_17));
                    avatarDefaultResId = R.mipmap.ic_sports_group_message;
                } else {   //系统通知
                    tvTitle.setText(ResourceUtil.getString(R.string.messageadapter_1701866223896_15));
                    avatarDefaultResId = R.mipmap.ic_system_notification;
                }
                ivAvatar.setWidget(0L);
                ivAvatar.getCivUserPic().setImageResource(avatarDefaultResId);
                tvContent.setText(noticeItem.content);
                tvTime.setText(TimeUtilExt.getFormatTimeStyle(noticeItem.time, false));
                // Unread badge rule: 1 to 99 is shown as the number, more than 99 as "99+", and
                // zero or below hides the badge.
                if (noticeItem.num > 0) {
                    tvNewsNum.setVisibility(View.VISIBLE);
                    if (noticeItem.num > 99) {
                        tvNewsNum.setText("99+");
                    } else {
                        tvNewsNum.setText("" + noticeItem.num);
                    }
                } else {
                    tvNewsNum.setVisibility(View.GONE);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MessageListType mType = noticeItem.mType;
                        if (mType == MessageListType.ValidationMessage) {
                            ValidationMessageActivity.start(mContext);
                        } else if (mType == MessageListType.PushSetUpPhone) {//推送设置跳到权限设置页
                            // The stored notice is marked only when messageId is positive.
                            // EventMessageUpdate is posted only if a row really changed. Errors
                            // are printed and swallowed, so the permission page still opens.
                            if (noticeItem.messageId > 0) {
                                try {
                                    if (NoticeMessageDB.getInstace().updateMessageStatus(noticeItem.messageId) > 0) {
                                        EventUtil.post(new EventMessageUpdate());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            RecordPermissonSettingActivity.Companion.launch();
                        } else if (mType == MessageListType.SportsGroupNotification) {
                            SportsGroupMessageActivity.launch(mContext);
                        } else {
                            MessageInfoActivity.start(mContext, noticeItem.mType);
                        }

                    }
                });
                // The listener keeps the position from bind time. That index is what gets removed
                // on delete.
                holder.getConvertView().setOnLongClickListener(new NoticeLongClickListener(noticeItem, position));
            }
        }

        class NoticeLongClickListener implements View.OnLongClickListener {
            final NoticeItem noticeItem;
            final int position;

            NoticeLongClickListener(NoticeItem noticeItem, int position) {
                this.noticeItem = noticeItem;
                this.position = position;
            }

            @Override
            public boolean onLongClick(View v) {
                if (noticeItem != null) {
                    new ConfirmDialog2(mContext, ResourceUtil.getString(R.string.messageadapter_1701866223895_1),
                            mContext.getString(R.string.message_delete_text), new NoticeDeleteListener()).setOkButtonWarnColor().show();
                }
                return false;
            }

            class NoticeDeleteListener implements ConfirmDialog.ConfirmListener {

                NoticeDeleteListener() {
                }

                @Override
                public void ok() {
                    int result = 0;
                    try {
                        // Deletes the stored notices for this whole list type. A positive result
                        // counts as success, and an exception leaves the result at 0, which is
                        // treated as failure.
                        result = NoticeMessageDB.getInstace().deleteMessage(noticeItem.mType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result > 0) {
                        ToastUtil.showToastInfo(mContext.getString(R.string.delete_succeed) + "！", false);
                        // The row is removed only if the saved position still falls inside the
                        // list.
                        if (position < getDatas().size()) {
                            getDatas().remove(position);
                        }
                    } else {
                        ToastUtil.showToastInfo(mContext.getString(R.string.delete_failure) + "！", false);
                    }
                    // Refreshes the whole list after either outcome.
                    notifyDataSetChanged();
                }

                @Override
                public void cancel() {
                }
            }
        }
    }

    private class ChatItemDelegate implements ItemViewDelegate<ListItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.listitem_my_message;
        }

        @Override
        public boolean isForViewType(ListItem item, int position) {
            return item.object instanceof ChatItem;
        }

        @Override
        public void convert(final ViewHolder holder, final ListItem item, final int position) {
            if (holder != null) {
                UserPictureView ivAvatar = holder.getView(R.id.ivAvatar);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView tvTime = holder.getView(R.id.tvTime);
                final ChatItem chatItem = (ChatItem) item.object;
                // Tags the row view with "holder" plus chat type and uid, e.g. "holder125" for
                // type 1 and uid 25.
                holder.getConvertView().setTag("holder" + chatItem.getChat().chatType + chatItem.getChat().chatUid);
                long headPicId = chatItem.getChat().chatPicId;
                String title = chatItem.title;
                // Type 1 is a team chat. The member count from the local team table is appended to
                // the title when the team is found, and the avatar loads with no widget.
                if (chatItem.getChat().chatType == 1) {  //团队
                    ZTeamInfoApp teamInfo = ZTeamInfoAppDB.getInstance().query(chatItem.getChat().chatUid);
                    if (teamInfo != null) {
                        title += "（" + teamInfo.memberCount + ResourceUtil.getString(R.string.messageadapter_1701866223895_0);
                    }
                    ivAvatar.getCivUserPic().setDefaultResId(R.mipmap.ic_team_head);
                    ivAvatar.loadAvatar(headPicId, 0L);
                } else {    //用户头像
                    ivAvatar.getCivUserPic().setDefaultResId(R.drawable.ic_default_avatar);
                    ivAvatar.loadAvatar(headPicId, chatItem.getChat().headWidgetPicId);
                    // A friend's remark name replaces the title only if the uid is in the friend
                    // set and the remark is not empty.
                    if (FriendInfoDB.ids.contains(chatItem.getChat().chatUid) &&
                            !TextUtils.isEmpty(FriendInfoDB.remarksNames.get(chatItem.getChat().chatUid))) {
                        title = FriendInfoDB.remarksNames.get(chatItem.getChat().chatUid);
                    }
                }
                tvTitle.setText(title);
                tvTime.setText(TimeUtilExt.getFormatTimeStyle(chatItem.maxTime, false));
                // Unread data is computed in the callable. The continuation then fills in content,
                // the badge and the at-me marker from the returned item.
                BoltsUtil.excuteInBackground(new Callable<ChatItem>() {
                    @Override
                    public ChatItem call() throws Exception {
                        // For group chats, every unread message is loaded, both to count them and
                        // to find any mention of the user. One-to-one chats only need the count.
                        if (chatItem.getChat().chatType != 0) {  //非单聊；查询未读消息集合
                            List<ChatMessage> unreadMsgs = ChatMessageDB.getInstance().queryUnReadMessage(chatItem.getChat().chatUid, chatItem.getChat().chatType);
                            chatItem.newMsgNum = unreadMsgs.size();
                            for (ChatMessage message : unreadMsgs) {
                                if (message.isHaveAtMe()) {   //新消息是否有@我
                                    chatItem.isHaveAtMe = true;
                                    break;
                                }
                            }
                        } else {  //用户单聊；查询未读消息数量
                            chatItem.newMsgNum = (int) ChatMessageDB.getInstance().queryUnReadCount(chatItem.getChat().chatUid, chatItem.getChat().chatType);
                        }
                        return chatItem;
                    }
                }, new Continuation<ChatItem, Object>() {
                    @Override
                    public Object then(Task<ChatItem> task) throws Exception {
                        ChatItem chatItem = task.getResult();
                        TextView tvContent = holder.getView(R.id.tvContent);
                        TextView tvNewsNum = holder.getView(R.id.tvNewsNum);
                        TextView tvAtMe = holder.getView(R.id.tvAtMe);
                        //有@我，显示；否则，不显示
                        tvAtMe.setVisibility(chatItem.isHaveAtMe ? View.VISIBLE : View.GONE);
                        // Content is applied in the continuation with the other late fields. The
                        // rest of the row is already bound by this point.
                        TextSpanUtil.spanText(tvContent, chatItem.content);
                        // Same badge rule as for notices: over 99 shows "99+", and zero hides the
                        // badge.
                        if (chatItem.newMsgNum > 0) {
                            tvNewsNum.setVisibility(View.VISIBLE);
                            if (chatItem.newMsgNum > 99) {
                                tvNewsNum.setText("99+");
                            } else {
                                tvNewsNum.setText("" + chatItem.newMsgNum);
                            }
                        } else {
                            tvNewsNum.setVisibility(View.GONE);
                        }
                        return null;
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ChatActivity.startByIds(mContext, chatItem.getChat().chatType, chatItem.getChat().chatUid);
                    }
                });
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        new ConfirmDialog2(mContext, ResourceUtil.getString(R.string.messageadapter_1701866223895_1),
                                mContext.getString(R.string.message_delete_text), new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void ok() {
                                // Success requires both a deleted chat row and a saved position
                                // that is still in range. If either check fails, the failure toast
                                // is shown and nothing is removed from the list.
                                if (ChatDB.getInstance().delete(chatItem.getChat().chatType, chatItem.getChat().chatUid) > 0 &&
                                        getDatas().size() > position) {
                                    ToastUtil.showToastInfo(mContext.getString(R.string.delete_succeed) + "！", false);
                                    getDatas().remove(position);
                                } else {
                                    ToastUtil.showToastInfo(mContext.getString(R.string.delete_failure) + "！", false);
                                }
                                // Refreshes the whole list after either outcome.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void cancel() {
                            }
                        }).setOkButtonWarnColor().show();
                        return false;
                    }
                });
            }
        }
    }
}
