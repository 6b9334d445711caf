/*
 * Process-wide singleton holding the feedback conversation and two bookkeeping lists. addUserReply
 * puts a reply both in the conversation and in pendingReplies; sync submits each pending reply,
 * using sendingReplies to skip those whose request is still in flight, and drops it from pending
 * only on resultCode 0. syncReplies rebuilds the conversation from the server history and appends
 * the still-pending replies at the end. Both paths post EventSendFeedbacks with the replies they
 * handled.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.output.FeedbackData;
import com.pelbevik.android.entity.output.FeedbackDataNew;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.business.models.events.EventSendFeedbacks;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 意见反馈会话：用户的反馈与客服回复。用户反馈先加入会话，再由 sync 提交到服务器；
 * syncReplies 从服务器取回反馈历史。每次会话变化都发出 EventSendFeedbacks。
 */
public class FeedbackManager {

    private static final FeedbackManager instance = new FeedbackManager();

    /** 消息类型：建议 */
    private static final int MSG_TYPE_SUGGESTION = 2;

    public static FeedbackManager getInstance() {
        return instance;
    }

    /**
     * 反馈会话，按时间先后排列
     */
    public static class Conversation {
        private final List<Reply> replyList = new ArrayList<>();

        public List<Reply> getReplyList() {
            // Returns the live list, so a caller's edits change the conversation itself.
            return replyList;
        }
    }

    private final Conversation conversation = new Conversation();

    /** 已加入会话、尚未提交成功的用户反馈 */
    private final List<Reply> pendingReplies = new ArrayList<>();

    /** 正在提交、尚未返回结果的用户反馈 */
    private final List<Reply> sendingReplies = new ArrayList<>();

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * 把一条用户反馈加入会话，等待 sync 提交
     */
    public void addUserReply(String content) {
        Reply reply = new Reply(content, new Date());
        conversation.getReplyList().add(reply);
        // The same Reply instance is shared by both lists, so removing it from pending later
        // leaves the conversation entry in place.
        pendingReplies.add(reply);
    }

    /**
     * 提交尚未提交的用户反馈；每条提交成功后发出 EventSendFeedbacks，失败的留到下次 sync
     */
    public void sync() {
        // Iterates over a copy because the callbacks below may remove entries from pendingReplies.
        for (final Reply reply : new ArrayList<>(pendingReplies)) {
            // A reply whose earlier request has not returned yet is skipped, so calling sync twice
            // in quick succession sends it once.
            if (sendingReplies.contains(reply)) {
                continue;
            }
            sendingReplies.add(reply);
            // Every reply is sent as a suggestion (message type 2); the remaining numeric fields
            // are sent as zero and the string field as empty.
            FeedbackDataNew feedback = new FeedbackDataNew(DeviceUtil.getImsi(), DeviceUtil.getImei(),
                    reply.getContent(), 0, "", 0, MSG_TYPE_SUGGESTION, 0L);
            UserAPI.feedbackNew(null, feedback, new HttpCallback<Long>() {
                @Override
                public void onAfterUIThread(@Nullable Long id, int resultCode, @Nullable String errorInfo, @Nullable Exception e) {
                    // Cleared from sendingReplies on any result, so a failed reply stays pending
                    // and is sent again by the next sync.
                    sendingReplies.remove(reply);
                    if (resultCode == 0) {
                        pendingReplies.remove(reply);
                        EventUtil.post(new EventSendFeedbacks(Collections.singletonList(reply)));
                    }
                }
            });
        }
    }

    /**
     * 从服务器取回反馈历史（reportType 为 1 的是客服回复），替换会话内容，尚未提交的反馈排在最后。
     * 取回后发出 EventSendFeedbacks；listener 可为 null。
     */
    public void syncReplies(@Nullable final HttpCallback<List<Reply>> listener) {
        // Only the first page of up to 100 entries is requested; entries beyond that are not
        // fetched.
        UserAPI.hisFeedback(null, new PageInfo((short) 1, (short) 100), new HttpCallback<List<FeedbackData>>() {
            @Override
            public void onAfterUIThread(@Nullable List<FeedbackData> datas, int resultCode, @Nullable String errorInfo, @Nullable Exception e) {
                if (resultCode == 0 && datas != null) {
                    List<Reply> replies = new ArrayList<>(datas.size());
                    for (FeedbackData data : datas) {
                        Date date = new Date(data.createTime);
                        // reportType 1 becomes a DevReply; any other value becomes a plain user
                        // Reply.
                        replies.add(data.reportType == 1 ? new DevReply(data.content, date) : new Reply(data.content, date));
                    }
                    // Sorted ascending by time so the oldest message comes first, e.g. replies
                    // dated 10:05 and 09:30 end up as 09:30, 10:05.
                    Collections.sort(replies, new Comparator<Reply>() {
                        @Override
                        public int compare(Reply r1, Reply r2) {
                            return r1.getDatetime().compareTo(r2.getDatetime());
                        }
                    });
                    conversation.getReplyList().clear();
                    conversation.getReplyList().addAll(replies);
                    // Pending replies are not in the server history yet, so they are re-added
                    // after it to keep them visible.
                    conversation.getReplyList().addAll(pendingReplies);
                    // The event carries only the server replies, not the pending ones.
                    EventUtil.post(new EventSendFeedbacks(replies));
                }
                // The listener is called on failure too, with the unchanged conversation and the
                // error details.
                if (listener != null) {
                    listener.onAfterUIThread(conversation.getReplyList(), resultCode, errorInfo, e);
                }
            }
        });
    }
}
