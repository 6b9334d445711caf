/*
 * Keeps the count of unread feedback replies in SpUtils and posts EventFeedbackUnreadCountChanged
 * whenever the stored value changes. sync refreshes it from the server; opening the feedback list
 * resets it to zero.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.Nullable;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventFeedbackUnreadCountChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.feedback.FeedbackListActivity;

/**
 * 意见反馈：未读回复数与反馈页入口
 */
public class FeedbackUtil {
    private static final String KEY_FEEDBACK_UNREAD_COUNT = "feedback_unread_count";

    /** 从服务器同步未读的反馈回复数，变化时发出通知 */
    public static void sync() {
        UserAPI.getFeedbackUnreadCount(null, new HttpCallback<Integer>() {
            @Override
            public void onAfterUIThread(@Nullable Integer count, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // On an error code or a null count the stored value is kept as it was.
                if (errorCode == 0 && count != null) {
                    setUnreadCount(count);
                }
            }
        });
    }

    public static int getUnreadCount() {
        return SpUtils.getInt(KEY_FEEDBACK_UNREAD_COUNT, 0);
    }

    /** 打开反馈列表，回复即视为已读 */
    public static void openFeedbackActivity() {
        // Reset first; the change event is posted only if the count was not already zero.
        setUnreadCount(0);
        BaseActivity.launchActivity(ContextHolder.getContext(), FeedbackListActivity.class);
    }

    private static void setUnreadCount(int count) {
        // Writing and posting only on a real change means repeated syncs returning the same count
        // fire no event.
        if (count != getUnreadCount()) {
            SpUtils.setInt(KEY_FEEDBACK_UNREAD_COUNT, count);
            EventUtil.post(new EventFeedbackUnreadCountChanged());
        }
    }
}
