/*
 * Displays one stored notice message: an outing closure, a leader-review rejection, an admin
 * message or a hidden-outing notice. start() passes a message id and a type. onCreate reads the
 * type and sets a title from it. On the first resume, loadNotice fetches the NoticeMessage from
 * NoticeMessageDB through a background task, and the continuation passes it to showNotice.
 * showNotice may replace the title based on the message's own msgType. msgType also picks the
 * reason label and the action of the feedback link, while the intent type decides whether the
 * outing-details link is shown.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FeedbackUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.concurrent.Callable;

/**
 * @Description: 活动关闭通知和领队申请审核被拒通知界面
 */
public class OutingCloseNoticeActivity extends TemplateActivity {
    /**
     * start() writes both keys, and onCreate and loadNotice read them back with a default of 0.
     */
    public static final String EXTRA_ID_KEY = "EXTRA_MESSAGE_ID";
    public static final String EXTRA_TYPE_KEY = "EXTRA_MESSAGE_TYPE";
    /**
     * 活动被关闭通知
     */
    public static final int TYPE_CLOSE = 1;
    /**
     * 领队身份申请审核未通过
     */
    public static final int TYPE_REVIEW = 2;
    /**
     * 来自活动管理员的通知
     */
    public static final int TYPE_ADMIN_MESSAGE = 3;
    /**
     * 活动被设置为不公开通知
     */
    public static final int TYPE_HIDDEN = 4;

    /**
     * 消息内容
     */
    private TextView contentView;
    /**
     * 理由
     */
    private TextView reasonView;
    /**
     * 查看活动详情
     */
    private TextView detailsView;
    /**
     * 意见反馈/联系客服
     */
    private TextView feedbackView;
    /**
     * 消息数据
     */
    private NoticeMessage notice;
    /**
     * 查看活动详情
     */
    private LinearLayout detailsContainer;

    /**
     * Holds the intent type: one of the TYPE_ constants, or 0 when the extra is absent. It drives
     * the initial title, the hidden-reason label and the details link.
     */
    private int messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outing_close_notice);
        messageType = getIntentInteger(EXTRA_TYPE_KEY, 0);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database load runs only when isFirstResume() is true, not on every resume.
        if (isFirstResume()){
            loadNotice();
        }
    }

    private void initViews() {
        // Any type other than TYPE_CLOSE or TYPE_ADMIN_MESSAGE gets the leader-certification
        // title, including TYPE_REVIEW, TYPE_HIDDEN and 0. showNotice can still override it.
        titleBar.setTitle(messageType == TYPE_CLOSE ? "活动关闭通知" : messageType == TYPE_ADMIN_MESSAGE ? "来自活动管理员的消息" : "领队认证通知");
        titleBar.addBackButton(this);
        detailsContainer = findViewById(R.id.llSeeDetails);
        contentView = findViewById(R.id.tvContent);
        reasonView = findViewById(R.id.tvReason);
        detailsView = findViewById(R.id.tvSeeOutingDetails);
        feedbackView = findViewById(R.id.tvFeedback);
    }

    public static void start(Context context, int messageId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, OutingCloseNoticeActivity.class);
        intent.putExtra(EXTRA_ID_KEY, messageId);
        intent.putExtra(EXTRA_TYPE_KEY, type);
        IntentUtil.startActivity(context, intent);
    }

    private void loadNotice() {
        // A missing id becomes 0 and is passed to the database lookup as is.
        int messageId = getIntentInteger(EXTRA_ID_KEY, 0);
        // The result is handed over through the notice field, not the task value, because the
        // callable always returns null.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    // Runs off the main thread. A database exception is printed and rethrown, so
                    // the task fails and the continuation does not show the notice.
                    notice = NoticeMessageDB.getInstace().getMessage(messageId);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // When isFaulted() is true the error is printed and nothing is shown.
                if (task.isFaulted()) {
                    task.getError().printStackTrace();
                } else {
                    showNotice(notice);
                }
                return null;
            }
        });

    }

    /**
     * 是否为审核被拒类型的消息
     *
     * @return 是否为审核被拒类型的消息
     */
    private boolean isRejectionType() {
        // Dereferences the notice field, so it is called only from showNotice and its click
        // listener, both after a successful load.
        int type = notice.msgType;
        return type == 8003
                || type == 8001
                || type == 5216
                || type == 5221
                || type == 5222
                || type == 5226
                || type == 5227;
    }

    private void showNotice(NoticeMessage notice) {
        int type = notice.msgType;
        // Only these msgType codes change the title; other codes keep the title from initViews.
        // 5023 is not a rejection type, so it still gets a close or hidden reason label.
        if (type == 5216
                || type == 5222) {
            titleBar.setTitle("俱乐部认证通知");
        } else if (type == 5226){
            titleBar.setTitle("活动审核通知");
        }else if (type == 5227){
            titleBar.setTitle("报名审核通知");
        }else if (type == 5023){
            titleBar.setTitle("约伴活动审核通知");
        }
        contentView.setText(notice.content + "");
        // The reason is the extend-info value under "text". If it is empty or missing, the reason
        // line is hidden.
        String reason = notice.getExtendInfo("text");
        if (TextUtils.isEmpty(reason)) {
            reasonView.setVisibility(View.GONE);
        } else {
            reasonView.setVisibility(View.VISIBLE);
            // Rejection codes take priority over the intent type. For example, msgType 8001 with
            // TYPE_HIDDEN shows the rejection label. Otherwise TYPE_HIDDEN gets the non-public
            // label, and every other case gets the closure label.
            if (isRejectionType()) {
                reasonView.setText("拒绝理由：" + reason);
            } else if (messageType == TYPE_HIDDEN) {
                reasonView.setText("不公开理由：" + reason);
            } else {
                reasonView.setText("关闭理由：" + reason);
            }
        }

        // The details link is shown for closed, admin and hidden notices only; TYPE_REVIEW and 0
        // hide it. Clicking it opens the outing by notice.dataId with a byte argument of 0.
        if (messageType == TYPE_CLOSE || messageType == TYPE_ADMIN_MESSAGE || messageType == TYPE_HIDDEN) {
            detailsContainer.setVisibility(View.VISIBLE);
            detailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OutingDetailActivity.startFromView(v, notice.dataId, (byte) 0);
                }
            });
        } else {
            detailsContainer.setVisibility(View.GONE);
        }
        // Rejection notices label the link "contact customer service" and dial the fixed number on
        // click; all other notices open the feedback screen.
        if (isRejectionType()) {
            feedbackView.setText("联系客服");
        } else {
            feedbackView.setText("意见反馈");
        }
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRejectionType()) {
                    IntentUtil.makePhoneCall(OutingCloseNoticeActivity.this, "12345678900");
                } else {
                    FeedbackUtil.openFeedbackActivity();
                }
            }
        });

    }
}
