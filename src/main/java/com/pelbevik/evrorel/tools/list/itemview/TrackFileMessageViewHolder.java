/*
 * Binds a track-file chat message: it casts the body to FileInfo and parses extraInfo into
 * TrackShowInfo. When TrackShowInfo is present, its name, description and a type icon decoded in
 * the background are shown. Otherwise a default icon and a label chosen by fileStatus are shown.
 * bind then picks between a failed icon and a spinner with a percent figure from msgStatus,
 * fileStatus and UnsentMessageSender. Tapping the failed icon resets the status columns in
 * ChatMessageDB, and tapping the download area opens the KML file, downloading it by fileId first
 * when no local copy exists. chatMessage, set by bind, is shared with onClick, openTrackFile and
 * the icon-decoding continuation.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.chat.TrackShowInfo;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackFilePreViewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 轨迹消息viewholder
 */
public class TrackFileMessageViewHolder extends BaseChatItemView implements View.OnClickListener {

    private ChatMessage chatMessage;
    /**
     * Body of the last bound message as a FileInfo, or null when the cast failed. It is used only
     * for the size in the download label.
     */
    private FileInfo fileInfo;
    private TextView timeText;//会话时间
    private TextView statusText;//谁谁谁发出
    private TextView trackNameText;//下载提示，轨迹名
    private TextView trackDescriptionText;//轨迹指标数据
    private CircleAvatarImageView avatarView;
    private ImageView syncFailedIcon;
    private ImageView trackTypeIcon;//轨迹类型图标
    private View syncingView;
    private View downloadView;
    /**
     * Transfer percent text. It is visible only in the spinner branch of bind and is tagged with
     * the message id there.
     */
    private TextView syncingNumText;//文件传输进度

    public TrackFileMessageViewHolder(final Activity activity, View itemView, long clickId) {
        super(activity, clickId);
        timeText = (TextView) itemView.findViewById(R.id.tvTime);
        statusText = (TextView) itemView.findViewById(R.id.tvStatus);
        trackNameText = (TextView) itemView.findViewById(R.id.tvTrackName);
        trackDescriptionText = (TextView) itemView.findViewById(R.id.tvTarckDescription);
        avatarView = (CircleAvatarImageView) itemView.findViewById(R.id.ivIcon);
        syncFailedIcon = (ImageView) itemView.findViewById(R.id.ivSyncFailed);
        trackTypeIcon = (ImageView) itemView.findViewById(R.id.ivTrackTypeIcon);
        syncingView = itemView.findViewById(R.id.pbSyncing);
        downloadView = itemView.findViewById(R.id.llDownload);
        syncingNumText = (TextView) itemView.findViewById(R.id.pbSyncing_num);
        downloadView.setOnClickListener(this);
        syncFailedIcon.setOnClickListener(this);
        itemView.setTag(R.id.view_tag_command, downloadView);
    }

    @Override
    public void bind(final ChatMessage message) {
        chatMessage = message;
        // A failed cast is only logged and bind carries on. fileInfo is then null.
        fileInfo = null;
        // The field is reset before the cast so a failed cast cannot leave the previous row's
        // FileInfo behind.
        try {
            fileInfo = (FileInfo) message.getBodyObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //根据是否显示时间显示/隐藏时间条目
        if (message.isTimeSpilt) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(message.getChatTime());
        } else {
            timeText.setVisibility(View.GONE);
        }

        String senderName = getSenderNickName(message);
        //收到的消息且chatType不为0时显示发送者
        if (message.isSendMessage() || message.chatType == 0) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(statusText, "" + senderName);
        }

