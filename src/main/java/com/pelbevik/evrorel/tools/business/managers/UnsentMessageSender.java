/*
 * Pushes chat messages that are still unsent, or received but not yet fetched, to their end state
 * on a fixed pool of three worker threads. syncUnsentMessages works out how many workers are free
 * and queries ChatMessageDB for that many pending messages, leaving out ids already in work. It
 * then submits a MessageSendTask for each. A task uploads or downloads a file, syncs a captain
 * command, or sends the message through MessageSender while blocking for the server's answer. It
 * then drops the id from runningIds and progressMap, writes msgStatus and calls syncUnsentMessages
 * again, so the queue drains as a chain. runningIds and progressMap are shared by pool threads and
 * callers and guarded by this instance's monitor.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.text.TextUtils;

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.M2Res;
import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.entity.output.ShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.domain.events.EventChatMessageProgress;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.chat.TrackShowInfo;
import com.pelbevik.evrorel.tools.io.db.access.CaptainCommandDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.MessageSender;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.kml.KmlUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnsentMessageSender {

    private static volatile UnsentMessageSender instance;
    /**
     * Sets both the pool size and the most messages fetched per sync; runningIds.size() is
     * measured against it to find free slots.
     */
    private final int maxConcurrent = 3;
    private ExecutorService executor = Executors.newFixedThreadPool(maxConcurrent);
    /**
     * Last reported percentage per message id; finished tasks remove their entry, so getProgress
     * then reports 0.
     */
    private HashMap<Integer, Integer> progressMap = new HashMap<>(maxConcurrent);
    // 正在执行的任务message id
    private HashSet<Integer> runningIds = new HashSet<>(maxConcurrent);

    private UnsentMessageSender() {
    }

    public static UnsentMessageSender getInstance() {
        synchronized (UnsentMessageSender.class) {
            if (instance == null) {
                instance = new UnsentMessageSender();
            }
        }
        return instance;
    }

    /**
     * 同步未发送的消息
     */
    public void syncUnsentMessages() {
        // Example: with one message running, slots is 2, so at most two more messages are queried;
        // with three running nothing is scheduled.
        final long slots = maxConcurrent - runningIds.size();
        if (AuthManager.getInstance().isLoggedIn() && slots >= 1) {
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    HashSet<Integer> ids;
                    synchronized (UnsentMessageSender.this) {
                        // Copies the running ids under the lock so the database query does not
                        // iterate the set while worker threads change it.
                        ids = new HashSet<>(runningIds);
                    }
                    List<ChatMessage> messages = ChatMessageDB.getInstance().queryUnSendOrUnReceive(ids, slots);
                    LogUtil.e("同步消息" + messages.size());
                    submitMessages(messages);
                }
            });
        }
    }

    private synchronized void submitMessages(List<ChatMessage> messages) {
        if (!messages.isEmpty()) {
            for (ChatMessage message : messages) {
                // Re-checked under the lock because a message may have been queued by another sync
                // since the snapshot was taken.
                if (!runningIds.contains(message.id)) {
                    // recordProgress also adds the id to runningIds, so marking it before execute
                    // keeps any later sync from queuing the same message twice.
                    recordProgress(message, 0);
                    executor.execute(new MessageSendTask(message));
                }
            }
        }
    }

    /**
     * Handles one message on a pool thread; its outcome is written back to ChatMessageDB in
     * finally, even when a step throws.
     */
    private class MessageSendTask implements Runnable {
        private final ChatMessage message;

        public MessageSendTask(ChatMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            boolean succeed = false;
            try {
                // Type 4 is a file message whose body is a FileInfo, and type 6 carries a
                // TeamLeaderCommand; every other type goes straight to sendMessageByType.
                if (message.msgType == 4) {
                    FileInfo fileInfo = (FileInfo) message.getBodyObject();
                    LogUtil.e("同步消息" + fileInfo.toString() + "同步消息" + fileInfo.toString());
                    if (message.isSendMessage()) {
                        // 发送的文件消息，先判断是否上传成功
                        if (message.fileStatus != 1 && fileInfo.fileId >= 1) {
                            // A fileId of 1 or more with fileStatus not 1 means an earlier upload
                            // already succeeded (uploadFileMessage sets fileStatus 0 and stores
                            // the id), so only the message is sent again.
                            succeed = sendMessageByType();
                        } else {
                            succeed = uploadFileMessage();
                        }
                    } else {
                        // 收到的文件消息，先判断是否已下载到本地
                        if (fileInfo.fileType != 5 && fileInfo.fileSize > 0) {
                            // A received file with content is downloaded when fileStatus is 11 or
                            // the local file is gone; when neither holds, nothing runs and succeed
                            // stays false.
                            if (message.fileStatus == 11
                                    || !new File(message.filePath).exists()) {
                                succeed = downloadFileMessage();
                            }
                        } else {
                            // A fileType of 5 or a size of 0 or less has nothing to download, so
                            // the message is done without a transfer.
                            message.fileStatus = 0;
                            succeed = true;
                        }
                    }
                } else if (message.msgType == 6) {
                    // 队长指令消息
                    if (message.isSendMessage()) {
                        succeed = sendMessageByType();
                    } else if (message.fileStatus == 11) {
                        // A received command is processed only while fileStatus is 11; otherwise
                        // succeed stays false.
                        succeed = syncCaptainCommand();
                    }
                } else {
                    succeed = sendMessageByType();
                }
            } finally {
                // The id leaves the shared sets before the status write and the next sync, so that
                // sync counts this slot as free and late progress callbacks record nothing.
                synchronized (UnsentMessageSender.this) {
                    progressMap.remove(message.id);
                    runningIds.remove(message.id);
                }

                // 1 marks success and 2 failure, whatever branch ran. The following
                // syncUnsentMessages picks up more pending messages, and the chain stops when the
                // query finds none or the user is logged out.
                message.msgStatus = succeed ? 1 : 2;
                ChatMessageDB.getInstance().update(message, true);
                // 同步下一个消息
                syncUnsentMessages();
            }
        }


        /**
         * Downloads synchronously into filePath by fileId; fileStatus becomes 0 on success and 12
         * on failure, including a missing body or empty path, and is saved before returning.
         */
        private boolean downloadFileMessage() {
            Object bodyObject = message.getBodyObject();
            if (bodyObject != null && !TextUtils.isEmpty(message.filePath)) {
                FileInfo fileInfo = (FileInfo) bodyObject;
                boolean ok = OkHttpUtil.downloadFileByIdSync(null, fileInfo.fileId, (byte) 91,
                        new File(message.filePath), new ProgressCallback() {
                    @Override
                    public void progress(long current, long all, int progress, long lastTime) {
                        synchronized (UnsentMessageSender.this) {
                            // The check matters because recordProgress also adds to runningIds: a
                            // late callback without it would put a finished id back and keep later
                            // syncs from picking the message up.
                            if (runningIds.contains(message.id)) {
                                recordProgress(message, progress);
                                EventUtil.post(new EventChatMessageProgress(message.id, progress));
                            }
                        }
                    }
                });
                if (ok) {
                    message.fileStatus = 0;
                    // 如果是轨迹文件类型，就添加上轨迹信息
                    if (fileInfo.fileType == 3) {
                        // For fileType 3 the downloaded file is parsed as a track so the message
                        // gets display info.
                        attachTrackInfo(message);
                    }
                } else {
                    message.fileStatus = 12;
                }
                ChatMessageDB.getInstance().update(message, true);
                return ok;
            } else {
                // 消息错误
                message.fileStatus = 12;
                ChatMessageDB.getInstance().update(message, true);
                return false;
            }
        }

        private boolean syncCaptainCommand() {
            TeamLeaderCommand teamLeaderCommand = (TeamLeaderCommand) message.getBodyObject();
            // Only the first entry of data is used; an empty array throws here, and the finally
            // block in run then records failure.
            TeamLeaderCommandData commandData = teamLeaderCommand.data[0];
            CaptainCommand captainCommand = new CaptainCommand(commandData.id, commandData.id,
                    message.chatUid, commandData.type, commandData.endTime, commandData.name, "");
            try {
                // A database failure is only printed; the track download below still runs and
                // alone decides the result.
                CaptainCommandDB.getInstace().createOrUpdateCaptainCommand(captainCommand);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Fetches the command's track into the cache; success sets fileStatus 0 and posts
            // EventCaptaionCommandChanged for the chat, failure sets 12.
            TrackDownResult downResult = OkHttpUtil.downTrackToCachePathSync(null, commandData.id);
            if (downResult.isSuccess()) {
                message.fileStatus = 0;
                EventUtil.post(new EventCaptaionCommandChanged(message.chatUid, true));
            } else {
                message.fileStatus = 12;
            }
            ChatMessageDB.getInstance().update(message, true);
            return downResult.isSuccess();
        }

        private boolean uploadFileMessage() {
            // Needs a non-empty path to an existing file and a parsed body; otherwise fileStatus
            // becomes 2 and false is returned without uploading.
            if (!TextUtils.isEmpty(message.filePath)
                    && new File(message.filePath).exists()
                    && message.getBodyObject() != null) {
                FileInfo fileInfo = (FileInfo) message.getBodyObject();
                long fileId = OkHttpUtil.uploadFileToEvrorelSync(null, new File(message.filePath), fileInfo.fileType,
                        new ProgressCallback() {
                    @Override
                    public void progress(long current, long all, int progress, long lastTime) {
                        synchronized (UnsentMessageSender.this) {
                            if (runningIds.contains(message.id)) {
                                recordProgress(message, progress);
                                EventUtil.post(new EventChatMessageProgress(message.id, progress));
                            }
                        }
                    }
                });
                // A positive id means the upload worked. The id goes into the FileInfo, the body
                // JSON is rebuilt so the sent message carries it, and the record is saved before
                // sending. If the send then fails, the next run sees fileStatus 0 with fileId 1 or
                // more and only resends.
                if (fileId > 0) {
                    fileInfo.fileId = fileId;
                    message.bodyJsonString = JsonUtil.getJsonString(fileInfo);
                    message.fileStatus = 0;
                    ChatMessageDB.getInstance().update(message, true);
                    return sendMessageByType();
                } else {
                    // Zero or a negative id counts as an upload failure and sets fileStatus 2.
                    message.fileStatus = 2;
                    ChatMessageDB.getInstance().update(message, true);
                    return false;
                }
            } else {
                // 消息错误
                message.fileStatus = 2;
                ChatMessageDB.getInstance().update(message, true);
                return false;
            }
        }

        /**
         * 根据消息类型，同步MessageSender，等待结果。
         *
         * @return 是否发送消息成功
         */
        private boolean sendMessageByType() {
            // MessageSender answers through a callback, so lock stays true until that callback's
            // work ends while this thread waits on its monitor; success carries the result back
            // across threads.
            final AtomicBoolean lock = new AtomicBoolean(true);
            final AtomicBoolean success = new AtomicBoolean(false);
            OnResultTListener listener = new OnResultTListener<M2Res>() {
                @Override
                public void onResponse(short cmd, int result, final String content, final M2Res data) {
                    // Result handling runs on a BoltsUtil background thread, and lock is released
                    // in finally so the waiting sender wakes even when the handling throws.
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only result 0 counts as sent; every other code makes this method
                                // return false and the task records msgStatus 2.
                                success.set(result == 0);
                                if (result == 0) {
                                    // 记录用户分享成绩
                                    UserLevelScore.saveUserLevelScore(2005, 0);
                                } else {
                                    // For 722 the server's content text is inserted into the chat
                                    // as a local tip message with readStatus 0, and no toast is
                                    // shown.
                                    if (result == 722) {
                                        Chat chat = ChatDB.getInstance().query(0, message.chatUid);
                                        if (chat != null) {
                                            ChatMessage textMsg = ChatMessage.createLocalTextTipMessage(
                                                    content, chat.chatUid, 0);
                                            if (textMsg != null) {
                                                textMsg.readStatus = 0;
                                                ChatMessageDB.getInstance().create(textMsg, chat.chatName,
                                                        chat.chatPicId);
                                            }
                                        }
                                    } else if (result == 720 && message.chatType == 0) {
                                        // 非好友
                                        Chat chat = ChatDB.getInstance().query(0, message.chatUid);
                                        // For 720 in chatType 0, only when the chat row exists, a
                                        // not-friends tip is added and this message is deleted
                                        // from the database.
                                        if (chat != null) {
                                            ChatMessage textMsg = ChatMessage.createLocalTextTipMessage(
                                                    "您和" + chat.chatName + "还不是好友，请先发送好友请求，"
                                                            + "通过验证后，才能聊天。\t发送好友请求", chat.chatUid,
                                                    0);
                                            if (textMsg != null) {
                                                textMsg.readStatus = 0;
                                                ChatMessageDB.getInstance().create(textMsg, chat.chatName,
                                                        chat.chatPicId);
                                            }
                                            // 该消息不应该保存到本地
                                            ChatMessageDB.getInstance().deleteById(message.id, false, true);
                                        }
                                    } else if (result == 60003) {
                                        // 60003 and 60004 show fixed toasts saying the team was
                                        // dissolved or the user was removed from it.
                                        ToastManager.showText("该队伍已被解散，无法发送消息", false);
                                    } else if (result == 60004) {
                                        ToastManager.showText("你被队长移出了该队伍，无法发送消息", false);
                                    }
                                    // Server text is also toasted for any failure except 722 while
                                    // the message is under a minute old. Example: utcTime 30 000
                                    // ms before now with non-empty content shows it, 90 000 ms
                                    // before does not; utcTime must be in milliseconds.
                                    if (result != 722 && (System.currentTimeMillis()
                                            - message.utcTime) < 60 * 1000
                                            && !TextUtils.isEmpty(content)) {
                                        ToastManager.showText(content, true);
                                    }
                                }
                            } finally {
                                synchronized (lock) {
                                    // Clears the flag before notifyAll so a woken waiter leaves
                                    // its loop; if this runs before the sender starts waiting, the
                                    // loop sees false and never waits.
                                    lock.set(false);
                                    lock.notifyAll();
                                }
                            }
                        }
                    });
                }
            };
            int msgType = message.msgType;
            // Each known type sends its body through the matching MessageSender call, cast to the
            // class that type carries, then blocks in the same wait loop.
            if (msgType == 0) {
                MessageSender.sendText(message.toUid, (byte)message.chatType, message.bodyJsonString,
                        message.utcTime, listener);
                // Loops instead of waiting once so a spurious wakeup cannot end the wait early; an
                // interrupt is logged and ends the wait, returning whatever success holds then.
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 1) {
                MessageSender.sendPos(message.toUid, (byte)message.chatType,
                        (PosInfo) message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 2) {
                MessageSender.sendInterestPoint(message.toUid, (byte)message.chatType,
                        (InterestPoint) message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 3) {
                MessageSender.sendShareInfo(message.toUid, (byte)message.chatType,
                        (ShareInfo) message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 4) {
                MessageSender.sendFile(message.toUid, (byte)message.chatType,
                        (FileInfo) message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 5) {
                MessageSender.sendOuting(message.toUid, (byte)message.chatType,
                        (OutingShareInfo) message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 6) {
                MessageSender.sendCaptainCommand(message.toUid, (byte)message.chatType,
                        (TeamLeaderCommand) message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 8) {
                MessageSender.sendShareTrack(message.toUid, (byte)message.chatType,
                        (TrackShareInfo) message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else if (msgType == 7) {
                MessageSender.sendShareDynamic(message.toUid, (byte)message.chatType,
                        (DynamicShareInfo)message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            }  else if (msgType == 13) {
                MessageSender.sendShareUrl(message.toUid, (byte)message.chatType,
                        (ShareUrlInfo)message.getBodyObject(), message.utcTime, listener);
                synchronized (lock) {
                    try {
                        while (lock.get()) {
                            lock.wait();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            } else {
                // 该消息不应该保存到本地
                ChatMessageDB.getInstance().deleteById(message.id, false, true);
            }
            // For an unknown msgType the message is deleted without sending and success is still
            // false here.
            return success.get();
        }

        /**
         * 给轨迹分享消息，添加轨迹描述信息
         */
        private void attachTrackInfo(ChatMessage message) {
            File file = new File(message.filePath);
            KmlTrackInfo kmlTrackInfo = null;
            // Only a file whose name contains .kml, in any letter case, is parsed; other track
            // files leave extraInfo unchanged.
            if (file.getName().toLowerCase().contains(".kml")) {
                kmlTrackInfo = KmlUtil.parseKml(file.getAbsolutePath());
            }
            // Interest-point files and files without a track are skipped; otherwise extraInfo gets
            // a JSON TrackShowInfo with type, name and share text, and is saved.
            if (kmlTrackInfo != null && !kmlTrackInfo.isInterestPoints
                    && kmlTrackInfo.track != null) {
                Track track = kmlTrackInfo.track;
                String extraInfo = JsonUtil.getJsonString(
                        new TrackShowInfo(track.trackType,
                                track.name,
                                track.getShareMsg(false)));
                message.extraInfo = extraInfo;
                ChatMessageDB.getInstance().update(message, true);
            }
        }

    }

    /**
     * True from submission until the task's finally block, so also during an upload or download.
     */
    public synchronized boolean isMessageRunning(int messageId) {
        return runningIds.contains(messageId);
    }

    /**
     * The only place an id joins runningIds; the synchronized modifier gives callers the instance
     * monitor that guards both collections.
     */
    private synchronized void recordProgress(ChatMessage message, int progress) {
        progressMap.put(message.id, progress);
        runningIds.add(message.id);
    }

    /**
     * 取得消息发送进度
     */
    public synchronized int getProgress(int messageId) {
        // Unknown or finished ids give 0, the same as a message just queued.
        Integer progress = progressMap.get(messageId);
        return progress == null ? 0 : progress;
    }

}
