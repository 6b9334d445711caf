/*
 * Fills one chat row for a message whose body is a shared post, reusing views found by the
 * constructor. bind stores the message and its DynamicShareInfo and resets per-row state. It then
 * sets sender, sync state, text and type label from the share type, and picks a cover from an
 * attached file, a link picture or a per-type default. onClick reads the message from the last
 * bind: when it has failed (status 2), a tap on the content area or on the failed icon marks it
 * pending (status 0) in ChatMessageDB and swaps the failed icon for the progress bar; otherwise a
 * tap on the content area opens the post's detail screen.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.HashMap;

/**
 * 分享动态消息视图
 */
public class DynamicShareMessageView extends BaseChatItemView implements View.OnClickListener {
    //当前消息
    private ChatMessage chatMessage;

    //时间
    private TextView timeText;
    //头像
    private CircleAvatarImageView avatarView;

    //群聊时，显示发送者群组内名称
    private TextView senderNameText;

    //分享的内容
    private DynamicShareInfo shareInfo;

    //动态分享的URL数据（已解析过的）
    private ShareUrlInfo shareUrlInfo;

    //封面图片
    private AutoLoadImageView coverImage;
    //动态类型描述
    private TextView typeText;
    //动态内容文本
    private TextView contentText;
    //描述
    private TextView trackDescription;
    //动态类型布局
    private View dynamicTypeLayout;
    //动态类型
    private TextView dynamicTypeText;
    //动态类型
    private TextView dynamicTypeName;
    //同步失败图片
    private ImageView syncFailedIcon;
    //正在同步圆形进度条
    private ProgressBar syncingProgress;
    //正在同步进度布局内的文字
    private TextView syncingNum;
    //点击区域
    private RelativeLayout clickArea;

    //播放按钮
    private ImageView playButton;

    /**
     * Binds a shared-dynamic chat row. Views are looked up once per convertView and reused across
     * bind calls, so each bind sets every view's state again.
     */
    public DynamicShareMessageView(Activity context, View convertView, long targetId) {
        super(context, targetId);

        //时间文本
        timeText = convertView.findViewById(R.id.tvTime);
        //头像图片
        avatarView = convertView.findViewById(R.id.ivIcon);
        //姓名
        senderNameText = convertView.findViewById(R.id.tvNickname);
        //封面图片
        coverImage = convertView.findViewById(R.id.ivTrackTypeIcon);
        //动态内容文本
        contentText = convertView.findViewById(R.id.tvContent);
        //同步失败图标
        syncFailedIcon = convertView.findViewById(R.id.ivSyncFailed);
        //正在同步进度条
        syncingProgress = convertView.findViewById(R.id.pbSyncing);

        syncingNum = convertView.findViewById(R.id.pbSyncing_num);
        //点击区域，布局
        clickArea = convertView.findViewById(R.id.rlContentArea);

        //分享信息类型描述
        typeText = convertView.findViewById(R.id.tvTypeDes);
        //分享信息类型描述
        trackDescription = convertView.findViewById(R.id.tvTarckDescription);
        //动态类型布局
        dynamicTypeLayout = convertView.findViewById(R.id.llDynamicType);
        //动态类型
        dynamicTypeText = convertView.findViewById(R.id.tvDynamicType);

        dynamicTypeName = convertView.findViewById(R.id.tvDynamicTypeName);

        //播放按钮
        playButton = convertView.findViewById(R.id.ivPlayBtn);
        //点击事件
        clickArea.setOnClickListener(this);
        //同步失败图标
        syncFailedIcon.setOnClickListener(this);
        // Stores the click area on the row under a tag key, so code holding only the row view can
        // reach the clickable area.
        convertView.setTag(R.id.view_tag_command, clickArea);
    }

    @Override
    public void bind(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
        // The message body must already be a DynamicShareInfo; any other body type throws
        // ClassCastException here.
        this.shareInfo = (DynamicShareInfo) chatMessage.getBodyObject();
        typeText.setText("动态");
        //消息分割时间
        if (chatMessage.isTimeSpilt) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(chatMessage.getChatTime());
        } else {
            timeText.setVisibility(View.GONE);
        }