        TrackShowInfo trackShowInfo = null;
        // The code checks the result for null, and a null result falls through to the status-label
        // branch.
        trackShowInfo = JsonUtil.readClass(message.extraInfo, TrackShowInfo.class);
        if (trackShowInfo != null) {
            trackDescriptionText.setVisibility(View.VISIBLE);
            // trackShowInfo is assigned twice, so it is not effectively final. This final copy is
            // what the anonymous Callable can capture.
            final TrackShowInfo trackShowInfo1 = trackShowInfo;
            BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    // 根据轨迹类型加载图片
                    Bitmap bitmap = BitmapDecodeUtil.decodeBitmapFromResource(activity, trackShowInfo1.trackType.getTrackTypeRoundBitmapResource(), 14400);
                    return bitmap;
                }
            }, new Continuation<Bitmap, Object>() {
                @Override
                public Object then(Task<Bitmap> task) throws Exception {
                    // The row may be rebound to another message before decoding finishes.
                    // Comparing chatMessage with the captured message by reference keeps a late
                    // bitmap off a reused row.
                    if (chatMessage == message) {
                        trackTypeIcon.setImageBitmap(task.getResult());
                    }
                    return null;
                }
            });
            // Name and description are set right away, while the type icon arrives later from the
            // background task.
            trackNameText.setText(trackShowInfo.trackName);
            trackDescriptionText.setText(trackShowInfo.trackDescription);
        } else {
            trackDescriptionText.setVisibility(View.GONE);
            // The default icon is decoded on the calling thread, unlike the type icon above.
            trackTypeIcon.setImageBitmap(BitmapDecodeUtil.decodeBitmapFromResource(activity, R.mipmap.ic_default_track, 14400));
            // 13 shows click_down_track with {a} replaced by the file size, 11 shows track_down
            // and 12 shows track_down_fail. Any other value clears trackNameText.
            if (message.fileStatus == 13) {
                // When fileInfo is null, {a} is replaced with an empty string, so the label shows
                // no size.
                trackNameText.setText(hostActivity.getString(R.string.click_down_track).replace("{a}", fileInfo != null ? FileUtil.getSizeStr(fileInfo.fileSize) : ""));
            } else if (message.fileStatus == 11) {
                trackNameText.setText(hostActivity.getString(R.string.track_down));
            } else if (message.fileStatus == 12) {
                trackNameText.setText(hostActivity.getString(R.string.track_down_fail));
            } else {
                trackNameText.setText("");
            }
        }

        // Example: fileStatus 12 with the sender idle shows the failed icon. The same message
        // while UnsentMessageSender is running hides it. Both branches hide the percent text, and
        // only the next block can show it.
        if (!UnsentMessageSender.getInstance().isMessageRunning(message.id) &&
                (message.msgStatus == 2
                        || message.fileStatus == 2
                        || message.fileStatus == 12)) {
            syncFailedIcon.setVisibility(View.VISIBLE);
            syncingNumText.setVisibility(View.GONE);
        } else {
            syncingNumText.setVisibility(View.GONE);
            syncFailedIcon.setVisibility(View.GONE);
        }

        // This block runs after the previous one, so its choice of visibility for syncingNumText
        // wins. fileStatus 1 or 11, msgStatus 0, or a running send shows the spinner and the
        // progress; for example, progress 45 shows "45 %".
        if (UnsentMessageSender.getInstance().isMessageRunning(message.id) ||
                ((message.msgStatus == 0)
                        || (message.fileStatus == 1)
                        || (message.fileStatus == 11))) {
            syncingView.setVisibility(View.VISIBLE);
            syncingNumText.setTag(message.id);
            syncingNumText.setVisibility(View.VISIBLE);
            syncingNumText.setText(UnsentMessageSender.getInstance().getProgress(message.id) + " %");
        } else {
            syncingNumText.setVisibility(View.GONE);
            syncingView.setVisibility(View.GONE);
        }

        loadAvatar(message.fromUserPicId, avatarView);

        // Listeners are reattached on every bind so each closure holds the message now bound to
        // this row.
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
                if (message != null && !message.isSendMessage()) {
                    postAtUserEvent(message);
                }
                // Consuming the long press keeps the avatar's click from firing afterwards.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Branches are tried in order, so a message with msgStatus 2 and fileStatus 12 resets
            // only msgStatus. Each branch changes memory and UI only after the database reports a
            // written row.
            case R.id.ivSyncFailed://重发
                if (chatMessage.msgStatus == 2) {//消息发送失败
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> clums = new HashMap<>(1);
                    clums.put("msgStatus", 0);
                    int num = ChatMessageDB.getInstance().update(chatMessage, clums);
                    if (num > 0) {
                        chatMessage.msgStatus = 0;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingView.setVisibility(View.VISIBLE);
                    }
                } else if (chatMessage.fileStatus == 12
                        || chatMessage.fileStatus == 13) {
                    HashMap<String, Object> clums = new HashMap<>(1);
                    clums.put("fileStatus", 11);
                    int num = ChatMessageDB.getInstance().update(chatMessage, clums);
                    if (num > 0) {
                        chatMessage.fileStatus = 11;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingView.setVisibility(View.VISIBLE);
                    }
                } else if (chatMessage.fileStatus == 2) {
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> clums = new HashMap<>(1);
                    clums.put("fileStatus", 1);
                    int num = ChatMessageDB.getInstance().update(chatMessage, clums);
                    if (num > 0) {
                        chatMessage.fileStatus = 1;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncingView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.llDownload://打开轨迹文件
                openTrackFile();
                break;
        }
    }
    
    /**
     * A local file takes priority and is opened at once. Without one, a positive fileId triggers a
     * download. With neither, the same status resets as onClick apply, but here fileStatus 12 or
     * 13 is checked before msgStatus 2.
     */
    private void openTrackFile(){
        // The path must be non-empty and must exist on disk. A stored path whose file was deleted
        // counts as no file.
        boolean fileExist = !TextUtils.isEmpty(chatMessage.filePath) && new File(chatMessage.filePath).exists();
        // A body that is not a FileInfo, or is null, gives id 0, which means nothing can be
        // downloaded.
        final long downloadFileId = (chatMessage.getBodyObject() != null) && (chatMessage.getBodyObject() instanceof FileInfo) ? ((FileInfo) chatMessage.getBodyObject()).fileId : 0;
        if (!fileExist && downloadFileId <= 0) {
            if (chatMessage.fileStatus == 12 || chatMessage.fileStatus == 13) {
                HashMap<String, Object> clums = new HashMap<>(1);
                clums.put("fileStatus", 11);
                int num = ChatMessageDB.getInstance().update(chatMessage, clums);
                if (num > 0) {
                    chatMessage.fileStatus = 11;
                    syncFailedIcon.setVisibility(View.GONE);
                    syncingView.setVisibility(View.VISIBLE);
                }
            } else if (chatMessage.msgStatus == 2) {//消息发送失败
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                HashMap<String, Object> clums = new HashMap<>(1);
                clums.put("msgStatus", 0);
                int num = ChatMessageDB.getInstance().update(chatMessage, clums);
                if (num > 0) {
                    chatMessage.msgStatus = 0;
                    syncFailedIcon.setVisibility(View.GONE);
                    syncingView.setVisibility(View.VISIBLE);
                }
            } else if (chatMessage.fileStatus == 2) {
                if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                    return;
                }
                HashMap<String, Object> clums = new HashMap<>(1);
                clums.put("fileStatus", 1);
                int num = ChatMessageDB.getInstance().update(chatMessage, clums);
                if (num > 0) {
                    chatMessage.fileStatus = 1;
                    syncFailedIcon.setVisibility(View.GONE);
                    syncingView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            final String trackFilePath;
            if (fileExist) {
                trackFilePath = chatMessage.filePath;
                Intent intent = new Intent();
                intent.setClass(hostActivity, TrackFilePreViewActivity.class);
                intent.putExtra("extra_kml_path", trackFilePath);
                IntentUtil.startActivity(hostActivity, intent);
            } else {
                // The loading indicator is shown before the background task starts, and the
                // continuation dismisses it whatever the result.
                BaseActivity.fromContext(activity).showLoading("正在下载轨迹文件");
                BoltsUtil.excuteInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // The download target is named after the file id. For example, id 42 gives
                        // "<chat message dir>/down_42.kml".
                        String trackFilePath = FilePaths.getChatMessageFileDir() + "/down_" + downloadFileId + ".kml";
                        // A false return from the synchronous download yields null, which the
                        // continuation treats as "open nothing".
                        if (OkHttpUtil.downloadFileByIdSync(null, downloadFileId, (byte) 0, new File(trackFilePath), null)) {
                            return trackFilePath;
                        }
                        return null;
                    }
                }, new Continuation<String, Object>() {
                    @Override
                    public Object then(Task<String> task) throws Exception {
                        BaseActivity.fromContext(activity).dismissLoading();
                        String trackFilePath = task.getResult();
                        // A null or empty path opens no preview and shows no message beyond the
                        // dismissed loading indicator.
                        if(!TextUtils.isEmpty(trackFilePath)) {
                            Intent intent = new Intent();
                            intent.setClass(hostActivity, TrackFilePreViewActivity.class);
                            intent.putExtra("extra_kml_path", trackFilePath);
                            IntentUtil.startActivity(hostActivity, intent);
                        }
                        return null;
                    }
                });
            }

        }
    }
}
