/*
 * Binds one chat message whose body is a shared link into a list row and handles taps on it. bind
 * stores the message and its ShareUrlInfo body, then sets the optional time divider, the sender
 * name, the failed and sending indicators, and the link content, and loads the avatar. The link
 * shows either as a preview card (title, description, cover) or as the plain URL. onClick reads
 * the fields bind stored, so bind must run first. A tap on a failed message writes status 0 to the
 * database and switches the row to its sending look; otherwise a tap on the bubble opens the URL.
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

public class ShareUrlItemView extends BaseChatItemView implements View.OnClickListener {
    private TextView timeView;
    private CircleAvatarImageView avatarView;
    private TextView nameView;
    private TextView titleView;
    private ImageView syncFailedIcon;
    private ProgressBar syncingProgress;
    private ProgressBar analysisProgress;
    private RelativeLayout contentLayout, urlInfoLayout;
    private ChatMessage chatMessage;
    private TextView typeDesc;
    private TextView descView;
    private TextView syncingNum;
    private AutoLoadImageView coverImage;
    private AutoLinkTextView urlTextView;

    /**
     * Body of the last bound message; onClick checks it for null before opening its URL.
     */
    private ShareUrlInfo shareInfo;

    public ShareUrlItemView(Activity activity, View view, long chatId) {
        super(activity, chatId);
        timeView = (TextView) view.findViewById(R.id.tvTime);
        avatarView = (CircleAvatarImageView) view.findViewById(R.id.ivIcon);
        nameView = (TextView) view.findViewById(R.id.tvName);
        coverImage = (AutoLoadImageView) view.findViewById(R.id.ivTrackTypeIcon);
        titleView = (TextView) view.findViewById(R.id.tvTrackTitle);
        syncFailedIcon = (ImageView) view.findViewById(R.id.ivSyncFailed);
        syncingProgress = (ProgressBar) view.findViewById(R.id.pbSyncing);
        analysisProgress = (ProgressBar) view.findViewById(R.id.pbAnalysis);
        contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
        syncingNum = (TextView) view.findViewById(R.id.pbSyncing_num);
        typeDesc = (TextView) view.findViewById(R.id.tvTypeDes);
        descView = (TextView) view.findViewById(R.id.tvTarckDescription);
        urlTextView = (AutoLinkTextView) view.findViewById(R.id.tvUrl);
        urlInfoLayout = (RelativeLayout) view.findViewById(R.id.rlUrlInfo);

        contentLayout.setOnClickListener(this);
        syncFailedIcon.setOnClickListener(this);
        // The bubble layout is stored as a tag on the row under view_tag_command.
        view.setTag(R.id.view_tag_command, contentLayout);
    }

    @Override
    public void bind(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;

        // The body is cast to ShareUrlInfo, so a message carrying another body type fails here
        // with a ClassCastException.
        shareInfo = (ShareUrlInfo) chatMessage.getBodyObject();
        // Without a body the method returns before touching any view, so the row keeps what an
        // earlier bind showed, though chatMessage already points to this message.
        if (shareInfo == null) {
            return;
        }

        typeDesc.setText(shareInfo.urlType());

        if (chatMessage.isTimeSpilt) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(chatMessage.getChatTime());
        } else {
            timeView.setVisibility(View.GONE);
        }

        String name = getSenderNickName(chatMessage);
        // The nickname is hidden for messages this user sent and for chatType 0; every other
        // message shows it.
        if (chatMessage.isSendMessage() || chatMessage.chatType == 0) {// 不显示昵称
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(nameView, "" + name);
        }

        // Status 2 marks a failed send, which shows the icon that onClick treats as a retry
        // button.
        if (chatMessage.msgStatus == 2) {
            syncFailedIcon.setVisibility(View.VISIBLE);
        } else {
            syncFailedIcon.setVisibility(View.GONE);
        }

        // The spinner shows while the sender reports this id as running or while the stored status
        // is still 0, so a message just reset to 0 in onClick also shows it.
        if (UnsentMessageSender.getInstance().isMessageRunning(chatMessage.id) || chatMessage.msgStatus == 0) {
            syncingProgress.setVisibility(View.VISIBLE);
        } else {
            syncingProgress.setVisibility(View.GONE);
        }
        syncingNum.setVisibility(View.GONE);

        bindShareContent();
        loadAvatar(chatMessage.fromUserPicId, avatarView);

    }

    /**
     * The card needs all three of title, description and picture URL; if any one is empty, the row
     * falls back to the plain URL text.
     */
    private void bindShareContent() {
        analysisProgress.setVisibility(View.GONE);
        if (TextUtils.isEmpty(shareInfo.title) || TextUtils.isEmpty(shareInfo.description) || TextUtils.isEmpty(shareInfo.picUrl)) {
            urlInfoLayout.setVisibility(View.GONE);
            urlTextView.setVisibility(View.VISIBLE);
            urlTextView.setText(shareInfo.url);
        } else {
            urlInfoLayout.setVisibility(View.VISIBLE);
            urlTextView.setVisibility(View.GONE);
            titleView.setText("" + shareInfo.title);
            descView.setText("" + shareInfo.description);
            // The cover is requested at ImageLoadUtil.ImageSize4ofScreen for both width and
            // height.
            coverImage.loadScaledImage(shareInfo.picUrl, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contentLayout: {
                if (chatMessage.msgStatus == 2) {// 同步失败
                    HashMap<String, Object> params = new HashMap<>(1);
                    params.put("msgStatus", 0);

                    // The update returns a count of changed rows, and memory and views change only
                    // when it is above zero, so a failed write leaves the row showing failure.
                    int ret = ChatMessageDB.getInstance().update(chatMessage, params);
                    if (ret > 0) {
                        chatMessage.msgStatus = 0;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingProgress.setVisibility(View.VISIBLE);
                    }
                } else if (shareInfo != null) {
                    // Any status other than 2 opens the url, when the message has one, in the web view with an empty title.
                    CommonWebviewActivity.launch(activity, shareInfo.url, "");
                }
            }
            break;

            // The failure icon runs the same reset as the bubble but never opens the URL.
            case R.id.ivSyncFailed: {
                if (chatMessage.msgStatus == 2) {// 同步失败
                    HashMap<String, Object> params = new HashMap<>(1);
                    params.put("msgStatus", 0);

                    int ret = ChatMessageDB.getInstance().update(chatMessage, params);
                    if (ret > 0) {
                        chatMessage.msgStatus = 0;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingProgress.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;

            default:
                break;
        }

    }

}
