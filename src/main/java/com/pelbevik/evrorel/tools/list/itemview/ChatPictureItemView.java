/*
 * Binds a chat message carrying a picture to one list row, and handles taps that either retry a
 * failed send or open the picture. bind stores the message, shows time, sender name, progress and
 * failure icon from msgStatus, fileStatus and the unsent-message sender, then decodes a scaled
 * bitmap in the background from the local file or from a download URL built from the file id. The
 * continuation drops its result if the row was rebound in the meantime, and records the picture's
 * width-to-height ratio in a cache shared by all rows, which adjustImageSize reads to size the
 * bubble on later binds. onClick and the avatar listeners read the message set by the latest bind,
 * so bind must run before any click.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.graphics.Bitmap;
import androidx.collection.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;

import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.events.EventChatListPicViewClicked;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.BubbleImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * @Description:图片item
 */
public class ChatPictureItemView extends BaseChatItemView implements OnClickListener {

    /**
     * Shared by every row and keyed by message id, holding width divided by height of the decoded
     * bitmap; it keeps up to 1000 entries and drops the least recently used. This file only adds
     * an entry when none exists, so the first decoded size for a message is kept.
     */
    private static LruCache<Integer, Float> ratioCache = new LruCache<>(1000);
    private CircleAvatarImageView avatarView;
    /** 时间 */
    private TextView timeView;
    /** 昵称 */
    private TextView nameView;
    /** 图片 */
    private BubbleImageView pictureView;
    /** 同步失败图标 */
    private ImageView failIconView;

    /**
     * Spinner shown while the message or its file is being sent; progressTextView next to it shows
     * the percentage.
     */
    private View progressView;

    private TextView progressTextView;

    /**
     * Reassigned on each bind; click handlers and the background continuation read it to act on,
     * or detect, the message the row shows now.
     */
    private ChatMessage chatMessage;

    /**
     * Longest side of the picture bubble in pixels, converted from 138dp once per instance.
     */
    private int maxSizePx = DensityUtils.dpToPxInt(138.0F);

