/*
 * Backs an alphabetically sectioned friends list whose row taps do one of several things, chosen
 * by constructor arguments: send a shared outing, send share data, forward a chat message, or open
 * the friend's profile. Section headers come from the upper-cased first character of each friend's
 * firstword. getView asks getSectionForPosition for a row's code and shows the header only when
 * getPositionForSection maps that code back to the same row. With a positive teamId each row also
 * gets an invite button, whose tap runs a chain of listener, result and runnable objects that
 * share invitedIds and each ViewHolder's boundFriendId. Deleting goes through a confirm dialog, a
 * server call and then local database removal.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ChatMessageForwardDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.Utils;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * May be null, and getCount then reports 0. setData replaces this reference with the caller's
     * list.
     */
    private List<FriendInfoApp> friends = null;
    private boolean deleteMode = false;
    /**
     * Friend ids invited successfully while this adapter lives. Only InviteSuccessRunnable adds to
     * it and nothing here clears it, so the invited state survives setData and view recycling.
     */
    ArrayList<Long> invitedIds = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Ids of friends already in the team. getView checks it before invitedIds, so a joined friend
     * shows as already joined even if also invited.
     */
    private List<Long> joinedIds;
    /**
     * A value above 0 turns on invite mode: invite buttons show, and delete icons are hidden
     * whatever deleteMode says.
     */
    long teamId;
    private ShareData shareData;//分享的数据
    private OutingDetailInfo outingDetail;//活动
    private ChatMessage forwardMessage;

    /**
     * Only one of outingDetail, shareData and forwardMessage takes effect on a row tap, checked in
     * that order. With all three null a tap opens the friend's profile. The share and forward
     * paths cast the context to MyFriendsActivity, and the invite and delete paths cast it to
     * BaseActivity.
     */
    public FriendsListAdapter(Context context, List<FriendInfoApp> friends, List<Long> joinedIds, long teamId, OutingDetailInfo outingDetail, ShareData shareData,
                              ChatMessage forwardMessage) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.joinedIds = joinedIds;
        this.friends = friends;
        this.teamId = teamId;
        this.shareData = shareData;
        this.outingDetail = outingDetail;
        this.forwardMessage = forwardMessage;
    }

    /**
     * Caches a row's child views and is stored as the row view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView name;
        UserNameView nickNameView;
        TextView catalogText;
        UserPictureView pictureView;
        ImageView deleteIcon;
        ShapeButton inviteButton;
        LinearLayout partLayout;
        /**
         * Id of the friend this holder last showed in invite mode. Async invite results compare
         * against it before touching the button, because the holder may have been recycled for
         * another friend by then. It stays 0 until a row is bound with teamId above 0.
         */
        long boundFriendId;

        public ViewHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.tvFriendsName);
            this.nickNameView = (UserNameView) view.findViewById(R.id.tvFriendsNickName);
            this.catalogText = (TextView) view.findViewById(R.id.catalog);
            this.pictureView = (UserPictureView) view.findViewById(R.id.ivFriendsPhoto);
            this.deleteIcon = (ImageView) view.findViewById(R.id.ivFriendsDetele);
            this.inviteButton = (ShapeButton) view.findViewById(R.id.tvInvite);
            this.partLayout = (LinearLayout) view.findViewById(R.id.line_part);
        }
    }

    @Override
    public int getCount() {
        // An empty list and a null list both count as 0 rows.
        return friends != null && friends.size()>0 ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing, and getView then returns the
        // row view without binding it.
        if (friends.size() > position)
            return friends.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes whenever the list is replaced.
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first row whose firstword starts with the given
        // character code after upper-casing. Rows with a null entry or a null firstword are
        // skipped. No match gives -1, which is also what a section of -1 gets, because a char is
        // never negative.
        for (int i = 0; i < getCount(); i++) {
            if (friends.get(i) == null)
                continue;
            String filterStr = friends.get(i).firstword;
            if (filterStr == null)
                continue;
            if (filterStr.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; getView relies only on the two mapping methods.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        try {
            if (friends.get(position) == null)
                return -1;
            // Returns the upper-cased character code, so getPositionForSection finds the first row
            // for 'b' or 'B' when given 66. A null row, a null or empty firstword, or
            // a position out of range all give -1.
            return Character.toUpperCase(friends.get(position).firstword.charAt(0));
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Read before the recycling decision, so a null row still returns a recycled or freshly
        // inflated view.
        final FriendInfoApp rowData = (FriendInfoApp) getItem(position);
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.myfriends_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (rowData == null)
            return convertView;

        // Example: rows with firstword "a", "A", "b" give sections 65, 65, 66.
        // getPositionForSection(65) is 0, so row 0 shows the header and row 1 shows the divider
        // layout instead. A row with no usable firstword gets -1, never matches its own position,
        // and so never shows a header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalogText.setVisibility(View.VISIBLE);
            viewHolder.partLayout.setVisibility(View.GONE);
            // A firstword of "|" is shown under a "#" header.
            if ("|".equals(rowData.firstword)) {
                viewHolder.catalogText.setText("#");
            } else {
                viewHolder.catalogText.setText(rowData.firstword);
            }
        } else {
            viewHolder.catalogText.setVisibility(View.GONE);
            viewHolder.partLayout.setVisibility(View.VISIBLE);
        }

        // A non-empty remark takes precedence over the nickname as the shown name.
        if (rowData.remarks != null && !rowData.remarks.isEmpty())
            viewHolder.nickNameView.setNameAndLevel(rowData.remarks, rowData.level);// 如果有备注名显示备注
        else
            viewHolder.nickNameView.setNameAndLevel(rowData.nickname, rowData.level);
        viewHolder.nickNameView.requestAuthentication(rowData.friendId, true);
        viewHolder.name.setText(context.getResources().getString(R.string.account) + "：" + rowData.name);// 好友的账号
        if (deleteMode)
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.deleteIcon.setVisibility(View.GONE);
        loadPhoto(rowData.pic_id, viewHolder.pictureView);
        viewHolder.pictureView.setUserSex(rowData.sex);
        // Every branch below sets the button's text and enabled state, so a recycled row does not
        // keep the previous friend's invite state.
        if (teamId > 0) {
            viewHolder.inviteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setVisibility(View.GONE);
            boolean isJoin = false;
            if (joinedIds != null && joinedIds.size() > 0) {
                for (Long joinId : joinedIds) {
                    if (joinId == rowData.friendId) {
                        setInviteButton(viewHolder.inviteButton, false, R.string.friend_already_joined);
                        isJoin = true;
                        break;
                    }
                }
            }

            if (!isJoin) {
                // contains matches by equals on the boxed id, so ids added by
                // InviteSuccessRunnable are found here.
                if (invitedIds.contains(rowData.friendId)) {
                    setInviteButton(viewHolder.inviteButton, false, R.string.friend_already_inivter);
                } else {
                    setInviteButton(viewHolder.inviteButton, true, R.string.friend_inivter);
                }
            }

            // The listener holds this ViewHolder. Later button updates apply only while the
            // holder is still bound to the same friend.
            viewHolder.boundFriendId = rowData.friendId;
            viewHolder.inviteButton.setOnClickListener(new InviteClickListener(this, viewHolder, rowData));
        } else {
            viewHolder.inviteButton.setVisibility(View.GONE);
        }
        // Set in every mode, though the icon is visible only when deleteMode is on and teamId is
        // not positive.
        viewHolder.deleteIcon.setOnClickListener(new DeleteFriendClickListener(this, rowData));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when AppUtil.isFastClick returns true, so a double tap cannot
                // send or open twice.
                if(AppUtil.isFastClick()){
                    return;
                }
                // Uses the position captured when the row was bound, not the holder.
                FriendInfoApp tempItem = (FriendInfoApp) friends.get(position);
                if (tempItem == null)
                    return;

                if (outingDetail != null) {//分享活动
                    OutingSourceType outingType = outingDetail.sourceType();
                    // An outing with no initiatorInfo is sent with an empty author string.
                    OutingShareInfo outingShareInfo = new OutingShareInfo(outingDetail.outingId, outingDetail.outingName,
                            outingDetail.outingCoverUrl(), outingType, (outingDetail.initiatorInfo != null ? outingDetail.initiatorInfo.outingAuthor() : ""),
                            outingDetail.startTime, outingDetail.days(), outingDetail.destination, outingDetail.outingTimeZone);
                    ChatMessage message = ChatMessage.createSendOutingMessage(outingShareInfo, tempItem.friendId, 0);
                    // The message is stored locally first. Then the picker activity is finished
                    // and the chat with the same friend is opened.
                    ChatMessageDB.getInstance().create(message, tempItem.nickname, tempItem.pic_id);
                    ((MyFriendsActivity) context).finish();
                    ChatActivity.start(context, new Chat(0, tempItem.friendId, tempItem.nickname, tempItem.pic_id));
                } else if (shareData != null) {
                    // Each share type finishes this activity only when its message is actually
                    // created.
                    if (shareData.shareType == 1006) {//如果是分享URI
                        ShareUrlInfo shareUrlInfo = new ShareUrlInfo(shareData.shareTargetUrl, shareData.imgUrlOrPath, shareData.title, shareData.content);
                        ChatMessage msg = ChatMessage.createSendShareUriMessage(shareUrlInfo, tempItem.friendId, 0);
                        ChatMessageDB.getInstance().create(msg, tempItem.nickname, tempItem.pic_id);
                        ((MyFriendsActivity) context).finish();
                    } else if (shareData.shareType == 1000) {//如果是分享图片
                        // An empty image path sends nothing and leaves the activity open.
                        if (!TextUtils.isEmpty(shareData.imgUrlOrPath)) {
                            ChatMessage chatMessage = ChatMessage.createSendFileMessage(shareData.imgUrlOrPath, (byte) 0, tempItem.friendId, 0, null);
                            ChatMessageDB.getInstance().create(chatMessage, tempItem.nickname, tempItem.pic_id, true);//分享图片内容
                            ((MyFriendsActivity) context).finish();
                        }
                    } else if (shareData.shareType == 1001 && shareData.track != null) {//如果是分享线路
                        // The total time is cast to int before the division, so 90500 becomes 90.
                        // The distance is truncated to an int.
                        TrackShareInfo trackInfo = new TrackShareInfo(shareData.track.serverTrackid, shareData.track.OriginCreaterNickname,
                                shareData.track.name, (int) shareData.track.totalDistance, (int) shareData.track.getTotalTime() / 1000, shareData.track.hisPointNums, shareData.track.thumbnailId);
                        ChatMessage msg = ChatMessage.createSendShareTrackMessage(trackInfo, tempItem.friendId, 0);
                        ChatMessageDB.getInstance().create(msg, tempItem.nickname, tempItem.pic_id);
                        ((MyFriendsActivity) context).finish();
                    } else if (shareData.shareType == 1004 && shareData.interestPoint != null) {//分享兴趣点
                        ChatMessage msg = ChatMessage.createSendInterestPointMessage(shareData.interestPoint, tempItem.friendId, 0);
                        ChatMessageDB.getInstance().create(msg, tempItem.nickname, tempItem.pic_id);
                        ((MyFriendsActivity) context).finish();
                    } else if (shareData.shareType == 1005 && shareData.dynamicInfo != null) {//分享动态
                        ChatMessage msg = ChatMessage.createSendShareDynamicMessage(new DynamicShareInfo(shareData.dynamicInfo), tempItem.friendId, 0);
                        ChatMessageDB.getInstance().create(msg, tempItem.nickname, tempItem.pic_id);
                        ((MyFriendsActivity) context).finish();
                    }
                    // Runs for every share type, including ones that created no message.
                    ChatActivity.start(context, new Chat(0, tempItem.friendId, tempItem.nickname, tempItem.pic_id));
                } else if (forwardMessage != null) {
                    // The dialog carries out the forward itself; here only cancelling it closes
                    // this activity.
                    ChatMessageForwardDialog dlg = new ChatMessageForwardDialog(context, new Chat(0, tempItem.friendId, tempItem.nickname, tempItem.pic_id), forwardMessage);
                    dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            ((MyFriendsActivity) context).finish();
                        }
                    });
                    dlg.show();
                } else {
                    // With nothing to share or forward, a tap just opens the friend's profile.
                    OtherUserInfoActivity.start(context, tempItem.friendId);
                }
            }
        });
        return convertView;
    }

    /**
     * Resolves the string resource id through StringFormatUtil, then sets text and enabled state
     * in one call.
     */
    private void setInviteButton(ShapeButton button, boolean enable, int strid) {
        setInviteButtonText(button, enable, StringFormatUtil.getString(strid));
    }

    private void setInviteButtonText(ShapeButton button, boolean enable, CharSequence sq) {
        button.setEnabledAndText(enable, sq);
    }

    public void setData(List<FriendInfoApp> friends, List<Long> joinedIds) {
        // An equal list returns early, so a new joinedIds passed with an unchanged list is not
        // stored and no rows are redrawn.
        if (Utils.equal(this.friends, friends)) {
            LogUtil.d("好友列表", "数据集没有变化，不需要刷新");
            return;
        }
        // Only the references change. invitedIds is kept, so earlier invitations still show.
        this.friends = friends;
        this.joinedIds = joinedIds;
        notifyDataSetChanged();
    }

    /**
     * 加载头像
     */
    private void loadPhoto(long idx, UserPictureView holder) {
        LogUtil.d("好友列表", "加载图片：" + idx);
        // Only the picture id is passed on; the view itself does the loading.
        holder.setPicId(idx);
    }

    /**
     * One is built for each row bound in invite mode. It holds that row's holder and friend, so
     * the async result can reach the button.
     */
    class InviteClickListener implements View.OnClickListener {
        private final FriendsListAdapter adapter;
        private final ViewHolder viewHolder;
        private final FriendInfoApp friend;


        InviteClickListener(FriendsListAdapter adapter, ViewHolder viewHolder, FriendInfoApp friend) {
            this.adapter = adapter;
            this.viewHolder = viewHolder;
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            if(AppUtil.isFastClick()){
                return;
            }
            // Blocks repeat taps while the request is pending. The response handler makes it
            // clickable again for errorCode 1 and for any code it does not otherwise handle.
            viewHolder.inviteButton.setClickable(false);
            // The server call takes an array of ids; here it holds just this friend.
            long userIds[] = new long[]{friend.friendId};
            ((BaseActivity) adapter.context).showLoading(adapter.context.getResources().getString(R.string.friend_is_send_inivter));
            ZTeamProxy.inviteToJoinTeam(adapter.teamId, userIds, new InviteResultListener(this));
        }
    }

    /**
     * Maps invite response codes to button and toast updates. Button changes go through View.post,
     * which runs them on the UI thread.
     */
    class InviteResultListener implements OnResultTListener<Void> {
        final InviteClickListener inviteClick;

        InviteResultListener(InviteClickListener inviteClickListener) {
            this.inviteClick = inviteClickListener;
        }

        @Override
        public void onResponse(short code, int errorCode, String msg, Void result) {
            ((BaseActivity) inviteClick.adapter.context).dismissLoading();
            if (errorCode == 0) {
                inviteClick.viewHolder.inviteButton.post(new InviteSuccessRunnable(this));
            } else if (errorCode == 60007) {
                inviteClick.viewHolder.inviteButton.post(new AlreadyJoinedRunnable(this));
                ZTeamProxy.syncTeamMembers(inviteClick.adapter.context, inviteClick.adapter.teamId, new TeamMembersCallback(this));
                ToastManager.showText(msg,true);
            } else if (errorCode == 60004
                    || errorCode == 60009
                    || errorCode == 60010) {
                // For 60004, 60009 and 60010 only the server message is shown, and the button is
                // not made clickable again here.
                ToastManager.showText(msg,true);
            } else {
                inviteClick.viewHolder.inviteButton.setClickable(true);
                if (!TextUtils.isEmpty(msg))
                    ToastManager.showText(msg, true);
            }
        }
    }

    /**
     * Records the friend in invitedIds before the holder check. If the row was recycled, rebinding
     * that friend later still shows the invited state.
     */
    class InviteSuccessRunnable implements Runnable {
        final InviteResultListener resultListener;

        InviteSuccessRunnable(InviteResultListener resultListener) {
            this.resultListener = resultListener;
        }

        @Override
        public void run() {
            ToastManager.showText(resultListener.inviteClick.adapter.context.getResources().getString(R.string.friend_team_inivter_send_success), true);
            resultListener.inviteClick.adapter.invitedIds.add(resultListener.inviteClick.friend.friendId);
            if (resultListener.inviteClick.viewHolder.boundFriendId == resultListener.inviteClick.friend.friendId)
                setInviteButton(resultListener.inviteClick.viewHolder.inviteButton, false, R.string.friend_already_inivter);
        }
    }

    /**
     * Only updates the visible button. It does not add the friend to joinedIds, so a later rebind
     * shows whatever joinedIds and invitedIds say.
     */
    class AlreadyJoinedRunnable implements Runnable {
        final InviteResultListener resultListener;

        AlreadyJoinedRunnable(InviteResultListener resultListener) {
            this.resultListener = resultListener;
        }

        @Override
        public void run() {
            if (resultListener.inviteClick.viewHolder.boundFriendId == resultListener.inviteClick.friend.friendId)
                setInviteButton(resultListener.inviteClick.viewHolder.inviteButton, false, R.string.friend_already_joined);
        }
    }

    /**
     * Receives the member sync started for error 60007. Its handler leaves the adapter unchanged.
     */
    class TeamMembersCallback extends HttpCallback<List<ZTeamMemberSimpleInfo>> {
        final InviteResultListener resultListener;

        TeamMembersCallback(InviteResultListener resultListener) {
            this.resultListener = resultListener;
        }

        @Override
        public void onAfterUIThread(@Nullable List<ZTeamMemberSimpleInfo> result, int errorCode, @Nullable String msg, @Nullable Exception ex) {
        }
    }

    /**
     * Each bound row gets its own listener holding that row's friend. A tap only opens a confirm
     * dialog, and nothing is deleted until ok.
     */
    class DeleteFriendClickListener implements View.OnClickListener {
        final FriendsListAdapter adapter;
        final FriendInfoApp friend;

        DeleteFriendClickListener(FriendsListAdapter adapter, FriendInfoApp friend) {
            this.adapter = adapter;
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            if(AppUtil.isFastClick()){
                return;
            }
            new MessageDialog(adapter.context, adapter.context.getString(R.string.prompt), adapter.context.getString(R.string.delete_friend_tip),
                    new DeleteConfirmListener(this)).show();
        }
    }

    class DeleteConfirmListener implements ButtonDialog.ButtonListener {
        final DeleteFriendClickListener deleteClick;

        public DeleteConfirmListener(DeleteFriendClickListener deleteClick) {
            this.deleteClick = deleteClick;
        }

        @Override
        public void ok() {
            // A null friend or an id of 0 or below does nothing: no loading is shown and no
            // request is sent.
            if (deleteClick.friend != null ) {
                if (deleteClick.friend.friendId > 0) {
                    ((BaseActivity) deleteClick.adapter.context).showLoading(deleteClick.adapter.context.getResources().getString(R.string.friend_is_delete));
                    // The result arrives in DeleteFriendCallback, which dismisses the loading
                    // shown just above.
                    FriendProxy.deleteFriend(deleteClick.adapter.context, deleteClick.friend.friendId, (byte) 1, new DeleteFriendCallback(this));
                }
            }
        }

        /**
         * Nothing to undo, since no request is sent before ok.
         */
        @Override
        public void cancel() {

        }
    }

    /**
     * On success removes the friend's chat and friend record from the local databases. On failure
     * it only dismisses the loading and shows the message.
     */
    class DeleteFriendCallback extends HttpCallback<Long> {
        final DeleteConfirmListener deleteConfirm;

        DeleteFriendCallback(DeleteConfirmListener deleteConfirmListener) {
            this.deleteConfirm = deleteConfirmListener;
        }

        @Override
        public void onAfterUIThread(@Nullable Long result, int errorCode, @Nullable String msg, @Nullable Exception ex) {
            if (errorCode == 0) {
                try {
                    // The chat with this friend is removed before the friend record. A
                    // SQLException from either is only printed, and the loading is still dismissed
                    // and the success toast still shown.
                    ChatDB.getInstance().delete(0, deleteConfirm.deleteClick.friend.friendId);
                    FriendInfoDB.getInstance().deleteFriend(deleteConfirm.deleteClick.friend.friendId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) deleteConfirm.deleteClick.adapter.context).dismissLoading();
                // The adapter's list is not changed here; the row goes away only when setData is
                // given a new list.
                ToastManager.showText(deleteConfirm.deleteClick.adapter.context.getResources().getString(R.string.friend_delete_success), false);
            } else {
                ((BaseActivity) deleteConfirm.deleteClick.adapter.context).dismissLoading();
                // Failures show the server's message only when it is non-empty.
                if (!TextUtils.isEmpty(msg))
                    ToastManager.showText(msg, true);
            }
        }
    }
}
