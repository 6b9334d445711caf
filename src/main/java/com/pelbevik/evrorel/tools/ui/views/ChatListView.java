/*
 * Renders a chat conversation as a pull-to-refresh list that shows one row per message. A ListView
 * is built in code and added as the layout's only child. Its adapter holds its own copy of the
 * messages and picks a row layout and holder class from each message's type and direction. Each
 * holder binds texts, icons and send/transfer status from the message, and its click handler
 * either opens a detail screen or writes a retry status to the message database and updates the
 * row's icons. Tapping an avatar puts an @-mention into the chat input. An event-bus subscription,
 * active only while the view is attached, rewrites that mention when it arrives from elsewhere.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ChatMsgManager;
import com.pelbevik.evrorel.tools.business.managers.ConnectionStateManager;
import com.pelbevik.evrorel.tools.business.managers.UserManager;
import com.pelbevik.evrorel.tools.business.managers.team.TeamManager;
import com.pelbevik.evrorel.tools.business.models.ChatAddressInfo;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.chat.TrackShowInfo;
import com.pelbevik.evrorel.tools.business.models.events.EventAtUserUpdate;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.RelationProxy;
import com.pelbevik.evrorel.tools.ui.activity.SharePositionSeeViewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.AddFriendTipDialog;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointClaudDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.ChatInterestPointMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackFilePreViewActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.BubbleImageView;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.SoundPlayer;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListView extends SwipeRefreshLayout {
    /**
     * Created in initView rather than inflated, so it always exists once a constructor has run;
     * the holders, scroll-state helpers and progress lookup all use it directly.
     */
    ListView listView;
    private MessageAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Team the captain-command actions act on: loading that team to the map, toggling location
     * sharing and opening the shared-position screen. It stays 0 until setTeamContext is called.
     */
    long teamId;
    /**
     * Host activity given to setTeamContext; the friend-request dialog opened from a tip row is
     * built with it, so it must be set before such a tip can be tapped.
     */
    private Activity activity;
    private com.pelbevik.evrorel.map.layer.MapLayer mapLayer;
    /**
     * Defaults to on; nothing in this class reads or changes it after construction.
     */
    boolean autoScroll = true;
    OnItemClickListener itemClickListener;
    OnSpaceClickListener spaceClickListener;
    /**
     * Snapshot taken by saveScrollState and read by restoreScrollState: the local id of the top
     * visible message and its list position. 0 means nothing was saved, because both are only used
     * when greater than 0.
     */
    private int savedFirstVisibleId = 0, savedFirstPosition = 0;
    /**
     * Starts true so that restoring before any save jumps to the newest message.
     */
    private boolean savedAtBottom = true;

    /**
     * Looked up lazily from the host activity by getMessageSendView and then cached.
     */
    private MessageSendView messageSendView = null;
    /**
     * Kept from the constructor and used by the holders to start activities, build dialogs and
     * load resources.
     */
    Context context;
    /**
     * Callback slot set by setOnItemClickListener; it is handed to the list's listeners through
     * this view.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Callback slot set by setOnSpaceClickListener, reached by the list's listeners through this
     * view.
     */
    public interface OnSpaceClickListener {
        void onSpaceClick();
    }

    /**
     * Code-only constructor; like the XML constructor it keeps the context and builds the list,
     * adapter and listeners at once.
     */
    public ChatListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Inflation constructor; both constructors end in initView, so adapter and listView are never
     * null after construction.
     */
    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * Redraws the visible rows from the adapter's current list without replacing it; used after a
     * message's status or content changes in place.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets a percentage on the row whose progress label is tagged with the given message id.
     * TrackHolder and PicHolder tag their label with message.id while a transfer is running, so
     * only those rows match. A row that is scrolled away or recycled has no tagged view, and then
     * nothing happens. Zero or negative progress is ignored, so the text the holder set at bind
     * time stays until a real value arrives.
     */
    public void updateProgress(int progress, int messageId) {
        if (progress > 0 && listView != null) {
            TextView progressText = (TextView) listView.findViewWithTag(messageId);
            if (progressText != null) {
                progressText.setText(progress + " %");
            }
        }
    }

    /**
     * Replaces the adapter's list with a copy of datas and refreshes. A later change to the
     * caller's list is not shown until this is called again.
     */
    public void setDatas(List<ChatMessage> datas) {
        adapter.setMessages(datas);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSpaceClickListener(OnSpaceClickListener spaceClickListener){
        this.spaceClickListener=spaceClickListener;
    }

    /**
     * Builds the list in code. Setting divider height 0, a transparent cache hint and a
     * transparent selector removes the default separators and tap highlight, so each row layout
     * draws its own bubble. The list is added as the single child that the refresh layout's pull
     * gesture drives. The refresh, item-click, touch, scroll and global-layout listeners each get
     * this view, so they can reach its fields and callbacks.
     */
    private void initView() {

        // Four colours the refresh spinner cycles through while pulling down.
        setColorSchemeColors(Color.parseColor("#33b5e5"),
                Color.parseColor("#ffbb33"), Color.parseColor("#99cc00"),
                Color.parseColor("#ff4444"));
        inflater = LayoutInflater.from(getContext());
        listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(listView);
        setOnRefreshListener(new ChatListRefreshListener(this));

        // The adapter must exist before setAdapter and before any call to setDatas,
        // restoreScrollState or scrollToBottom, which all use it without a null check.
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ChatListItemClickListener(this));

        listView.setOnTouchListener(new ChatListTouchListener(this));

        listView.setOnScrollListener(new ChatListScrollListener(this, getContext()));
        getViewTreeObserver().addOnGlobalLayoutListener(new ChatListLayoutListener(this));

    }

    /**
     * 存储状态，切换其他聊天的时候
     */
    public void saveScrollState() {
        // Three values are saved together: the id of the top message, to find it again if rows are
        // added above it; its position, used as a fallback; and whether the newest message was
        // visible, which overrides both.
        savedFirstVisibleId = getListFirstVisibleId();
        savedFirstPosition = getFirstVisiblePosition();
        savedAtBottom = isLastItemVisible();
    }
    /**
     * 恢复状态,如果savedAtBottom为true的话，直接滚动到底端，
     * 否则判断savedFirstVisibleId存在的话，滚动到该项，savedFirstVisibleId不存在且savedFirstPosition大于0的话，滚到到savedFirstPosition
     * savedFirstVisibleId 是最后显示在顶部的这条消息
     * savedFirstPosition 要顶部的position
     */
    public void restoreScrollState() {
        // Worked example with 50 rows: if the list was at the bottom, selection is 49. Otherwise,
        // if the saved id is found at index 30, selection is 30. If the id is gone and the saved
        // position is 12, selection is 12. If neither applies, it stays at 49. With 0 or 1 row
        // nothing is selected at all.
        final int count = adapter.getCount();
        if (count > 1) {
            int selection = count - 1;
            if (savedAtBottom == false) {
                List<ChatMessage> datas = adapter.getMessages();
                boolean found = false;
                // Scans the adapter's own copy of the list in order, so the first message with the
                // saved id wins. A saved id of 0 means none was recorded and skips the scan.
                if (savedFirstVisibleId > 0) {
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        if (datas.get(i).id == savedFirstVisibleId) {
                            found = true;
                            selection = i;
                            break;
                        }
                    }
                }
                if (found == false && savedFirstPosition > 0) {
                    selection = savedFirstPosition;
                }
            }
            this.listView.setSelection(selection);
        }
    }
    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        // Jumps to the last row. Like restoreScrollState, it does nothing when there is only one
        // row or none.
        int count = adapter.getCount();
        if (count > 1) {
            this.listView.setSelection(count - 1);
        }
    }

    /**
     * Sets the two values the holders need but cannot get from a message: the team for captain
     * commands and the activity for the add-friend dialog.
     */
    public void setTeamContext(long teamId, Activity activity) {
        this.teamId = teamId;
        this.activity = activity;
    }


    /**
     * Row for a shared position, used for both sent and received location messages. It shows an
     * address line, a map picture built from the coordinates, and sync status icons. Tapping the
     * card opens a map at that point.
     */
    class LocationHolder extends BaseHolder implements View.OnClickListener {
        ChatMessage message;
        private TextView timeText, nameText;
        private AutoLoadImageView avatarView, locationPic;
        private ImageView syncFailedIcon;
        private View syncingBar, locationLayout;
        TextView addressText;
        /**
         * Position decoded from the current message body; both bind and onClick read it.
         */
        private PosInfo posInfo;
        ProgressBar addressProgress, locationPicProgress;
        /**
         * Cached address parsed from the message's extra JSON. When that cache is missing, bind
         * replaces it with a placeholder, so onClick always has an object to read landmarks from
         * after a bind.
         */
        ChatAddressInfo addressInfo;

        public LocationHolder(View userView) {
            super(userView);
            timeText = (TextView) userView.findViewById(R.id.tvTime);
            nameText = (TextView) userView.findViewById(R.id.tvSenderName);
            addressText = (TextView) userView.findViewById(R.id.tvLocationName);
            avatarView = (AutoLoadImageView) userView.findViewById(R.id.ivIcon);
            locationPic = (AutoLoadImageView) userView.findViewById(R.id.ivLocationPic);
            syncFailedIcon = (ImageView) userView.findViewById(R.id.ivSyncFailed);
            addressProgress = (ProgressBar) userView.findViewById(R.id.pbLoadAddress);
            locationPicProgress = (ProgressBar) userView.findViewById(R.id.pbLocationPic);
            syncingBar = userView.findViewById(R.id.pbSyncing);
            locationLayout = userView.findViewById(R.id.lyLocation);
            locationLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> msgs, int position) {
            if (msgs != null) {
                message = msgs.get(position);
                posInfo = (PosInfo) message.getBodyObject();
                addressInfo = JsonUtil.readClass(message.extraInfo, ChatAddressInfo.class);
                addressProgress.setVisibility(View.GONE);
                // No cached address in the message: the text is cleared, a placeholder holding the
                // raw coordinates is stored, and an address lookup is started. The spinner stays
                // visible until LocationAddressCallback, which is given this holder, handles the
                // reply.
                if (addressInfo == null) {
                    addressText.setText("");
                    // 地址缓存为空，再获取一次
                    addressInfo = new ChatAddressInfo("", posInfo.latitude
                            + "," + posInfo.longtitude);
                    addressProgress.setVisibility(View.VISIBLE);
                    UserManager.getInstance().queryAddress(new LatLng(posInfo.latitude, posInfo.longtitude, false),
                            new LocationAddressCallback(this));
                } else {
                    addressText.setText(addressInfo.address);
                }
                // Shows the sending spinner while the message manager is working on this id, or
                // while the stored status is 0, which the retry code writes as "waiting to send".
                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                }
                // Time header shown only on messages flagged as starting a new time group.
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }
                // Status 2 is the failed state that the retry handlers look for, so the retry icon
                // appears only then.
                if (message.msgStatus == 2) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }
                String userName = getSenderName(message);
                // The sender's name shows only on received messages whose chatType is not 0; your
                // own messages and chatType 0 conversations hide it.
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                locationPicProgress.setVisibility(View.VISIBLE);
                // The raw latitude/longitude go through gpsToBaiPoint before the map picture is
                // requested; the picture spinner is shown first and left to
                // LocationPicLoadListener.
                LatLng dest = new LatLng(posInfo.latitude, posInfo.longtitude, false);
                LatLng latLng = LocationUtils.gpsToBaiPoint(dest);
                locationPic.setCallback(new LocationPicLoadListener(this)).loadMapPic(latLng, 0);
                loadAvatar(message.fromUserPicId, avatarView);
                // Tap and long-press on the avatar both insert an @-mention of this row's sender.
                // The listeners read the holder's message field when they fire, so they follow
                // whichever message was bound last.
                avatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        atSender(message);
                    }
                });
                avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        atSender(message);
                        return true;
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivSyncFailed:
                    if (message.msgStatus == 2) {
                        // Returns early without touching the database when the connection manager
                        // reports unavailable for code 3, so the failed icon stays and the user
                        // can try again later.
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.lyLocation:
                    // Longitude is passed before latitude here. The landmarks come from the cached
                    // address or, if none was cached, from the placeholder that bind built from
                    // the coordinates.
                    ChatInterestPointMapActivity.start(context, posInfo.longtitude, posInfo.latitude, addressInfo.landmarks);
                    break;
            }
        }
    }

    /**
     * Row for a team-leader command, used for both directions. It turns the command type into a
     * title and hint. A tap either retries a failed send or download, or carries out the command:
     * share location, load the team to the map, or open the shared-position screen.
     */
    class CaptainCommandHolder extends BaseHolder implements View.OnClickListener {
        private ChatMessage message;
        private TextView timeText, nameText;
        private CircleImageView avatarView;
        private ImageView syncFailedIcon;
        private ProgressBar syncingBar;
        private LinearLayout commandLayout;
        private TextView commandNameText, commandDesText;
        private TeamLeaderCommand teamLeaderCommand;

        public CaptainCommandHolder(View userView) {
            super(userView);
            timeText = (TextView) userView.findViewById(R.id.tvTime);
            avatarView = (CircleImageView) userView
                    .findViewById(R.id.ivIcon);
            nameText = (TextView) userView.findViewById(R.id.tvSenderName);
            commandDesText = (TextView) userView.findViewById(R.id.tvCommandDes);
            commandNameText = (TextView) userView.findViewById(R.id.tvCommandName);
            syncFailedIcon = (ImageView) userView.findViewById(R.id.ivSyncFailed);
            syncingBar = (ProgressBar) userView.findViewById(R.id.pbSyncing);
            commandLayout = (LinearLayout) userView.findViewById(R.id.llCommand);
            commandLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> mds, int position) {
            if (mds != null) {
                message = mds.get(position);
                teamLeaderCommand = (TeamLeaderCommand) message.getBodyObject();
                loadAvatar(message.fromUserPicId, avatarView);
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }

                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                if (message.msgStatus == 2) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }
                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                }

                // Both texts start empty, so a command type outside 1–4 shows a blank card instead
                // of text left from a recycled row.
                String title = "";
                String subTitle = "";

                if (teamLeaderCommand.commandType == 1) {
                    title = "队长邀请您共享位置";
                    subTitle = "点击，开启队伍的“共享我的位置”开关";
                } else if (teamLeaderCommand.commandType == 2) {
                    title = "队长邀请您加载队伍到地图上";
                    subTitle = "点击，开启队伍的“加载到地图上”开关";
                } else if (teamLeaderCommand.commandType == 3) {
                    title = "队长发布了1条轨迹";
                    // For a published track (type 3), the hint follows the file state: 13 offers a
                    // download, 11 says downloading, 12 says the download failed, and any other
                    // value tells the user to load the team to the map.
                    if (message.fileStatus == 13) {
                        subTitle = "轨迹文件大于2M，点击进行下载";
                    } else if (message.fileStatus == 11) {
                        subTitle = "轨迹文件正在下载中...";
                    } else if (message.fileStatus == 12) {
                        subTitle = "轨迹文件下载失败";
                    } else {
                        subTitle = "加载队伍到地图上后可查看发布的点或轨迹";
                    }
                } else if (teamLeaderCommand.commandType == 4) {
                    // For type 4 the title includes the number of published points taken from the
                    // command body.
                    title = "队长发布了" + teamLeaderCommand.count + "个点 ";
                    subTitle = "加载队伍到地图上后可查看发布的点或轨迹";
                }
                commandNameText.setText(title);
                commandDesText.setText(subTitle);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llCommand:
                    onContentClick();
                    break;
                case R.id.ivSyncFailed:
                    if (message.msgStatus == 2) {
                        resetMsgSending();
                    } else if (message.fileStatus == 12 || message.fileStatus == 13) {
                        resetFileDownloading();
                    } else if (message.fileStatus == 2) {
                        // The fileStatus 2 retry writes fileStatus 1 and is blocked the same way
                        // as a message resend when the connection is unavailable.
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 1;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }

        /**
         * A tap on the card fixes a failed state before it acts. A command runs only when the
         * message is not failed and its file is neither failed nor waiting to be downloaded.
         */
        private void onContentClick() {
            if (message.msgStatus == 2) {
                // 重新发送一下
                resetMsgSending();
            } else if (message.fileStatus == 12 || message.fileStatus == 13) {
                resetFileDownloading();
            } else {
                handleCommand();
            }
        }

        private void handleCommand() {
            // Types 3 and 4 both open the shared-position screen for this view's teamId. Any other
            // type does nothing.
            switch (teamLeaderCommand.commandType) {
                case 1:
                    shareLocationToggle();
                    break;
                case 2:
                    loadTeamToMap();
                    break;
                case 3:
                    SharePositionSeeViewActivity.launch(context, teamId);
                    break;
                case 4:
                    SharePositionSeeViewActivity.launch(context, teamId);
                    break;
            }
        }

        /**
         * Decides how to load this team onto the map, based on which team id is stored as loaded.
         * A stored value above 0 means a team is already loaded. If it is this team, only a toast
         * is shown. If it is Long.MAX_VALUE, which the code treats as the temporary team, the user
         * is asked to replace it. If it is another team, that team's name goes into the same
         * replace prompt. With nothing loaded, the team loads at once unless it has 20 or more
         * sharing members.
         */
        private void loadTeamToMap() {
            ZTeamInfoApp teamInfoFromDB = ZTeamInfoAppDB.getInstance().query(teamId);
            // Falls back to a fixed unknown-team name when the team is not in the local database,
            // so the toasts and prompts always have a name.
            String teamName = teamInfoFromDB == null ? "未知队伍" : teamInfoFromDB.name;
            if (SpUtils.getLoadedTeamId() > 0) {
                if (SpUtils.getLoadedTeamId() == teamId) {
                    ToastUtil.showToastInfo(StringUtils.format(R.string.placeholder_load_team_already, teamName), true);
                } else if (SpUtils.getLoadedTeamId() == Long.MAX_VALUE) {
                    //临时队伍替换
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, context.getString(R.string.team_load_prompt),
                            context.getString(R.string.team_load_to_map_prompt).replace("{a}", context.getString(R.string.temp_zteam)).replace("{b}", teamName), new ConfirmDialog.OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            TeamManager.loadTeamToMap(teamId, true);
                            showLoadTeamSuccess(teamName);
                        }
                    });
                    // The confirm button is relabelled as "replace"; the load runs only from the
                    // confirm callback.
                    confirmDialog.setButtonTexts(context.getString(R.string.replace), context.getString(R.string.cancel));
                    confirmDialog.show();
                } else {
                    ZTeamInfoApp loadedTeamInfoDb = ZTeamInfoAppDB.getInstance().query(SpUtils.getLoadedTeamId());
                    String loadedTeamName = loadedTeamInfoDb == null ? "未知队伍" : loadedTeamInfoDb.name;
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, context.getString(R.string.team_load_prompt),
                            context.getString(R.string.team_load_to_map_prompt).replace("{a}", loadedTeamName).replace("{b}", teamName), new ConfirmDialog.OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            TeamManager.loadTeamToMap(teamId, true);
                            showLoadTeamSuccess(teamName);
                        }
                    });
                    confirmDialog.setButtonTexts(context.getString(R.string.replace), context.getString(R.string.cancel));
                    confirmDialog.show();
                }

            } else {
                if (teamInfoFromDB != null) {
                    // At 20 or more sharing members, a warning dialog asks for confirmation first;
                    // at 19 or fewer the load runs at once. Both paths show the success toast
                    // after calling loadTeamToMap.
                    if (teamInfoFromDB.shareLocationMemberNum >= 20) {
                        ConfirmDialog.showDialog(context, context.getString(R.string.team_load_title), "该队伍共享人数超过20人，加载到地图上可能导致手机卡顿，确定继续？",
                                new ConfirmDialog.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        TeamManager.loadTeamToMap(teamId, true);
                                        showLoadTeamSuccess(teamName);
                                    }
                                });
                    } else {
                        TeamManager.loadTeamToMap(teamId, true);
                        showLoadTeamSuccess(teamName);
                    }
                } else {
                    // With no loaded team and no local record for this team, nothing is loaded and
                    // only a failure toast is shown.
                    ToastUtil.showToastInfo(R.string.error_msg_load_team_failed, true);
                }
            }
        }

        /**
         * Turns on location sharing for this team. It does nothing when the team is not in the
         * local database, and only shows a toast when sharing is already on. Otherwise the change
         * runs on a background task, and its continuation is given this holder so it can act once
         * the task is done.
         */
        private void shareLocationToggle() {
            ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(teamId);
            if (zTeamInfoApp == null) {
                return;
            }
            if (zTeamInfoApp.isShareLocation) {
                ToastUtil.showToastInfo("“共享我的位置”开关已开启", false);
            } else {
                BoltsUtil.excuteInBackground(new ShareLocationSettingCallable(this, zTeamInfoApp),
                        new ShareLocationSettingContinuation(this));
            }
        }

        /**
         * Marks the file as downloading (fileStatus 11) in the database and, if a row changed, in
         * memory. No connection check is made, unlike resetMsgSending.
         */
        private void resetFileDownloading() {
            HashMap<String, Object> values = new HashMap<>(1);
            values.put("fileStatus", 11);
            if (ChatMessageDB.getInstance().update(message, values) > 0) {
                // 更新成功，更新UI
                message.fileStatus = 11;
                syncFailedIcon.setVisibility(View.GONE);
                syncingBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Marks a failed message as waiting to send (msgStatus 0), unless the connection manager
         * reports unavailable. Icons change only after the database confirms the update.
         */
        private void resetMsgSending() {
            if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                return;
            }
            // 重新发送一下
            HashMap<String, Object> values = new HashMap<>(1);
            values.put("msgStatus", 0);
            if (ChatMessageDB.getInstance().update(message, values) > 0) {
                // 更新成功，更新UI
                message.msgStatus = 0;
                syncFailedIcon.setVisibility(View.GONE);
                syncingBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Copies the team id, user id, team nickname and current sharing flag from the local team
         * record into a personal-setting object. It is not private, so the background sharing task
         * can build its request from it.
         */
        final ZTeamPersonalSetting toPersonalSetting(ZTeamInfoApp zTeamInfoApp) {
            ZTeamPersonalSetting zTeamPersonalSetting = new ZTeamPersonalSetting();
            zTeamPersonalSetting.teamId = zTeamInfoApp.zTeamId;
            zTeamPersonalSetting.userId = zTeamInfoApp.userId;
            zTeamPersonalSetting.teamNickName = zTeamInfoApp.nickName;
            zTeamPersonalSetting.isShareLocation = zTeamInfoApp.isShareLocation;
            return zTeamPersonalSetting;
        }
    }

    /**
     * Mentions the sender of a message, using the same name rules as the row's name label.
     */
    private void atSender(ChatMessage message) {
        insertAtUser(message.fromUserId, getSenderName(message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAtUserUpdate event) {
        if (event != null && event.userInfo.userId > 0) {
            replaceAtUser(event.userInfo.userId, event.userName);
        }
    }
    /**
     * 将@的信息插入到编辑栏中
     *
     */
    private void insertAtUser(long userid, String username) {
        EditText messageEditText = getMessageEditText();

        if (messageEditText != null) {

            Editable editable = messageEditText.getEditableText();
            int atNum = TextSpanUtil.deleteAt(editable);
            if (atNum > 0) {
                ToastUtil.showToastInfo(R.string.msg_tips_only_one_can_at_remove_earlier, false);
            }
            // Read after deleteAt, so the old mention is no longer in msg; e.g. "@A hi" with a tap
            // on B becomes the mention for B followed by "hi".
            String msg = messageEditText.getText().toString().trim();
            String atStr = TextSpanUtil.getAtUserString(userid, username);
            LogUtil.e("chat"+msg+"---"+atStr);
            TextSpanUtil.spanText(messageEditText, atStr + msg);
            messageEditText.setSelection(messageEditText.length());
            getMessageSendView().switchInputMode(0,true);
        }

    }

    /**
     * 将@的信息替换到编辑栏中
     */
    protected void replaceAtUser(long userid, String username) {
        EditText messageEditText = getMessageEditText();
        if (messageEditText != null) {
            int selection = messageEditText.getSelectionStart();
            Editable editable = messageEditText.getEditableText();
            editable.delete(selection - 1, selection);
            String at = TextSpanUtil.getAtUserString(userid, username);
            SpannableString s = new SpannableString(at);
            TextSpanUtil.handleAtMatcher(s);
            // The mention goes in at index 0, not at the cursor, so it always starts the message.
            editable.insert(0, s.toString());
            int atNum = TextSpanUtil.deleteAt(editable);
            if (atNum > 0) {
                ToastUtil.showToastInfo(R.string.msg_tips_only_one_can_at_remove_earlier, false);
            }
            TextSpanUtil.spanText(messageEditText, editable.toString());
        }
    }

    /**
     * Looks up the send view by id in the host activity the first time it is needed and caches it.
     * If the context is not an Activity, it stays null and the lookup is tried again on each call.
     */
    private MessageSendView getMessageSendView() {
        if (messageSendView == null && getContext() instanceof Activity) {
            messageSendView = (MessageSendView) ((Activity) getContext()).findViewById(R.id.messageSendView);
        }
        return messageSendView;
    }

    /**
     * Returns null when there is no send view, which both @-mention methods treat as "do nothing".
     */
    private EditText getMessageEditText() {
        MessageSendView messageSendView = getMessageSendView();
        return messageSendView != null ? messageSendView.getTextEditor() : null;
    }

    /**
     * 获取消息发送者名称
     *
     */
    @NonNull
    private String getSenderName(@NonNull ChatMessage message) {
        String userName = null;
        long userId = message.fromUserId;
        if (FriendInfoDB.ids.contains(userId)) {
            userName = FriendInfoDB.remarksNames.get(userId);
        }
        if (TextUtils.isEmpty(userName)) {
            if (!message.fromUserNickName.isEmpty()) {//队聊显示为队员名称
                userName = message.fromUserNickName;
            }
        }
        if (TextUtils.isEmpty(userName)) {
            userName = message.getFromPersonName(TeamManager.getInstance().getUserInfo(userId));
        }
        return userName==null?"":userName;
    }

    private int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    /**
     * 刷新时，获取列表中第一條消息的本地id
     */
    private int getListFirstVisibleId() {
        int count = adapter.getCount();
        if (count > 0) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            if (firstVisiblePosition < count) {
                return ((ChatMessage) adapter.getItem(firstVisiblePosition)).id;
            }
        }
        return 0;
    }

    /**
     * True only when the list has rows and the last visible position is the last index; an empty
     * list counts as not at the bottom.
     */
    private boolean isLastItemVisible() {
        int count = adapter.getCount();
        return count > 0 && listView.getLastVisiblePosition() == count - 1;
    }

    /**
     * Row for a shared web link. A complete preview shows title, description and image; otherwise
     * the bare URL is shown. Tapping it retries a failed send or opens the link in the in-app web
     * view.
     */
    private class ShareUrlHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, typeDesText, descText,syncingNumText;
        private CircleImageView avatarView;
        private ImageView typeIcon, syncFailedIcon;
        private ProgressBar syncingBar, analysisBar;
        private RelativeLayout infoLayout, urlInfoLayout;
        private AutoLinkTextView infoText;
        private TextView titleText;
        private ShareUrlInfo shareUrlInfo;
        private ChatMessage message;

        public ShareUrlHolder(View holderView) {
            super(holderView);
            timeText = (TextView) holderView.findViewById(R.id.tvTime);
            avatarView = (CircleImageView) holderView
                    .findViewById(R.id.ivIcon);
            nameText = (TextView) holderView.findViewById(R.id.tvSenderName);
            typeIcon = (ImageView) holderView.findViewById(R.id.ivTrackTypeIcon);
            titleText = (TextView) holderView.findViewById(R.id.tvTrackName);
            syncFailedIcon = (ImageView) holderView.findViewById(R.id.ivSyncFailed);
            syncingBar = (ProgressBar) holderView.findViewById(R.id.pbSyncing);
            analysisBar = (ProgressBar)holderView.findViewById(R.id.pbAnalysis);
            infoLayout = (RelativeLayout) holderView.findViewById(R.id.rlInfo);
            syncingNumText = (TextView) holderView.findViewById(R.id.pbSyncing_num);
            typeDesText = (TextView) holderView.findViewById(R.id.tvTypeDes);
            descText = (TextView) holderView.findViewById(R.id.tvTarckDescription);
            infoText = (AutoLinkTextView) holderView.findViewById(R.id.tvInfo);
            urlInfoLayout = (RelativeLayout) holderView.findViewById(R.id.rlUrlInfo);
            infoLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> holderMes, int holderPosition) {
            // If the message body does not decode to a link object, the row is left with whatever
            // the recycled view showed last.
            if (holderMes != null) {
                message = holderMes.get(holderPosition);
                shareUrlInfo = (ShareUrlInfo) message.getBodyObject();
                //内容为空时不显示
                if (shareUrlInfo != null) {
                    //显示链接类型
                    typeDesText.setText(shareUrlInfo.urlType());
                    if (message.isTimeSpilt) {
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setText(message.getChatTime());
                    } else {
                        timeText.setVisibility(View.GONE);
                    }

                    String userName = getSenderName(message);
                    if (!message.isSendMessage() && (message.chatType != 0)) {
                        nameText.setVisibility(View.VISIBLE);
                        TextSpanUtil.spanText(nameText, "" + userName);
                    } else {
                        nameText.setVisibility(View.GONE);
                    }
                    if (message.msgStatus == 2) {
                        syncFailedIcon.setVisibility(View.VISIBLE);
                    } else {
                        syncFailedIcon.setVisibility(View.GONE);
                    }

                    if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                        syncingBar.setVisibility(View.VISIBLE);
                    } else {
                        // 发送失败了
                        syncingBar.setVisibility(View.GONE);
                    }
                    // Link rows never show a percentage, so the progress label is hidden on every
                    // bind.
                    syncingNumText.setVisibility(View.GONE);

                    bindContent();
                    loadAvatar(message.fromUserPicId, avatarView);
                }

            }
        }

        /**
         * The full preview needs a non-empty title, description and picture URL together; if any
         * one is missing, the layout switches to the plain URL text.
         */
        private void bindContent() {
            analysisBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shareUrlInfo.title) && !TextUtils.isEmpty(shareUrlInfo.description) && !TextUtils.isEmpty(shareUrlInfo.picUrl)) {
                //链接信息完整，实用详细信息
                urlInfoLayout.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.GONE);
                titleText.setText("" + shareUrlInfo.title);
                descText.setText("" + shareUrlInfo.description);
                ImageLoadUtil.loadImageIntoView(context, typeIcon, shareUrlInfo.picUrl, R.drawable.icon_loading_small, R.drawable.icon_loading_small
                        , ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
            } else {
                //链接信息不全，仅实用简单消息体显示
                urlInfoLayout.setVisibility(View.GONE);
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(shareUrlInfo.url);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSyncFailed:
                    // Unlike the card tap below, the icon retry writes msgStatus 0 without asking
                    // the connection manager first.
                    if (message.msgStatus == 2) {
                        // 重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.rlInfo:
                    // The card tap has two roles: on a failed message it retries the send,
                    // otherwise it opens the link URL with an empty title.
                    if (message.msgStatus == 2) {
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        CommonWebviewActivity.launch(context, shareUrlInfo.url, "");
                    }
                    break;
            }
        }
    }

    /**
     * Row for a shared feed post (dynamic). It shows the poster and text, the kind of linked
     * content and a thumbnail. Tapping it retries a failed send or opens the post.
     */
    private class DynamicHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, typeDesText, descText, dynamicTypeText, dynamicTypeNameText, syncingNumText;
        private CircleImageView avatarView;
        private ImageView typeIcon, syncFailedIcon, playButton;
        private ProgressBar syncingBar;
        private RelativeLayout infoLayout;
        private View dynamicTypeLayout;
        private TextView titleText;
        private DynamicShareInfo dynamicShareInfo;
        private ChatMessage message;
        private ShareUrlInfo shareUrlInfo;

        public DynamicHolder(View holderView) {
            super(holderView);
            timeText = (TextView) holderView.findViewById(R.id.tvTime);
            avatarView = (CircleImageView) holderView
                    .findViewById(R.id.ivIcon);
            nameText = (TextView) holderView.findViewById(R.id.tvSenderName);
            typeIcon = (ImageView) holderView.findViewById(R.id.ivTrackTypeIcon);
            titleText = (TextView) holderView.findViewById(R.id.tvTrackName);
            syncFailedIcon = (ImageView) holderView.findViewById(R.id.ivSyncFailed);
            syncingBar = (ProgressBar) holderView.findViewById(R.id.pbSyncing);
            infoLayout = (RelativeLayout) holderView.findViewById(R.id.rlInfo);
            syncingNumText = (TextView) holderView.findViewById(R.id.pbSyncing_num);
            typeDesText = (TextView) holderView.findViewById(R.id.tvTypeDes);
            descText = (TextView) holderView.findViewById(R.id.tvTarckDescription);
            dynamicTypeLayout = holderView.findViewById(R.id.llDynamicType);
            dynamicTypeText = (TextView) holderView.findViewById(R.id.tvDynamicType);
            dynamicTypeNameText = (TextView) holderView.findViewById(R.id.tvDynamicTypeName);
            playButton = (ImageView)holderView.findViewById(R.id.ivPlayBtn);

            infoLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> holderMes, int holderPosition) {
            if (holderMes != null) {
                message = holderMes.get(holderPosition);
                // The display depends on the post's type: 0 is a plain post, 1–6 and 9 have a
                // target shown with a type label, and 9 can also carry link details in extInfo.
                dynamicShareInfo = (DynamicShareInfo) message.getBodyObject();
                //显示动态类型
                typeDesText.setText("动态");

                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }

                // Cleared on every bind so a link parsed for a recycled row never carries over; it
                // is filled only for type 9 with non-empty extInfo.
                shareUrlInfo = null;
                if (dynamicShareInfo.type == 9 && !TextUtils.isEmpty(dynamicShareInfo.extInfo)) {
                    shareUrlInfo = JsonUtil.readClass(dynamicShareInfo.extInfo, ShareUrlInfo.class);
                }

                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                if (message.msgStatus == 2) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }

                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                }
                syncingNumText.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                // Plain post: the type strip is hidden. With an attached file, the play button
                // shows only for fileType 2. When the post has no text, a fallback title is built
                // from the poster's name and the file type: 0 for a set of photos, 2 for a video,
                // anything else generic.
                if (dynamicShareInfo.type == 0) {
                    dynamicTypeLayout.setVisibility(View.GONE);
                    //动态标题
                    if (dynamicShareInfo.fileId > 0) {
                        if(dynamicShareInfo.fileType == 2){
                            playButton.setVisibility(View.VISIBLE);
                        }else{
                            playButton.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(dynamicShareInfo.text)) {
                            String title = dynamicShareInfo.userNickname + ":" + dynamicShareInfo.text;
                            titleText.setText(title);
                        } else {
                            String name = dynamicShareInfo.fileType == 0 ?
                                    dynamicShareInfo.userNickname + "发了一组照片，速来围观" :
                                    dynamicShareInfo.fileType == 2 ?
                                            dynamicShareInfo.userNickname + "发了一段视频，速来围观" : dynamicShareInfo.userNickname + "发了一个动态，速来围观";
                            titleText.setText(name);
                        }
                        descText.setVisibility(View.GONE);
                    } else {
                        playButton.setVisibility(View.GONE);
                        String title = dynamicShareInfo.userNickname + ":" + dynamicShareInfo.text;
                        titleText.setText(title);
                        descText.setVisibility(View.GONE);
                    }

                } else {
                    playButton.setVisibility(View.GONE);
                    //显示动态内容的类型
                    dynamicTypeLayout.setVisibility(View.VISIBLE);
                    //动态标题
                    String title = dynamicShareInfo.userNickname + ":" + dynamicShareInfo.text;
                    titleText.setText(title);
                    if (dynamicShareInfo.type == 1) {//轨迹
                        dynamicTypeText.setText("轨迹");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    } else if (dynamicShareInfo.type == 2) {//运动
                        dynamicTypeText.setText("运动");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    } else if (dynamicShareInfo.type == 3) {//活动
                        dynamicTypeText.setText("活动");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    } else if (dynamicShareInfo.type == 4) {//队伍
                        dynamicTypeText.setText("队伍");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    } else if (dynamicShareInfo.type == 5) {//专辑
                        dynamicTypeText.setText("专辑");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    } else if (dynamicShareInfo.type == 6) {//兴趣点
                        dynamicTypeText.setText("兴趣点");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    } else if (dynamicShareInfo.type == 9) {//链接
                        dynamicTypeText.setText(shareUrlInfo != null ? shareUrlInfo.urlType() : "链接");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    }
                }

                //显示动态对应的内容图标
                if (dynamicShareInfo.fileId > 0) {
                    ImageLoadUtil.loadImageIntoView(context, typeIcon, HttpUrlUtil.getDownloadFileUrl(dynamicShareInfo.fileId, (byte) 91), R.drawable.icon_track_loading, R.drawable.icon_track_loading
                            , ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                } else {
                    if (dynamicShareInfo.type == 1) {//轨迹
                        dynamicTypeText.setText("轨迹");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                        typeIcon.setImageResource(R.drawable.icon_track_loading);
                    } else if (dynamicShareInfo.type == 2) {//运动
                        dynamicTypeText.setText("运动");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                        typeIcon.setImageResource(R.mipmap.icon_dynamic_share_default);
                    } else if (dynamicShareInfo.type == 3) {//活动
                        dynamicTypeText.setText("活动");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                        typeIcon.setImageResource(R.drawable.bg_speediness_issue_outing);
                    } else if (dynamicShareInfo.type == 4) {//队伍
                        dynamicTypeText.setText("队伍");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                        typeIcon.setImageResource(R.mipmap.icon_dynamic_team);
                    } else if (dynamicShareInfo.type == 5) {//专辑
                        dynamicTypeText.setText("专辑");
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                        typeIcon.setImageResource(R.drawable.icon_loading_medium);
                    } else if (dynamicShareInfo.type == 9) {//链接
                        dynamicTypeText.setText(shareUrlInfo != null ? shareUrlInfo.urlType() : "链接");
                        if (shareUrlInfo != null && !TextUtils.isEmpty(shareUrlInfo.picUrl)) {
                            ImageLoadUtil.loadImageIntoView(context, typeIcon, shareUrlInfo.picUrl, R.drawable.icon_loading_small, R.drawable.icon_loading_small
                                    , ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                        } else {
                            typeIcon.setImageResource(R.mipmap.icon_dynamic_share_default);
                        }
                        dynamicTypeNameText.setText("" + dynamicShareInfo.targetName);
                    } else if (dynamicShareInfo.type == 6) {//兴趣点
                        typeIcon.setImageResource(R.mipmap.icon_message_locatioon_default);
                    } else {
                        typeIcon.setImageResource(R.mipmap.icon_dynamic_share_default);
                    }
                }

                loadAvatar(message.fromUserPicId, avatarView);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSyncFailed:
                    // Icon retry: only for a failed message and only when the connection manager
                    // does not report unavailable; otherwise the tap is ignored.
                    if (message.msgStatus == 2 && !ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                        // 重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.rlInfo:
                    if (message.msgStatus == 2 ) {
                        if(ConnectionStateManager.getInstance().isUnavailable((byte) 3)){
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Opens the post detail by its id; the false flag is passed through
                        // unchanged.
                        DynamicDetailActivity.launch(context, dynamicShareInfo.dynamicId, false);
                    }
                    break;
            }
        }
    }

    /**
     * Row for a shared recorded track, showing the track's name and a summary of distance, time
     * and points. Tapping it retries a failed send or opens the track detail on a map.
     */
    private class TrackShareHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, typeDesText, descText, syncingNumText;
        private CircleImageView avatarView;
        private ImageView typeIcon, syncFailedIcon;
        private ProgressBar syncingBar;
        private RelativeLayout infoLayout;
        private TextView titleText;
        private TrackShareInfo trackShareInfo;
        private ChatMessage message;

        public TrackShareHolder(View holderView) {
            super(holderView);
            timeText = (TextView) holderView.findViewById(R.id.tvTime);
            avatarView = (CircleImageView) holderView
                    .findViewById(R.id.ivIcon);
            nameText = (TextView) holderView.findViewById(R.id.tvSenderName);
            typeIcon = (ImageView) holderView.findViewById(R.id.ivTrackTypeIcon);
            titleText = (TextView) holderView.findViewById(R.id.tvTrackName);
            syncFailedIcon = (ImageView) holderView.findViewById(R.id.ivSyncFailed);
            syncingBar = (ProgressBar) holderView.findViewById(R.id.pbSyncing);
            infoLayout = (RelativeLayout) holderView.findViewById(R.id.rlInfo);
            syncingNumText = (TextView) holderView.findViewById(R.id.pbSyncing_num);
            typeDesText = (TextView) holderView.findViewById(R.id.tvTypeDes);
            descText = (TextView) holderView.findViewById(R.id.tvTarckDescription);
            infoLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> holderMes, int holderPosition) {
            if (holderMes != null) {
                message = holderMes.get(holderPosition);
                trackShareInfo = (TrackShareInfo) message.getBodyObject();
                //显示分享类型
                typeDesText.setText("轨迹分享");
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }

                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                if (message.msgStatus == 2) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }

                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                }
                syncingNumText.setVisibility(View.GONE);

                // The title gets the sharer's nickname as a prefix only when it is non-empty, e.g.
                // "Ann:Ridge loop"; otherwise it is just the track name.
                if (!TextUtils.isEmpty(trackShareInfo.nickname)) {
                    String title = trackShareInfo.nickname + ":" + trackShareInfo.trackName;
                    titleText.setText(title);
                } else {
                    titleText.setText("" + trackShareInfo.trackName);
                }
                // Fills a resource template: {a} gets the formatted mileage, {b} the duration, and
                // {c} the number of marked points. timeUsed is multiplied by 1000 before
                // formatting, e.g. 5400 becomes 5400000.
                String desc = getContext().getString(R.string.track_share_text_5).replace("{a}", StringUtils.getFormatDistanceChinese(trackShareInfo.totalMileage, true)).replace("{b}",
                        TimeUtil.getFormatedTimeHMChinese(trackShareInfo.timeUsed * 1000)).replace("{c}", trackShareInfo.markPoints + "");
                descText.setText(desc);
                // A thumbnail id of 0 or below uses the default track icon instead of a download.
                if (trackShareInfo.thumbnail > 0) {
                    ImageLoadUtil.loadImageIntoView(context, typeIcon, HttpUrlUtil.getDownloadFileUrl(trackShareInfo.thumbnail, (byte) 91), R.drawable.icon_track_loading, R.drawable.icon_track_loading
                            , ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                } else {
                    typeIcon.setImageResource(R.drawable.icon_track_loading);
                }
                loadAvatar(message.fromUserPicId, avatarView);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSyncFailed:
                    if (message.msgStatus == 2 && !ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                        // 重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.rlInfo:
                    if (message.msgStatus == 2) {
                        if(ConnectionStateManager.getInstance().isUnavailable((byte) 3)){
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Opens the track by its id on the download-detail map screen; the false
                        // flag is passed through unchanged.
                        TrackDownDetailMapActivity.start(context, trackShareInfo.trackId, false);
                    }
                    break;
            }
        }
    }

    /**
     * Row for a plain text message. The text comes straight from the message body and is styled by
     * TextSpanUtil. Tapping the text or the icon only retries a failed send.
     */
    class TextHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, contentText;
        private CircleImageView avatarView;
        private ImageView syncFailedIcon;
        private View syncingBar;
        ChatMessage message;

        public TextHolder(View userView) {
            super(userView);
            timeText = (TextView) userView.findViewById(R.id.tvTime);
            avatarView = (CircleImageView) userView
                    .findViewById(R.id.ivIcon);
            nameText = (TextView) userView.findViewById(R.id.tvSenderName);
            contentText = (TextView) userView.findViewById(R.id.tvInfo);
            syncFailedIcon = (ImageView) userView.findViewById(R.id.ivSyncFailed);
            syncingBar = userView.findViewById(R.id.pbSyncing);
            // The content text is made clickable so taps reach this holder instead of the list's
            // own item click.
            contentText.setClickable(true);
            contentText.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> mds, int position) {
            if (mds != null) {
                message = mds.get(position);
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }

                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                // Text messages keep their content in bodyJsonString directly; the empty-string
                // prefix turns a null body into the text "null" instead of a crash.
                TextSpanUtil.spanText(contentText, "" + message.bodyJsonString);
                if (message.msgStatus == 2) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }
                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                }
                loadAvatar(message.fromUserPicId, avatarView);
                avatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        atSender(message);
                    }
                });
                avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        atSender(message);
                        return true;
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSyncFailed:
                    if (message.msgStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.tvInfo:
                    // Tapping the text does nothing unless the message failed; then it behaves
                    // exactly like the retry icon.
                    if (message.msgStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Row for a shared point of interest: its name, address or coordinates, and a static map
     * picture. Tapping it retries a failed send or opens the point's detail.
     */
    class InterestPointHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, typeDesText, syncingNumText;
        private CircleImageView avatarView;
        private ImageView mapImage, syncFailedIcon;
        private ProgressBar syncingBar;
        private RelativeLayout infoLayout;
        private TextView titleText;
        /**
         * Decoded point of interest; not private, so InterestPointAddressCallback can reach it
         * along with addressText.
         */
        InterestPoint interestPoint;
        private ChatMessage message;
        /**
         * Not private, so the address-lookup callback given this holder can write the result into
         * it.
         */
        TextView addressText;

        public InterestPointHolder(View holderView) {
            super(holderView);
            timeText = (TextView) holderView.findViewById(R.id.tvTime);
            avatarView = (CircleImageView) holderView
                    .findViewById(R.id.ivIcon);
            nameText = (TextView) holderView.findViewById(R.id.tvSenderName);
            mapImage = (ImageView) holderView.findViewById(R.id.ivTrackTypeIcon);
            titleText = (TextView) holderView.findViewById(R.id.tvTrackName);
            syncFailedIcon = (ImageView) holderView.findViewById(R.id.ivSyncFailed);
            syncingBar = (ProgressBar) holderView.findViewById(R.id.pbSyncing);
            infoLayout = (RelativeLayout) holderView.findViewById(R.id.rlInfo);
            syncingNumText = (TextView) holderView.findViewById(R.id.pbSyncing_num);
            typeDesText = (TextView) holderView.findViewById(R.id.tvTypeDes);
            addressText = (TextView) holderView.findViewById(R.id.tvTarckDescription);
            infoLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> holderMes, int holderPosition) {
            if (holderMes != null) {
                message = holderMes.get(holderPosition);
                interestPoint = (InterestPoint) message.getBodyObject();
                typeDesText.setText(getResources().getString(R.string.interest));
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }

                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                if (message.msgStatus == 2) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }

                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                }
                syncingNumText.setVisibility(View.GONE);

                //显示兴趣点名称
                titleText.setText("" + interestPoint.name);
                //显示地址
                if (!TextUtils.isEmpty(interestPoint.address)) {
                    if (LocationUtils.isValidLatLng(interestPoint.latitude, interestPoint.longitude)) {
                        addressText.setText(interestPoint.address + "(" + interestPoint.latitude + "," + interestPoint.longitude + ")");
                    } else {
                        addressText.setText(interestPoint.address);
                    }
                } else {
                    // No stored address: if the coordinates are valid, a lookup is started and the
                    // result is left to the callback, and the text keeps its current value until
                    // then. Otherwise the text is cleared.
                    if (LocationUtils.isValidLatLng(interestPoint.latitude, interestPoint.longitude)) {
                        UserManager.getInstance().queryAddress(new LatLng(interestPoint.latitude, interestPoint.longitude, false),
                                new InterestPointAddressCallback(this));
                    } else {
                        addressText.setText("");
                    }
                }
                //显示兴趣点图片
                ImageLoadUtil.loadImageIntoView(context, mapImage,
                        LocationUtils.getBaiduMapPicUrl(new LatLng(interestPoint.latitude, interestPoint.longitude, false)),
                        R.drawable.icon_loading_medium, R.drawable.icon_loading_medium,
                        ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                loadAvatar(message.fromUserPicId, avatarView);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSyncFailed:
                    if (message.msgStatus == 2 && !ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                        // 重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.rlInfo:
                    if (message.msgStatus == 2 ) {
                        if(ConnectionStateManager.getInstance().isUnavailable((byte) 3)){
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //进入兴趣点详情
                        InterestPointClaudDetailActivity.startWithPoint(context, interestPoint, false);
                    }
                    break;
            }
        }
    }

    /**
     * Row for a track file message, covering both send and receive and both upload and download.
     * It shows computed track info when available, or a download prompt, and tapping it opens the
     * file or retries the failed step.
     */
    class TrackHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, titleText, descText;
        private CircleImageView avatarView;
        /**
         * Not private, so the background icon task given this holder can set the decoded track
         * icon on it.
         */
        ImageView typeIcon;
        private ImageView syncFailedIcon;
        private View syncingBar, infoLayout;
        private TextView syncingNumText;
        ChatMessage message;
        private FileInfo fileInfo;

        public TrackHolder(View userView) {
            super(userView);
            timeText = (TextView) userView.findViewById(R.id.tvTime);
            nameText = (TextView) userView.findViewById(R.id.tvSenderName);
            titleText = (TextView) userView.findViewById(R.id.tvTrackName);
            descText = (TextView) userView.findViewById(R.id.tvTarckDescription);
            avatarView = (CircleImageView) userView
                    .findViewById(R.id.ivIcon);
            syncFailedIcon = (ImageView) userView.findViewById(R.id.ivSyncFailed);
            typeIcon = (ImageView) userView.findViewById(R.id.ivTrackTypeIcon);
            syncingBar = userView.findViewById(R.id.pbSyncing);
            infoLayout = userView.findViewById(R.id.rlInfo);
            syncingNumText = (TextView) userView.findViewById(R.id.pbSyncing_num);
            infoLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> mds, int position) {
            if (mds != null) {
                message = mds.get(position);
                // A body that cannot be cast to FileInfo is logged and ignored. fileInfo then
                // keeps its last value and is read only for the fileStatus 13 size text.
                try {
                    fileInfo = (FileInfo) message.getBodyObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }

                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                // Once the track has been downloaded and processed, its display info is stored in
                // extraInfo as JSON. Its presence switches the row from the download prompt to the
                // real name, description and an icon drawn on a background task.
                TrackShowInfo trackShowInfo = JsonUtil.readClass(message.extraInfo, TrackShowInfo.class);
                if (trackShowInfo != null) {
                    // 轨迹文件已下载并计算过信息展示信息时用计算的信息来显示
                    descText.setVisibility(View.VISIBLE);
                    BoltsUtil.excuteInBackground(new TrackIconCallable(this, trackShowInfo), new TrackIconContinuation(this));
                    titleText.setText(trackShowInfo.trackName);
                    descText.setText(trackShowInfo.trackDescription);
                } else {
                    // 没有轨迹展示信息
                    descText.setVisibility(View.GONE);
                    // Without display info, a default icon is decoded from resources with the size
                    // argument 14400, and the title reflects the file state: 13 shows "click to
                    // download" with the size, 11 shows downloading, 12 shows the download
                    // failure. Any other state leaves the previous title.
                    typeIcon.setImageBitmap(BitmapDecodeUtil.decodeBitmapFromResource(getContext(), R.mipmap.ic_default_track, 14400));
                    if (message.fileStatus == 13) {
                        titleText.setText(context.getString(R.string.click_down_track).replace("{a}", IntensifyFileUtil.getSizeStr(fileInfo.fileSize)));
                    } else if (message.fileStatus == 11) {
                        titleText.setText(context.getString(R.string.track_down));
                    } else if (message.fileStatus == 12) {
                        titleText.setText(context.getString(R.string.track_down_fail));
                    }
                }
                // The failure icon shows only when the manager is not working on this id and one
                // of three failed states holds: message 2, upload 2 or download 12.
                if (!ChatMsgManager.getInstance().isProcessing(message.id) && (message.msgStatus == 2
                        || message.fileStatus == 2 || message.fileStatus == 12)) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                    syncingNumText.setVisibility(View.GONE);
                } else {
                    syncingNumText.setVisibility(View.GONE);
                    syncFailedIcon.setVisibility(View.GONE);
                }
                // Any active state (manager busy, msgStatus 0, fileStatus 1 or 11) shows the
                // spinner and a percentage label. The label is tagged with the message id so
                // updateProgress can find it later, and it starts from the manager's stored
                // progress.
                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0
                        || message.fileStatus == 1
                        || message.fileStatus == 11) {
                    syncingBar.setVisibility(View.VISIBLE);
                    syncingNumText.setTag(message.id);
                    syncingNumText.setVisibility(View.VISIBLE);
                    syncingNumText.setText(ChatMsgManager.getInstance().getProgress(message.id) + " %");
                } else {
                    // 发送失败了
                    syncingNumText.setVisibility(View.GONE);
                    syncingBar.setVisibility(View.GONE);
                }
                loadAvatar(message.fromUserPicId, avatarView);
                avatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        atSender(message);
                    }
                });
                avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        atSender(message);
                        return true;
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The icon retry order is: failed message, then download failed or not started
                // (12/13), which needs no connection check, then failed upload (2). When a message
                // is both failed and has fileStatus 12, the icon resends the message while a card
                // tap restarts the download.
                case R.id.ivSyncFailed:
                    if (message.msgStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.fileStatus == 12 || message.fileStatus == 13) {
                        // 重新下载
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 11);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 11;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.fileStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 1;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.rlInfo:
                    openOrDownload();
                    break;
            }
        }

        /**
         * 如果轨迹文件已下载打开查看，否则下载
         */
        private void openOrDownload() {
            if (new File(message.filePath).exists()) {  // 已下载
                Intent intent = new Intent();
                intent.setClass(context, TrackFilePreViewActivity.class);
                intent.putExtra("extra_kml_path", message.filePath);
                IntentUtil.startActivity(context, intent);
            } else {//未下载
                if (message.fileStatus == 12
                        || message.fileStatus == 13) {
                    //重新下载
                    HashMap<String, Object> values = new HashMap<>(1);
                    values.put("fileStatus", 11);
                    if (ChatMessageDB.getInstance().update(message, values) > 0) {
                        // 更新成功，更新UI
                        message.fileStatus = 11;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingBar.setVisibility(View.VISIBLE);
                    }
                } else if (message.msgStatus == 2) {
                    if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                        return;
                    }
                    // 重新发送一下
                    HashMap<String, Object> values = new HashMap<>(1);
                    values.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(message, values) > 0) {
                        // 更新成功，更新UI
                        message.msgStatus = 0;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingBar.setVisibility(View.VISIBLE);
                    }

                } else if (message.fileStatus == 2) {
                    if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                        return;
                    }
                    // 出问题了，重新发送一下
                    HashMap<String, Object> values = new HashMap<>(1);
                    values.put("fileStatus", 1);
                    if (ChatMessageDB.getInstance().update(message, values) > 0) {
                        // 更新成功，更新UI
                        message.fileStatus = 1;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Row for a voice message. Its bubble width grows with the clip length, an unread dot shows
     * until it is played, and the icon animates while SoundPlayer is playing this file. Tapping
     * plays the local file or retries a failed step.
     */
    class SoundHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, durationText;
        private CircleImageView avatarView;
        private View soundLayout, syncingBar;
        private ImageView syncFailedIcon, soundIcon;
        ChatMessage message;
        private ImageView unreadIcon;
        private FileInfo fileInfo;

        public SoundHolder(View userView) {
            super(userView);
            timeText = (TextView) userView.findViewById(R.id.tvTime);
            nameText = (TextView) userView.findViewById(R.id.tvSenderName);
            durationText = (TextView) userView.findViewById(R.id.tvMediaTime);
            avatarView = (CircleImageView) userView
                    .findViewById(R.id.ivIcon);
            syncFailedIcon = (ImageView) userView.findViewById(R.id.ivSyncFailed);
            unreadIcon = (ImageView) userView.findViewById(R.id.ivNotPlay);

            soundIcon = (ImageView) userView.findViewById(R.id.ivSound);
            syncingBar = userView.findViewById(R.id.pbSyncing);
            soundLayout = userView.findViewById(R.id.lySound);
            soundLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> mds, int position) {
            if (mds != null) {
                message = mds.get(position);
                fileInfo = (FileInfo) message.getBodyObject();
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }
                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                // Integer division gives whole seconds, e.g. 4500 ms shows as 4″.
                durationText.setText(fileInfo.duration / 1000 + "″");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) soundLayout
                        .getLayoutParams();
                // Bubble width is a base plus a fixed step per second, capped at max. The step is
                // max divided by 60 (integer). Example with max 600 px and base 200 px: the step
                // is 10 px, so a 15 s clip is 200 + 150 = 350 px, and a 60 s clip would be 800 px
                // but is capped at 600 px.
                int max = (int) (getResources()
                        .getDimension(R.dimen.screen_w_0_6));
                int ow = (int) getResources().getDimension(R.dimen.screen_h_0_1)
                        + fileInfo.duration / 1000 * (max / 60);
                layoutParams.width = ow > max ? max : ow;
                soundLayout.setLayoutParams(layoutParams);
                // Same failure rule as the track and picture rows: not being processed, and a
                // failed message, upload or download.
                if (!ChatMsgManager.getInstance().isProcessing(message.id) && (
                        message.msgStatus == 2 || message.fileStatus == 2
                                || message.fileStatus == 12)) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }
                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0
                        || message.fileStatus == 1
                        || message.fileStatus == 11) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 导入成功，或者接收的消息
                    syncingBar.setVisibility(View.GONE);
                }
                // 未读状态
                if (message.readStatus == 2) {
                    unreadIcon.setVisibility(View.GONE);
                } else {
                    unreadIcon.setVisibility(View.VISIBLE);
                }
                // 播放动画
                if (new File(message.filePath).exists()
                        && SoundPlayer.getInstance().isPlaying(message.filePath)) {
                    if (message.isSendMessage()) {
                        soundIcon.setImageResource(R.drawable.anim_sound_send);
                    } else {
                        soundIcon.setImageResource(R.drawable.anim_sound_receive);
                    }
                    ((AnimationDrawable) soundIcon.getDrawable()).start();
                } else {
                    if (soundIcon.getDrawable() != null && soundIcon.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) soundIcon.getDrawable()).stop();
                    }
                    if (message.isSendMessage()) {
                        soundIcon.setImageResource(R.drawable.anim_sound_send3);
                    } else {
                        soundIcon.setImageResource(R.drawable.anim_sound_receive3);
                    }
                }
                loadAvatar(message.fromUserPicId, avatarView);
                avatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        atSender(message);
                    }
                });
                avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        atSender(message);
                        return true;
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The icon retry order here is upload (fileStatus 2), then download (12), then
                // message resend; the card handler below checks the local file first and uses a
                // different order.
                case R.id.ivSyncFailed:
                    if (message.fileStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 1;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.fileStatus == 12) {

                        // 重新下载
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 11);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 11;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.msgStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.lySound:
                    // An existing local file is played, and the first play marks it read. The
                    // in-memory flag and the dot change whatever the database update returns, so
                    // the dot disappears even if the write fails. Without a file, the first match
                    // retries: download 12, then message 2, then upload 2.
                    if (new File(message.filePath).exists()) {
                        SoundPlayer.getInstance().play(message.filePath);
                        if (message.readStatus != 2) {
                            message.readStatus = 2;
                            HashMap<String, Object> values = new HashMap<>(1);
                            values.put("readStatus", 2);
                            ChatMessageDB.getInstance().update(message, values);
                            unreadIcon.setVisibility(View.GONE);
                        }
                    } else if (message.fileStatus == 12) {
                        // 重新下载
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 11);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 11;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.msgStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.fileStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 无语音文件 尝试上传
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 1;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Row for a system tip. Most tips are plain text, but two phrases turn the end of the tip into
     * a tappable link: one sends a friend request, the other removes a block.
     */
    class TipHolder extends BaseHolder {
        private TextView contentText;
        private ChatMessage message;

        public TipHolder(View userView) {
            super(userView);
            contentText = (TextView) userView.findViewById(R.id.tvInfo);
        }

        @Override
        public void bind(List<ChatMessage> msgs, int po) {
            if (msgs != null) {
                message = msgs.get(po);
                // An empty or null body clears the text, so a recycled tip never shows old
                // content.
                if (!TextUtils.isEmpty(message.bodyJsonString)) {
                    SpannableString msp = new SpannableString(message.bodyJsonString);
                    // When the text contains the friend-request phrase, the last 7 characters
                    // become a link with action 0; the blocking phrase makes the last 5 a link
                    // with action 1. The words to tap must therefore end the tip.
                    // LinkMovementMethod is needed for the spans to receive taps.
                    if (message.bodyJsonString.contains("发送好友请求")) {
                        msp.setSpan(new LinkSpan(message.chatUid, 0), msp.length() - 7,
                                msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentText.setAutoLinkMask(Linkify.PHONE_NUMBERS
                                | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES | Linkify.WEB_URLS);
                        contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        contentText.setText(msp);
                    } else if (message.bodyJsonString.contains("取消屏蔽")) {
                        msp.setSpan(new LinkSpan(message.chatUid, 1), msp.length() - 5,
                                msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentText.setAutoLinkMask(Linkify.PHONE_NUMBERS
                                | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES | Linkify.WEB_URLS);
                        contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        contentText.setText(msp);
                    } else {
                        // Any other tip is shown as plain text with no link handling.
                        contentText.setText("" + message.bodyJsonString);
                    }
                } else {
                    contentText.setText("");
                }
            }
        }

        /**
         * Clickable span that acts on the chat's other user: action 0 opens the add-friend dialog,
         * any other value asks RelationProxy to set that user's relation to 0.
         */
        class LinkSpan extends ClickableSpan {
            private long userId;
            private int actionType;

            public LinkSpan(long userId, int actionType) {
                this.userId = userId;
                this.actionType = actionType;
            }

            @Override
            public void onClick(View widget) {
                if (userId == 0) {
                    return;
                }
                if (!NetworkUtil.isNetworkUseable()) {
                    ToastUtil.showToastInfo("无法连接到网络，请重试！", false);
                    return;
                }
                if (actionType == 0) {// 陌生人向用户发送好友请求
                    // The dialog is built with the activity field from setTeamContext, not the
                    // view's context; its submit listener gets this span.
                    AddFriendTipDialog addFriendTipDialog = new AddFriendTipDialog(
                            activity, userId, new AddFriendSubmitListener(this));
                    addFriendTipDialog.show();
                } else {// 屏蔽取消
                    RelationProxy.updateRelation(getContext(), userId, 0, new UnblockResultCallback(this));
                }
            }
        }
    }

    /**
     * Common base for all row holders. The item view is not kept here: each subclass looks up its
     * own child views in its constructor and keeps them in fields, and bind fills them for one
     * position.
     */
    private abstract class BaseHolder {
        public BaseHolder(View itemView) {
        }

        /**
         * Called on every getView, both for new and for recycled rows, with the adapter's full
         * list so a holder can read more than its own item.
         */
        public abstract void bind(List<ChatMessage> messages, int position);
    }

    /**
     * Adapter for the message rows. It holds its own copy of the messages, maps each message to
     * one of 23 row types, and creates or reuses a holder stored in the row view's tag.
     */
    private class MessageAdapter extends BaseAdapter {
        /**
         * Types come in send/receive pairs numbered 1–22, with 0 for tips. Every value used here
         * must stay below getViewTypeCount, because ListView recycles rows per type.
         */
        private static final int TYPE_TIP = 0;
        private static final int TYPE_TEXT_SEND = 1;
        private static final int TYPE_TEXT_RECEIVE = 2;

        private static final int TYPE_SOUND_SEND = 3;
        private static final int TYPE_SOUND_RECEIVE = 4;
        private static final int TYPE_PIC_SEND = 5;
        private static final int TYPE_PIC_RECEIVE = 6;
        private static final int TYPE_TRACK_SEND = 7;
        private static final int TYPE_TRACK_RECEIVE = 8;
        private static final int TYPE_LOCATION_SEND = 9;
        private static final int TYPE_LOCATION_RECEIVE = 10;

        private static final int TYPE_SHARE_SEND = 11;
        private static final int TYPE_SHARE_RECEIVE = 12;

        private static final int TYPE_OUTING_SEND = 13;
        private static final int TYPE_OUTING_RECEIVE = 14;

        private static final int TYPE_CAPTAIN_SEND = 15;
        private static final int TYPE_CAPTAIN_RECEIVE = 16;

        private static final int TYPE_TRACK_SHARE_SEND = 17;
        private static final int TYPE_TRACK_SHARE_RECEIVE = 18;

        private static final int TYPE_DYNAMIC_SEND = 19;
        private static final int TYPE_DYNAMIC_RECEIVE = 20;

        private static final int TYPE_SHARE_URL_SEND = 21;
        private static final int TYPE_SHARE_URL_RECEIVE = 22;

        /**
         * Private copy of the list. It is a LinkedList, so get(position) walks the list, and
         * getView calls it twice per row: once through getItemViewType and once through bind.
         */
        private List<ChatMessage> messages = new LinkedList<>();

        /**
         * Clears first, then copies; a null or empty argument leaves the list empty. It always
         * ends with a refresh.
         */
        public void setMessages(List<ChatMessage> messages) {
            this.messages.clear();
            if (messages != null && !messages.isEmpty()) {
                this.messages.addAll(messages);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live internal list, not a copy, so holders and restoreScrollState read
         * exactly what the adapter shows.
         */
        public List<ChatMessage> getMessages() {
            return messages;
        }

        @Override
        public int getViewTypeCount() {
            return 23;
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessage msg = (ChatMessage) getItem(position);
            return msg.msgType == 0 ? (msg
                    .isSendMessage() ? TYPE_TEXT_SEND : TYPE_TEXT_RECEIVE)
                    : (msg.msgType == 4 &&
                    ((FileInfo) msg.getBodyObject()).fileType == 1) ? (msg
                    .isSendMessage() ? TYPE_SOUND_SEND : TYPE_SOUND_RECEIVE)
                    : ((msg.msgType == 3) || (msg.msgType == 4 &&
                    ((FileInfo) msg.getBodyObject()).fileType == 3)) ? (msg
                    .isSendMessage() ? TYPE_TRACK_SEND : TYPE_TRACK_RECEIVE)
                    : (msg.msgType == 4 && ((FileInfo) msg
                    .getBodyObject()).fileType == 0) ? (msg
                    .isSendMessage() ? TYPE_PIC_SEND : TYPE_PIC_RECEIVE)
                    : msg.msgType == 1 ? (msg
                    .isSendMessage() ? TYPE_LOCATION_SEND : TYPE_LOCATION_RECEIVE)
                    : msg.msgType == 2 ? (msg
                    .isSendMessage() ? TYPE_SHARE_SEND : TYPE_SHARE_RECEIVE)
                    : msg.msgType == 5 ? (msg
                    .isSendMessage() ? TYPE_OUTING_SEND : TYPE_OUTING_RECEIVE)
                    : msg.msgType == 6 ? (msg
                    .isSendMessage() ? TYPE_CAPTAIN_SEND : TYPE_CAPTAIN_RECEIVE)
                    : msg.msgType == 8 ? (msg
                    .isSendMessage() ? TYPE_TRACK_SHARE_SEND : TYPE_TRACK_SHARE_RECEIVE)
                    : msg.msgType == 7 ? (msg
                    .isSendMessage() ? TYPE_DYNAMIC_SEND : TYPE_DYNAMIC_RECEIVE)
                    : msg.msgType == 13 ? (msg
                    .isSendMessage() ? TYPE_SHARE_URL_SEND : TYPE_SHARE_URL_RECEIVE)
                    : TYPE_TIP;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int location) {
            return messages.get(location);
        }

        /**
         * The position is used as the id, so ids are not stable when rows are inserted or removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            BaseHolder holder = null;
            if (convertView == null) {
                if (type == TYPE_TIP) {
                    // Inflating with a null parent means the layout's own root layout params are
                    // not applied; ListView gives the row default params.
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_tip, null);
                    holder = new TipHolder(convertView);
                } else if (type == TYPE_TEXT_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_text_send, null);
                    holder = new TextHolder(convertView);
                } else if (type == TYPE_TEXT_RECEIVE) {
                    convertView = inflater
                            .inflate(
                                    R.layout.itemview_chat_list_type_text_receive,
                                    null);
                    holder = new TextHolder(convertView);
                } else if (type == TYPE_SOUND_SEND) {
                    convertView = inflater
                            .inflate(
                                    R.layout.itemview_chat_list_type_sound_send,
                                    null);
                    holder = new SoundHolder(convertView);
                } else if (type == TYPE_SOUND_RECEIVE) {
                    convertView = inflater
                            .inflate(
                                    R.layout.itemview_chat_list_type_sound_receive,
                                    null);
                    holder = new SoundHolder(convertView);
                } else if (type == TYPE_TRACK_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_send_track, null);
                    holder = new TrackHolder(convertView);
                } else if (type == TYPE_TRACK_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_receive_track,
                            null);
                    holder = new TrackHolder(convertView);
                } else if (type == TYPE_PIC_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_pic_send, null);
                    holder = new PicHolder(convertView);
                } else if (type == TYPE_PIC_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_pic_receive, null);
                    holder = new PicHolder(convertView);
                } else if (type == TYPE_LOCATION_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_location_send, null);
                    holder = new LocationHolder(convertView);
                } else if (type == TYPE_LOCATION_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_location_receive, null);
                    holder = new LocationHolder(convertView);
                } else if (type == TYPE_SHARE_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_share_send, null);
                    holder = new InterestPointHolder(convertView);
                } else if (type == TYPE_SHARE_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_share_receive, null);
                    holder = new InterestPointHolder(convertView);
                }else if (type == TYPE_OUTING_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_outing_send, null);
                    holder = new OutingHolder(convertView);
                } else if (type == TYPE_OUTING_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_outing_receive, null);
                    holder = new OutingHolder(convertView);
                } else if (type == TYPE_CAPTAIN_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_captain_command_send, null);
                    holder = new CaptainCommandHolder(convertView);
                } else if (type == TYPE_CAPTAIN_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_captain_command_receive, null);
                    holder = new CaptainCommandHolder(convertView);
                } else if (type == TYPE_TRACK_SHARE_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_share_send, null);
                    holder = new TrackShareHolder(convertView);
                } else if (type == TYPE_TRACK_SHARE_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_share_receive, null);
                    holder = new TrackShareHolder(convertView);
                }else if (type == TYPE_DYNAMIC_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_dynamic_send, null);
                    holder = new DynamicHolder(convertView);
                } else if (type == TYPE_DYNAMIC_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_dynamic_recieve, null);
                    holder = new DynamicHolder(convertView);
                }else if (type == TYPE_SHARE_URL_SEND) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_share_url_send, null);
                    holder = new ShareUrlHolder(convertView);
                } else if (type == TYPE_SHARE_URL_RECEIVE) {
                    convertView = inflater.inflate(
                            R.layout.itemview_chat_list_type_share_url_receive, null);
                    holder = new ShareUrlHolder(convertView);
                }
                // The tag is the only link between a recycled view and its holder, so it must be
                // set on every new row.
                convertView.setTag(holder);
            } else {
                holder = (BaseHolder) convertView.getTag();
            }
            holder.bind(getMessages(), position);
            return convertView;
        }
    }

    /**
     * Row for a picture message. It shows the local image when the file exists and placeholders
     * otherwise, with upload/download progress. Tapping it opens a gallery of every picture in the
     * chat, or retries a failed step.
     */
    class PicHolder extends BaseHolder implements View.OnClickListener {
        /**
         * Full message list from the last bind, kept so a tap can build the gallery of all
         * pictures in this conversation.
         */
        private List<ChatMessage> messages;
        ChatMessage message;
        BubbleImageView pictureView;
        View syncingBar;
        ImageView syncFailedIcon;
        TextView syncingNumText;
        private TextView timeText, nameText;
        private CircleImageView avatarView;

        public PicHolder(View userView) {
            super(userView);
            timeText = (TextView) userView.findViewById(R.id.tvTime);
            nameText = (TextView) userView.findViewById(R.id.tvSenderName);
            avatarView = (CircleImageView) userView.findViewById(R.id.ivIcon);
            syncFailedIcon = (ImageView) userView.findViewById(R.id.ivSyncFailed);
            pictureView = (BubbleImageView) userView.findViewById(R.id.ivPic);
            syncingBar = userView.findViewById(R.id.pbSyncing);
            syncingNumText = (TextView) userView.findViewById(R.id.tvSyncing_num);
            pictureView.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> mds, int position) {
            if (mds != null) {
                messages = mds;
                message = mds.get(position);
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }
                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                // Icons and picture go through three steps: failed states show the retry icon and
                // a "load failed" image; active states show the spinner, a "no picture" image and
                // a tagged percentage label; then the file check below decides the final image. A
                // later step overwrites an earlier one.
                if (!ChatMsgManager.getInstance().isProcessing(message.id) && (
                        message.msgStatus == 2
                                || message.fileStatus == 2
                                || message.fileStatus == 12)) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                    syncingBar.setVisibility(View.GONE);
                    syncingNumText.setVisibility(View.GONE);
                    if (pictureView != null) {
                        pictureView
                                .setImageResource(R.drawable.bg_chat_pic_load_no);
                    }
                } else {
                    syncingBar.setVisibility(View.GONE);
                    syncingNumText.setVisibility(View.GONE);
                    syncFailedIcon.setVisibility(View.GONE);
                }
                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0
                        || message.fileStatus == 1
                        || message.fileStatus == 11) {
                    syncingBar.setVisibility(View.VISIBLE);
                    if (pictureView != null) {
                        pictureView
                                .setImageResource(R.drawable.bg_chat_pic_no);
                    }
                    syncingNumText.setTag(message.id);
                    syncingNumText.setVisibility(View.VISIBLE);
                    syncingNumText.setText(ChatMsgManager.getInstance().getProgress(message.id) + " %");
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                    syncingNumText.setVisibility(View.GONE);
                }
                // An existing local file is decoded on a background task and the result is applied
                // by PicDecodeContinuation. Both get this holder, so the row shows the
                // placeholders until then.
                if (!TextUtils.isEmpty(message.filePath)
                        && new File(message.filePath).exists()) {
                    BoltsUtil.excuteInBackground(new PicDecodeCallable(this), new PicDecodeContinuation(this));
                } else {
                    if (!ChatMsgManager.getInstance().isProcessing(message.id) && message.msgStatus != 0
                            && message.fileStatus != 1
                            && message.fileStatus != 11) {
                        if (pictureView != null) {
                            pictureView.setImageResource(R.drawable.bg_chat_pic_no);
                        }
                    } else if (pictureView != null) {
                        pictureView.setImageResource(R.drawable.bg_chat_pic_no);
                    }
                    // Without a file, a failed state shows the "load failed" image. The retry icon
                    // is forced on (and the spinner off) only for received messages; sent messages
                    // keep the icons set above.
                    if (!ChatMsgManager.getInstance().isProcessing(message.id) && (
                            message.msgStatus == 2
                                    || message.fileStatus == 2
                                    || message.fileStatus == 12)) {
                        if (pictureView != null) {
                            pictureView
                                    .setImageResource(R.drawable.bg_chat_pic_load_no);
                        }
                        if (!message.isSendMessage()) {
                            syncFailedIcon.setVisibility(View.VISIBLE);
                            syncingBar.setVisibility(View.GONE);
                            syncingNumText.setVisibility(View.GONE);
                        }
                    } else {
                        if (pictureView != null) {
                            pictureView
                                    .setImageResource(R.drawable.bg_chat_pic_no);
                        }
                    }
                }
                loadAvatar(message.fromUserPicId, avatarView);
                avatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        atSender(message);
                    }
                });
                avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        atSender(message);
                        return true;
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivPic://查看大图

                    // Builds the gallery from every message with msgType 4 and fileType 0, in list
                    // order. Each entry gets fileType 0 and the file id. picPosition is the index
                    // of the tapped message among them, e.g. pictures at rows 2, 7 and 9 with row
                    // 7 tapped give 3 entries and position 1. The viewer is opened with listType
                    // 0.
                    if (!TextUtils.isEmpty(message.filePath) && new File(message.filePath).exists()) {
                        ArrayList<FileIdPath> picPaths = new ArrayList<>();
                        int listType = 0;// 查看图片的来源
                        int picPosition = 0;
                        if (messages != null && messages.size() > 0) {
                            for (ChatMessage chatMessage : messages) {
                                if (chatMessage.msgType == 4
                                        && ((FileInfo) chatMessage.getBodyObject()).fileType == 0) {
                                    FileIdPath fileIdPath = new FileIdPath();
                                    fileIdPath.fileType = 0;
                                    FileInfo fileInfo = (FileInfo) chatMessage.getBodyObject();
                                    if (fileInfo != null) {
                                        fileIdPath.fileId = fileInfo.fileId;
                                    }
                                    picPaths.add(fileIdPath);
                                    if (chatMessage.id == message.id) {
                                        picPosition = picPaths.size() - 1;
                                    }
                                }
                            }
                        }
                        ImagePreviewActivity.startPreview(BaseActivity.fromContext(getContext())
                                , picPaths, picPosition, listType);

                    } else if (message.fileStatus == 2) {
                        // 尝试重新上传
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 1;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.fileStatus == 12) {

                        // 重新下载
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 11);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 11;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }

                    } else if (message.msgStatus == 2) {
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        // 重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.ivSyncFailed:
                    // The icon order differs from the picture tap: message resend comes first,
                    // then download, then upload.
                    if (message.msgStatus == 2) {
                        if(ConnectionStateManager.getInstance().isUnavailable((byte) 3)){
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.fileStatus == 12) {
                        // 重新下载
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 11);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 11;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (message.fileStatus == 2) {
                        // 发送失败了 重新发送
                        if (ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                            return;
                        }
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.fileStatus = 1;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shown after each call to TeamManager.loadTeamToMap in the captain-command flow, with the
     * team name filled into the resource template.
     */
    private void showLoadTeamSuccess(String teamName) {
        ToastUtil.showToastInfo(StringUtils.format(R.string.placeholder_load_team_success, teamName), true);
    }

    /**
     * 加载头像
     *
     * @param fromUserAvatar 头像id
     */
    private void loadAvatar(long fromUserAvatar, AutoLoadImageView avatarView) {
        avatarView.setDefaultResId(R.drawable.ic_default_avatar)
                .loadAvatar(fromUserAvatar);
    }

    /**
     * Row for a shared outing. It shows a cover, name, date or business summary, and destination.
     * Tapping it retries a failed send or opens the matching outing detail screen.
     */
    private class OutingHolder extends BaseHolder implements View.OnClickListener {
        private TextView timeText, nameText, destinationText, outingTimeText;
        private CircleImageView avatarView;
        private ImageView syncFailedIcon;
        private ProgressBar syncingBar;
        private LinearLayout outingLayout;
        private TextView outingNameText;
        private OutingShareInfo outingShareInfo;
        private ChatMessage message;
        private AutoLoadImageView coverImage;

        public OutingHolder(View userView) {
            super(userView);
            timeText = (TextView) userView.findViewById(R.id.tvTime);
            avatarView = (CircleImageView) userView
                    .findViewById(R.id.ivIcon);
            nameText = (TextView) userView.findViewById(R.id.tvSenderName);
            coverImage = (AutoLoadImageView) userView.findViewById(R.id.ivOutingIcon);
            outingNameText = (TextView) userView.findViewById(R.id.tvOutingName);
            syncFailedIcon = (ImageView) userView.findViewById(R.id.ivSyncFailed);
            syncingBar = (ProgressBar) userView.findViewById(R.id.pbSyncing);
            outingLayout = (LinearLayout) userView.findViewById(R.id.llOuting);
            destinationText = (TextView) userView.findViewById(R.id.tvOutingDestation);
            outingTimeText = (TextView) userView.findViewById(R.id.tvOutingTime);
            outingLayout.setOnClickListener(this);
            syncFailedIcon.setOnClickListener(this);
        }

        @Override
        public void bind(List<ChatMessage> mds, int position) {
            if (mds != null) {
                message = mds.get(position);
                outingShareInfo = (OutingShareInfo) message.getBodyObject();

                // The cover falls back to a fixed outing image, and a medium loading icon is shown
                // while the picture URL is fetched at 300×300.
                coverImage.setDefaultResId(R.mipmap.ic_outing_cover)
                        .loadUrl(outingShareInfo.outingPic,
                                R.drawable.icon_loading_medium
                                , 300, 300);

                loadAvatar(message.fromUserPicId, avatarView);
                if (message.isTimeSpilt) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(message.getChatTime());
                } else {
                    timeText.setVisibility(View.GONE);
                }

                String userName = getSenderName(message);
                if (!message.isSendMessage() && (message.chatType != 0)) {
                    nameText.setVisibility(View.VISIBLE);
                    TextSpanUtil.spanText(nameText, "" + userName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                if (message.msgStatus == 2) {
                    syncFailedIcon.setVisibility(View.VISIBLE);
                } else {
                    syncFailedIcon.setVisibility(View.GONE);
                }
                if (ChatMsgManager.getInstance().isProcessing(message.id) || message.msgStatus == 0) {
                    syncingBar.setVisibility(View.VISIBLE);
                } else {
                    // 发送失败了
                    syncingBar.setVisibility(View.GONE);
                }
                outingNameText.setText(outingShareInfo.outingName);
                // Business outings get up to two lines of the summary text from shareConnent, and
                // their destination is blanked. Other outings get one line of the start date, a
                // tab, and the day count filled into {a}, e.g. 3 days gives the template with "3".
                boolean isBussines = outingShareInfo.outingSource.isBusinessOuting();
                if (isBussines) {
                    outingTimeText.setSingleLine(false);
                    outingTimeText.setMaxLines(2);
                } else {
                    outingTimeText.setSingleLine(true);
                }
                String otText = isBussines ?
                        outingShareInfo.shareConnent() :
                        DateUtils.getFormatedDateYMD(outingShareInfo.startTime) +
                                "\t" +
                                context.getString(R.string.o_outing_day).replace("{a}", outingShareInfo.days + "");
                outingTimeText.setText(otText);
                // Destination is also cleared when empty, so a recycled row never keeps the
                // previous outing's place.
                if (isBussines || TextUtils.isEmpty(outingShareInfo.destination)) {
                    destinationText.setText("");
                } else {
                    destinationText.setText(outingShareInfo.destination);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSyncFailed:
                    // Icon retry happens only for a failed message and only when the connection
                    // manager does not report unavailable; otherwise the tap is ignored.
                    if (message.msgStatus == 2 && !ConnectionStateManager.getInstance().isUnavailable((byte) 3)) {
                        // 重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.llOuting:
                    if (message.msgStatus == 2 ) {
                        if(ConnectionStateManager.getInstance().isUnavailable((byte) 3)){
                            return;
                        }
                        // 出问题了，重新发送一下
                        HashMap<String, Object> values = new HashMap<>(1);
                        values.put("msgStatus", 0);// 等待发送
                        if (ChatMessageDB.getInstance().update(message, values) > 0) {
                            // 更新成功，更新UI
                            message.msgStatus = 0;
                            syncFailedIcon.setVisibility(View.GONE);
                            syncingBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The source type is read from outingSource and passed to both detail
                        // screens. The choice of screen uses the info object's own
                        // isBusinessOuting, not the source's check used in bind.
                        byte type = outingShareInfo.outingSource.getType();
                        if (outingShareInfo.isBusinessOuting()) {
                            BusinessOutingDetailActivity.launch(context, outingShareInfo.outingId, type, 0);
                        } else
                            OutingDetailActivity.start(context, outingShareInfo.outingId, type);
                    }
                    break;
            }
        }
    }
}
