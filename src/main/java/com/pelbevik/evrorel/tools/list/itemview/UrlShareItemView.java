/*
 * Binds a shared-link chat message into a list row and handles taps on it. The constructor looks
 * up the row's views and registers itself for clicks. bind stores the message and its ShareUrlInfo
 * body and fills the time, sender name, failure and sending indicators. bindUrlInfo then chooses
 * between a preview card and the bare link before the avatar loads. onClick uses the stored
 * fields: a failed message is reset to status 0 in ChatMessageDB and in the row, and any other tap
 * on the content opens the link in CommonWebviewActivity.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.HashMap;

public class UrlShareItemView extends BaseChatItemView implements View.OnClickListener {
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
    private AutoLinkTextView linkText;
    private RelativeLayout urlInfoLayout;

    private ChatMessage message;
    private ShareUrlInfo shareUrlInfo;
    /**
     * This progress bar is only ever hidden, in bindUrlInfo.
     */
    private ProgressBar analysisProgress;

    /**
     * Resolves the child views once and registers this object as the click handler for the content
     * area and the failed icon; the root view keeps the content layout as its view_tag_command
     * tag.
     */
    public UrlShareItemView(Activity activity, View view, long mRelatorId) {
        super(activity, mRelatorId);
        timeText = view.findViewById(R.id.tvTime);
        avatar = view.findViewById(R.id.ivIcon);
        nameText = view.findViewById(R.id.tvNickName);
        coverImage = view.findViewById(R.id.ivTrackTypeIcon);
        titleText = view.findViewById(R.id.tvTarckName);
        failedIcon = view.findViewById(R.id.ivSyncFailed);
        syncProgress = view.findViewById(R.id.pbSyncing);
        analysisProgress = view.findViewById(R.id.pbAnalysis);
        contentLayout = view.findViewById(R.id.llContent);
        progressNumText = view.findViewById(R.id.pbSyncing_num);
        typeText = view.findViewById(R.id.tvTypeDes);
        descriptionText = view.findViewById(R.id.tvTarckDescription);
        linkText = view.findViewById(R.id.tvLink);
        urlInfoLayout = view.findViewById(R.id.rlUrlInfo);

        contentLayout.setOnClickListener(this);
        failedIcon.setOnClickListener(this);
        view.setTag(R.id.view_tag_command, contentLayout);
    }

    @Override
    public void bind(final ChatMessage message) {
        // The message is stored before the null check, so onClick sees the new message even when
        // its body is missing.
        this.message = message;
        shareUrlInfo = (ShareUrlInfo) message.getBodyObject();
        // With no ShareUrlInfo body the method stops here, and every view, the avatar included,
        // keeps what an earlier bind put there.
        if (shareUrlInfo == null) {
            return;
        }

        // The type label comes from the body itself rather than from a fixed string.
        typeText.setText(shareUrlInfo.urlType());

//		处理时间
        if (message.isTimeSpilt) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(message.getChatTime());
        } else {
            timeText.setVisibility(View.GONE);
        }

        String name = this.getSenderNickName(message);
        // Received messages in a chat whose chatType is not 0 show the sender's name; sent
        // messages and type-0 chats hide it.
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
        progressNumText.setVisibility(View.GONE);

        // Runs only after the null check above, since bindUrlInfo reads shareUrlInfo without
        // checking it.
        bindUrlInfo();

        loadAvatar(message.fromUserPicId, avatar);
    }

    private void bindUrlInfo() {
        analysisProgress.setVisibility(View.GONE);
        // The preview card is used when either the title or the description is non-empty: a title
        // "News" with an empty description still shows the card, and when both are empty the plain
        // link text is shown instead.
        if (!TextUtils.isEmpty(shareUrlInfo.title) || !TextUtils.isEmpty(shareUrlInfo.description)) {
            urlInfoLayout.setVisibility(View.VISIBLE);
            linkText.setVisibility(View.GONE);
            titleText.setText(shareUrlInfo.title + "");
            descriptionText.setText(shareUrlInfo.description + "");
            // Sets the push drawable as the fallback before the cover is loaded from picUrl at
            // ImageSize4ofScreen in both dimensions.
            coverImage
                    .setDefaultResId(R.drawable.push)
                    .loadScaledImage(shareUrlInfo.picUrl, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
        } else {
            urlInfoLayout.setVisibility(View.GONE);
            linkText.setVisibility(View.VISIBLE);
            linkText.setText(shareUrlInfo.url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llContent:
                // The status is reset to 0 in the database first; the in-memory status and icons
                // change only when the update reports at least one row, and the return stops a
                // retry tap from also opening the link.
                if (message.msgStatus == 2) {// 失败，重发
                    HashMap<String, Object> updateInfo = new HashMap<String, Object>(1);
                    updateInfo.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(message, updateInfo) > 0) {
                        message.msgStatus = 0;
                        failedIcon.setVisibility(View.GONE);
                        syncProgress.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Skips opening when the body was missing at bind time; otherwise the page opens
                // with the shared url and an empty second argument.
                if (shareUrlInfo != null) {
                    CommonWebviewActivity.start(hostActivity, shareUrlInfo.url, "");
                }
                break;
            case R.id.ivSyncFailed:
                // The failed icon repeats the retry and ignores taps on a message that is not
                // failed.
                if (message.msgStatus == 2) {// 失败，重发
                    HashMap<String, Object> updateInfo = new HashMap<String, Object>(1);
                    updateInfo.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(message, updateInfo) > 0) {
                        message.msgStatus = 0;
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
