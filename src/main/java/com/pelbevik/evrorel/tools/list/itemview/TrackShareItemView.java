/*
 * Binds a shared-track chat message into a list row and handles taps on it. The constructor looks
 * up the row's views and registers itself for clicks. bind stores the message and its
 * TrackShareInfo body, then fills the time, sender name, failure and sending indicators, title,
 * stats text, cover and avatar. onClick reads the fields bind stored, so bind must run before any
 * tap. Tapping a failed message resets its status to 0 in ChatMessageDB and in the row; otherwise
 * a tap on the content opens the track's detail map.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;

import java.util.HashMap;

public class TrackShareItemView extends BaseChatItemView implements View.OnClickListener {
    private RelativeLayout contentLayout;
    private TextView timeText;
    private CircleAvatarImageView avatar;
    private TextView nameText;
    private AutoLoadImageView coverImage;
    private TextView titleText;
    private ImageView failedIcon;
    private ProgressBar syncProgress;
    private TextView progressNumText;
    private TextView typeText;
    private TextView descriptionText;

    /**
     * Set by bind and read by onClick; both stay null until the first bind.
     */
    private ChatMessage chatMessage;
    private TrackShareInfo trackInfo;

    /**
     * Resolves every child view once from the inflated row and makes this object the click handler
     * for the content area and the failed icon; the root view keeps the content layout as its
     * view_tag_command tag.
     */
    public TrackShareItemView(Activity activity, View view, long mRelatorId) {
        super(activity, mRelatorId);
        timeText = view.findViewById(R.id.tvTime);
        avatar = view.findViewById(R.id.ivIcon);
        nameText = view.findViewById(R.id.tvNickName);
        coverImage = view.findViewById(R.id.ivTrackTypeIcon);
        titleText = view.findViewById(R.id.tvTarckName);
        failedIcon = view.findViewById(R.id.ivSyncFailed);
        syncProgress = view.findViewById(R.id.pbSyncing);
        contentLayout = view.findViewById(R.id.llContent);
        progressNumText = view.findViewById(R.id.pbSyncing_num);
        typeText = view.findViewById(R.id.tvTypeDes);
        descriptionText = view.findViewById(R.id.tvTarckDescription);

        contentLayout.setOnClickListener(this);
        failedIcon.setOnClickListener(this);

        view.setTag(R.id.view_tag_command, contentLayout);
    }

    /** 绑定消息内容 */
    @Override
    public void bind(final ChatMessage message) {
        this.chatMessage = message;
        // The body object is cast without a type check, so bind expects only messages whose body
        // is a TrackShareInfo.
        this.trackInfo = (TrackShareInfo) message.getBodyObject();

        typeText.setText("轨迹分享");

//		处理时间
        if (message.isTimeSpilt) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(message.getChatTime());
        } else {
            timeText.setVisibility(View.GONE);
        }

        String name = this.getSenderNickName(message);
        // The sender's name shows only for received messages in a chat whose chatType is not 0.
        if (!message.isSendMessage() && message.chatType != 0) {
            nameText.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(nameText, name + "");
        } else {
            nameText.setVisibility(View.GONE);
        }
//		状态处理
        if (message.msgStatus == 2) {
            failedIcon.setVisibility(View.VISIBLE);
        } else {
            failedIcon.setVisibility(View.GONE);
        }

//		同步状态处理
        if (UnsentMessageSender.getInstance().isMessageRunning(message.id) || message.msgStatus == 0) {
            syncProgress.setVisibility(View.VISIBLE);
        } else {
            syncProgress.setVisibility(View.GONE);
        }
        // The numeric progress label is never shown by this row.
        progressNumText.setVisibility(View.GONE);

        // Example: nickname "A" and trackName "Ride" give "A:Ride"; with an empty or null nickname
        // only the track name is shown.
        if (!TextUtils.isEmpty(trackInfo.nickname)) {
            titleText.setText(trackInfo.nickname + ":" + trackInfo.trackName);
        } else {
            titleText.setText(trackInfo.trackName + "");
        }
        // Fills the {a}, {b} and {c} placeholders of the resource template with the formatted
        // mileage, duration and marked-point count; timeUsed is multiplied by 1000 before
        // formatting, so 90 is passed as 90000.
        descriptionText.setText(activity.getString(R.string.track_share_text_5)
                .replace("{a}", StringUtils.getFormatDistanceCH(trackInfo.totalMileage))
                .replace("{b}", TimeUtilExt.getFormatedTimeHMChinese(trackInfo.timeUsed * 1000))
                .replace("{c}", trackInfo.markPoints + ""));
        // A thumbnail id of 0 or below means no cover, so the image is set to resource 0 instead
        // of loading and the previous cover is not left behind.
        if (trackInfo.thumbnail > 0) {
            coverImage.loadScaledImage(
                    HttpUrlUtil.getDownloadFileUrl(trackInfo.thumbnail, (byte) 91)
                    , ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
        } else {
            coverImage.setImageResource(0);
        }
        loadAvatar(message.fromUserPicId, avatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llContent:
                // A failed message is retried instead of opened, and the banned check can stop
                // this first; the in-memory status and icons change only when the database update
                // reports at least one row, which keeps the row in step with storage.
                if (chatMessage.msgStatus == 2) {
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> updateInfo = new HashMap<String, Object>(1);
                    updateInfo.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(chatMessage, updateInfo) > 0) {
                        chatMessage.msgStatus = 0;
                        failedIcon.setVisibility(View.GONE);
                        syncProgress.setVisibility(View.VISIBLE);
                    }
                    // Returning here stops a retry tap from also opening the map.
                    return;
                }
                // For a message that is not failed, opens the detail map for trackId, passing
                // false.
                TrackDownDetailMapActivity.start(hostActivity, trackInfo.trackId, false);
                break;
            case R.id.ivSyncFailed:
                // The failed icon runs the same retry as the content area but ignores taps on a
                // message that is not failed.
                if (chatMessage.msgStatus == 2) {
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> updateInfo = new HashMap<String, Object>(1);
                    updateInfo.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(chatMessage, updateInfo) > 0) {
                        chatMessage.msgStatus = 0;
                        failedIcon.setVisibility(View.GONE);
                        syncProgress.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                break;
            default:
                break;
        }
    }


}