        // Cleared on every bind because a recycled row would otherwise keep the link data of the
        // message it showed before.
        this.shareUrlInfo = null;
        //类型9为链接分享
        if (shareInfo.type == 9 && !TextUtils.isEmpty(shareInfo.extInfo)) {
            // Only type 9 with non-empty extInfo is parsed; later uses of shareUrlInfo check for
            // null and fall back to the plain link label and the default cover.
            this.shareUrlInfo = JsonUtil.readClass(shareInfo.extInfo, ShareUrlInfo.class);
        }
        String senderName = getSenderNickName(chatMessage);
        //发送者
        if (chatMessage.isSendMessage() || chatMessage.chatType == 0) {
            //自己发的不显示发送者名称
            senderNameText.setVisibility(View.GONE);
        } else {
            senderNameText.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(senderNameText, senderName + "");
        }
        // Status 2 marks a failed send; it is the only status that shows the retry icon and the
        // only one onClick retries.
        if (chatMessage.msgStatus == 2) {
            syncFailedIcon.setVisibility(View.VISIBLE);
        } else {
            syncFailedIcon.setVisibility(View.GONE);
        }
        // Progress shows for a pending message (status 0) or one the sender reports as running, so
        // it can show even before the stored status changes.
        if (UnsentMessageSender.getInstance().isMessageRunning(chatMessage.id) || chatMessage.msgStatus == 0) {//显示正在同步进度条
            syncingProgress.setVisibility(View.VISIBLE);
        } else {
            syncingProgress.setVisibility(View.GONE);
        }
        // Reset on every bind, since no branch below shows the counter or the track description.
        syncingNum.setVisibility(View.GONE);