    /**
     * Looks up the child views of the row; the picture and the failure icon both send clicks to
     * onClick, and the picture is stored on the row under the view_tag_command key so it can be
     * fetched from the row.
     */
    public ChatPictureItemView(Activity context, View itemView, long chatId) {
        super(context, chatId);
        timeView = (TextView) itemView.findViewById(R.id.tvTime);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        avatarView = (CircleAvatarImageView) itemView.findViewById(R.id.ivIcon);
        failIconView = (ImageView) itemView.findViewById(R.id.ivSyncFailed);
        pictureView = (BubbleImageView) itemView.findViewById(R.id.ivPicture);
        progressView =  itemView.findViewById(R.id.pbSyncing);
        progressTextView = (TextView) itemView.findViewById(R.id.tvSyncing_num);
        pictureView.setOnClickListener(this);
        failIconView.setOnClickListener(this);
        itemView.setTag(R.id.view_tag_command, pictureView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPicture:
                // The retry branches run only when there is neither an existing local file nor a
                // FileInfo body with a positive fileId; otherwise the picture can be shown, and
                // the tap is posted as an event for other handlers.
                if ((TextUtils.isEmpty(chatMessage.filePath) || !new File(chatMessage.filePath).exists()) && (chatMessage.getBodyObject() == null|| !(chatMessage.getBodyObject() instanceof FileInfo) || ((FileInfo)chatMessage.getBodyObject()).fileId <= 0)) {
                    if(chatMessage.fileStatus == 2) {//文件发送失败
                        // A retry is abandoned when checkBanned returns true for the value 3.
                        if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                            return;
                        }
                        // Each retry writes the new status to the database first and changes the
                        // in-memory message and the icons only when at least one row was updated,
                        // so the row never shows progress for a status that was not stored.
                        HashMap<String, Object> updateValues = new HashMap<>(1);
                        updateValues.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                            chatMessage.fileStatus = 1;
                            failIconView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                        }

                    }else if(chatMessage.fileStatus == 12){//文件上传失败

                        HashMap<String, Object> updateValues = new HashMap<>(1);

                        // Failed value 12 becomes 11; bind treats 11, like 1, as sending and keeps
                        // the spinner up.
                        updateValues.put("fileStatus", 11);
                        if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                            chatMessage.fileStatus = 11;
                            failIconView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                        }

                    }else if(chatMessage.msgStatus == 2){//消息重新发送
                        if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                            return;
                        }
                        HashMap<String, Object> updateValues = new HashMap<>(1);
                        updateValues.put("msgStatus", 0);
                        if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                            chatMessage.msgStatus = 0;
                            failIconView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {// 还在/已经上传、下载成功
                    // Reached also while a transfer is still running, since a local file or a
                    // positive fileId is enough.
                    EventUtil.post(new EventChatListPicViewClicked(chatMessage));//发送事件统一处理
                }
                break;
            case R.id.ivSyncFailed: //重新发送图片
                // Here msgStatus is tested before fileStatus, the reverse of the picture tap, so a
                // message failed at both levels is resent as a message from the icon but has its
                // file retried from the picture.
                int fileStatus = chatMessage.fileStatus;
                if(chatMessage.msgStatus == 2){//消息重新发送

                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> updateValues = new HashMap<>(1);
                    updateValues.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                        chatMessage.msgStatus = 0;
                        failIconView.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (fileStatus == 2) { // 文件发送失败时才允许点击重发
                        if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                            return;
                        }
                        HashMap<String, Object> updateValues = new HashMap<>(1);
                        updateValues.put("fileStatus", 1);
                        if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                            chatMessage.fileStatus = 1;
                            failIconView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                        }
                    }else if(fileStatus == 12){//文件上传失败时才允许点击重新上传
                        HashMap<String, Object> updateValues = new HashMap<>(1);
                        updateValues.put("fileStatus", 11);
                        if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                            chatMessage.fileStatus = 11;
                            failIconView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fits the bubble inside a maxSizePx square and keeps the cached ratio, truncating the other
     * side: with maxSizePx 276 and ratio 2.0 the size is 276 by 138, with ratio 0.5 it is 138 by
     * 276. Without a cached ratio the bubble stays square.
     */
    private void adjustImageSize() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
        Float ratio = ratioCache.get(chatMessage.id);
        if (ratio != null) {
            if (ratio >= 1) {
                params.width = maxSizePx;
                params.height = (int)(maxSizePx / ratio);
            } else {
                params.height = maxSizePx;
                params.width = (int)(maxSizePx * ratio);
            }
        } else {
            params.width = params.height = maxSizePx;
        }
        pictureView.setLayoutParams(params);
    }

    @Override
    public void bind(ChatMessage chatMessage) {
        // -1 stands for no earlier message, so the first bind of a row resizes the picture.
        int oldMsgId = this.chatMessage == null ? -1 : this.chatMessage.id;
        this.chatMessage = chatMessage;

        if (chatMessage.isTimeSpilt) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(chatMessage.getChatTime());
        } else {
            timeView.setVisibility(View.GONE);
        }

        String nickName = getSenderNickName(chatMessage);
        if(!chatMessage.isSendMessage() && chatMessage.chatType != 0){
            nameView.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(nameView, nickName + "");
        }else{
            nameView.setVisibility(View.GONE);
        }
        // Resizing only when the message changes means a ratio cached by this row's own load takes
        // effect only after the row has shown another message and is bound to this one again.
        if (oldMsgId != chatMessage.id) {// 判断是否是同一消息
            adjustImageSize();
        }
        // The statuses the retry handlers set, msgStatus 0 and fileStatus 1 or 11, count as
        // sending here, so a successful retry keeps the spinner on later binds even before the
        // sender picks the message up.
        boolean isSending = UnsentMessageSender.getInstance().isMessageRunning(chatMessage.id) ||  chatMessage.msgStatus == 0
        || (chatMessage.fileStatus == 11 || chatMessage.fileStatus == 1);
        if(isSending){//图片消息正在发送
            progressView.setVisibility(View.VISIBLE);
            // The percentage text is tagged with the message id so it can be matched to the
            // message it belongs to.
            progressTextView.setTag(chatMessage.id);
            progressTextView.setVisibility(View.VISIBLE);
            progressTextView.setText(UnsentMessageSender.getInstance().getProgress(chatMessage.id) + " %");
        }else{
            progressView.setVisibility(View.GONE);
            progressTextView.setVisibility(View.GONE);
        }
        // The failure icon is shown only when nothing is sending, so progress wins over failure.
        boolean isFailed = false;
        if(!isSending){
            if(chatMessage.msgStatus == 2){ //图片消息发送失败
                isFailed = true;

            }else if(chatMessage.fileStatus == 2 || chatMessage.fileStatus == 12){ //文件或图片发送失败
                isFailed = true;
            }
        }
        if(isFailed){
            failIconView.setVisibility(View.VISIBLE);
        }else{
            failIconView.setVisibility(View.GONE);
        }

        // The placeholder goes in first so a recycled row does not keep the previous message's
        // bitmap while the new one loads.
        if (pictureView != null) pictureView.setImageResource(R.drawable.bg_chat_pic_no);
        final String filePath = chatMessage.filePath;
        final boolean hasLocalFile = !TextUtils.isEmpty(filePath) && new File(filePath).exists();
        // 0 when the body is missing or not a FileInfo, which, together with no local file, skips
        // loading and leaves the placeholder.
        final long fileId = chatMessage.getBodyObject() != null && chatMessage.getBodyObject() instanceof FileInfo ? ((FileInfo) chatMessage.getBodyObject()).fileId : 0;
        if (hasLocalFile|| fileId > 0){

            // Captured now because the row may be rebound before the load finishes.
            final int msgId = chatMessage.id;
            BoltsUtil.excuteInBackground(new Callable<Bitmap>() {

                @Override
                public Bitmap call() throws Exception {
                    // The local file is preferred over the network download.
                    String imgUrl = hasLocalFile ? filePath : HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 92);
                    // Requests a bitmap bounded by 600 by 600; a null or zero-sized result is
                    // returned as null so the continuation shows the placeholder.
                    Bitmap bitmap = ImageLoadUtil.loadBitmapScale(ChatPictureItemView.this.activity, imgUrl, 600, 600);
                    if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)
                        return null;
                    return bitmap;
                }
            }, new Continuation<Bitmap, Object>() {

                @Override
                public Object then(Task<Bitmap> task) throws Exception {
                    // Discards the result when the row now shows another message.
                    if (msgId == ChatPictureItemView.this.chatMessage.id) {

                        final Bitmap bitmap = task.getResult();
                        // Example: an 800 by 400 bitmap stores 2.0, which later gives a wide,
                        // short bubble.
                        if (bitmap != null && ratioCache.get(msgId) == null)
                            ratioCache.put(msgId, (float) bitmap.getWidth() / bitmap.getHeight());

                        if(pictureView != null) {
                            if (bitmap != null)
                                pictureView.setImageBitmap(bitmap);
                            else
                                pictureView.setImageResource(R.drawable.bg_chat_pic_no);
                            // For received messages a finished load hides progress and failure
                            // icons; sent messages keep what bind set.
                            if(!ChatPictureItemView.this.chatMessage.isSendMessage()){
                                progressTextView.setVisibility(View.GONE);
                                progressView.setVisibility(View.GONE);
                                failIconView.setVisibility(View.GONE);
                            }
                        }
                    }

                    return null;
                }
            });
        }
        loadAvatar(chatMessage.fromUserPicId, avatarView);
        // The listener reads the field at click time, so it always opens the profile of the sender
        // of the message shown now.
        avatarView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ChatPictureItemView.this.chatMessage != null)
                    OtherUserInfoActivity.start(hostActivity, ChatPictureItemView.this.chatMessage.fromUserId);
            }
        });
        avatarView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Long press posts the at-user event only for messages from others, and always
                // consumes the press.
                if (ChatPictureItemView.this.chatMessage != null && !ChatPictureItemView.this.chatMessage.isSendMessage())
                    postAtUserEvent(ChatPictureItemView.this.chatMessage);
                return true;
            }
        });
    }
}
