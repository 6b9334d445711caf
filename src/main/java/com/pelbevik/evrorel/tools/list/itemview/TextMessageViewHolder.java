/*
 * Binds a plain text chat message to its row: an optional time divider, the sender name (received
 * messages with chatType not 0 only), the body text, and the avatar with its click handlers. A
 * failed-send icon appears when msgStatus is 2, and a spinner appears when msgStatus is 0 or
 * UnsentMessageSender reports the message as running. Tapping the failed icon writes msgStatus 0
 * to ChatMessageDB and then swaps the icon for the spinner. onClick reads the message that the
 * last bind stored, so bind must run first.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.HashMap;

/**
 * 普通文本消息viewholder
 */
public class TextMessageViewHolder extends BaseChatItemView implements View.OnClickListener {

    /**
     * Message from the most recent bind. onClick dereferences it, so the failed icon is only
     * usable after bind has run.
     */
    private ChatMessage chatMessage;
    private TextView timeText;
    private TextView nameText;
    private TextView bodyText;
    private CircleAvatarImageView avatarView;
    private ImageView syncFailedIcon;
    private View syncingView;
    private FrameLayout infoLayout;

    public TextMessageViewHolder(final Activity activity, View itemView, long clickId) {
        super(activity, clickId);
        timeText = (TextView) itemView.findViewById(R.id.tvTime);
        nameText = (TextView) itemView.findViewById(R.id.tvStatus);
        bodyText = (TextView) itemView.findViewById(R.id.tvMsg);
        avatarView = (CircleAvatarImageView) itemView.findViewById(R.id.ivIcon);
        syncFailedIcon = (ImageView) itemView.findViewById(R.id.ivSyncFailed);
        syncingView = itemView.findViewById(R.id.pbSyncing);
        infoLayout = (FrameLayout) itemView.findViewById(R.id.flInfo);
        syncFailedIcon.setOnClickListener(this);
        // Exposes the info layout and the body text through the item view's tags, keyed by
        // view_tag_command and view_long_command.
        itemView.setTag(R.id.view_tag_command, infoLayout);
        itemView.setTag(R.id.view_long_command, bodyText);
    }

    @Override
    public void bind(final ChatMessage message) {
        chatMessage = message;
        //根据是否显示时间显示/隐藏时间条目
        if (message.isTimeSpilt) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(message.getChatTime());
        } else {
            timeText.setVisibility(View.GONE);
        }

        String senderName = message.getUserNickName();
        //收到的消息且chatType不为0时显示发送者
        if (message.isSendMessage() || message.chatType == 0) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(nameText, "" + senderName);
        }
        // A null body is shown as the text "null", because of the string concatenation.
        TextSpanUtil.spanText(bodyText, "" + message.bodyJsonString);

        if (message.msgStatus == 2) {
            syncFailedIcon.setVisibility(View.VISIBLE);
        } else {
            syncFailedIcon.setVisibility(View.GONE);
        }

        // The spinner is driven separately from the failed icon. A message whose send is in
        // progress shows the spinner whatever its stored status.
        if (UnsentMessageSender.getInstance().isMessageRunning(message.id) ||
                message.msgStatus == 0) {
            syncingView.setVisibility(View.VISIBLE);
        } else {
            syncingView.setVisibility(View.GONE);
        }

        loadAvatar(message.fromUserPicId, avatarView);

        // Listeners are replaced on every bind, so each closure captures the message currently
        // bound to the recycled row.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (message != null) {
                    OtherUserInfoActivity.start(hostActivity, message.fromUserId);
                }
            }
        });
        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (message != null && !message.isSendMessage()) {//非自己
                    postAtUserEvent(message);
                }
                // Returning true consumes the long press, so the avatar's click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSyncFailed://重发
                if (chatMessage.msgStatus == 2) {//消息发送失败
                    // When the ban check returns true, the retry is dropped and the status stays
                    // 2.
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> clums = new HashMap<>(1);
                    clums.put("msgStatus", 0);
                    // update returns the number of rows changed. Memory and UI switch to status 0
                    // only when at least one row was written, so a failed write leaves the failed
                    // icon in place.
                    int num = ChatMessageDB.getInstance().update(chatMessage, clums);
                    if (num > 0) {
                        chatMessage.msgStatus = 0;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