        trackDescription.setVisibility(View.GONE);
        //以下是纯动态分享消息
        if (shareInfo.type == 0) {
            //隐藏动态类型
            dynamicTypeLayout.setVisibility(View.GONE);
            if (shareInfo.fileId > 0) {
                //文件类型2为视频
                if (shareInfo.fileType == 2) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.GONE);
                }
                // With empty text, fileType 0 picks the photo-set line, 2 the video line and any
                // other value the generic line, each prefixed by the nickname.
                if (!TextUtils.isEmpty(shareInfo.text)) {
                    //内容文本
                    String sss = shareInfo.userNickname + ":" + shareInfo.text;
                    contentText.setText(sss);
                } else {
                    String sss;
                    if (shareInfo.fileType == 0) {
                        sss = shareInfo.userNickname + "发了一组照片，速来围观";
                    } else if (shareInfo.fileType == 2) {
                        sss = shareInfo.userNickname + "发了一段视频，速来围观";
                    } else {
                        sss = shareInfo.userNickname + "发了一个动态，速来围观";
                    }
                    contentText.setText(sss);
                }
                trackDescription.setVisibility(View.GONE);
            } else {
                // Without a file the text is always nickname plus ":" plus text, even when text is
                // empty, and the play button stays hidden.
                playButton.setVisibility(View.GONE);
                String sss = shareInfo.userNickname + ":" + shareInfo.text;
                contentText.setText(sss);
                trackDescription.setVisibility(View.GONE);
            }
        } else {
            // Non-zero types show the type row; types 1 to 6 and 9 get a fixed label plus
            // targetName, and for type 9 the parsed link's urlType replaces the label when
            // shareUrlInfo is not null.
            playButton.setVisibility(View.GONE);
            //分享信息类型描述
            dynamicTypeLayout.setVisibility(View.VISIBLE);
            String sss = shareInfo.userNickname + ":" + shareInfo.text;
            contentText.setText(sss);

            if (shareInfo.type == 1) {
                dynamicTypeText.setText("轨迹");
                dynamicTypeName.setText("" + shareInfo.targetName);
            } else if (shareInfo.type == 2) {
                dynamicTypeText.setText("运动");
                dynamicTypeName.setText("" + shareInfo.targetName);
            } else if (shareInfo.type == 3) {
                dynamicTypeText.setText("活动");
                dynamicTypeName.setText("" + shareInfo.targetName);
            } else if (shareInfo.type == 4) {
                dynamicTypeText.setText("队伍");
                dynamicTypeName.setText("" + shareInfo.targetName);
            } else if (shareInfo.type == 5) {
                dynamicTypeText.setText("专辑");
                dynamicTypeName.setText("" + shareInfo.targetName);
            } else if (shareInfo.type == 6) {
                dynamicTypeText.setText("兴趣点");
                dynamicTypeName.setText("" + shareInfo.targetName);
            } else if (shareInfo.type == 9) {
                dynamicTypeText.setText(shareUrlInfo != null ? shareUrlInfo.urlType() : "链接");
                dynamicTypeName.setText("" + shareInfo.targetName);
            }
        }


        // An attached file wins over every type default: the thumbnail comes from the file's
        // download URL, scaled to ImageSize4ofScreen on both sides.
        if (shareInfo.fileId > 0) {//当为带文件的动态时，显示文件缩略图
            coverImage.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(shareInfo.fileId, (byte) 91), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
        } else {
            // Without a file, types 1 to 5 and 9 set the same label and name again and add a
            // per-type cover; type 6 sets only its cover, and type 0 and any other type get the
            // default share icon.
            if (shareInfo.type == 1) {
                dynamicTypeText.setText("轨迹");
                dynamicTypeName.setText("" + shareInfo.targetName);
                coverImage.setImageResource(0);
            } else if (shareInfo.type == 2) {
                dynamicTypeText.setText("运动");
                dynamicTypeName.setText("" + shareInfo.targetName);
                coverImage.setImageResource(R.mipmap.icon_dynamic_share_default);
            } else if (shareInfo.type == 3) {
                dynamicTypeText.setText("活动");
                dynamicTypeName.setText("" + shareInfo.targetName);
                coverImage.setImageResource(R.drawable.bg_speediness_issue_outing);
            } else if (shareInfo.type == 4) {
                dynamicTypeText.setText("队伍");
                dynamicTypeName.setText("" + shareInfo.targetName);
                coverImage.setImageResource(R.mipmap.icon_dynamic_team);
            } else if (shareInfo.type == 5) {
                dynamicTypeText.setText("专辑");
                dynamicTypeName.setText("" + shareInfo.targetName);
                coverImage.setImageResource(0);
            } else if (shareInfo.type == 9) {
                dynamicTypeText.setText(shareUrlInfo != null ? shareUrlInfo.urlType() : "链接");
                // A link cover loads picUrl only when the link parsed and has a picture; otherwise
                // the default share icon is shown.
                if (shareUrlInfo != null && !TextUtils.isEmpty(shareUrlInfo.picUrl)) {
                    coverImage.loadScaledImage(shareUrlInfo.picUrl, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                } else {
                    coverImage.setImageResource(R.mipmap.icon_dynamic_share_default);
                }
                dynamicTypeName.setText("" + shareInfo.targetName);
            } else if (shareInfo.type == 6) {
                coverImage.setImageResource(R.mipmap.icon_message_locatioon_default);
            } else {
                coverImage.setImageResource(R.mipmap.icon_dynamic_share_default);
            }
        }
        // The avatar is loaded last, from the sender's picture id, through the base class.
        loadAvatar(chatMessage.fromUserPicId, avatarView);
    }

    @Override
    public void onClick(View v) {
        // Only the content area and the failed icon were given this listener in the constructor,
        // so these two ids are the only cases.
        switch (v.getId()) {
            case R.id.rlContentArea:
                //点击了消息内容
                if (chatMessage.msgStatus == 2) {
                    // A banned user gets no retry, and the status and icons stay as they are.
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    //标记为待发送
                    HashMap<String, Object> values = new HashMap<>(1);
                    values.put("msgStatus", 0);
                    // The in-memory status and the icons change only if the update touched at
                    // least one row; with zero rows the message keeps showing as failed.
                    if (ChatMessageDB.getInstance().update(chatMessage, values) > 0) {
                        chatMessage.msgStatus = 0;
                        //开始重新发送
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingProgress.setVisibility(View.VISIBLE);

                    }
                } else {
                    // Any status other than 2 opens the detail screen for the shared post's
                    // dynamicId, started from the tapped view.
                    DynamicDetailActivity.startFromView(v, shareInfo.dynamicId, false);
                }
                break;
            case R.id.ivSyncFailed:
                //同步失败图标
                if (chatMessage.msgStatus == 2) {
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    //标记为待发送
                    HashMap<String, Object> values = new HashMap<>(1);
                    values.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(chatMessage, values) > 0) {
                        chatMessage.msgStatus = 0;
                        //开始重新发送
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingProgress.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
