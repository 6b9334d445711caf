/*
 * Renders a system chat line and, when its body contains the friend-request or unblock phrase,
 * turns the trailing characters into a tappable span. A tap on the span either opens an
 * AddFriendDialog for the chat's user or calls FriendProxy.editCustomerMaskState with state 0 and
 * toasts the outcome. Any other body is shown as plain text. The constructor tags the item view
 * with its text view under view_tag_command.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.friends.AddFriendDialog;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import app.toast.ToastManager;
import app.util.NetworkUtils;

/**
 * 好友申请、取消屏蔽消息viewholder
 */
public class FriendRequestMessageViewHolder extends BaseChatItemView {
    /**
     * Single text view that shows the whole message body; bind writes to it on every call.
     */
    private TextView timeText;

    public FriendRequestMessageViewHolder(Activity activity, View itemView, long clickId) {
        super(activity, clickId);
        timeText = (TextView) itemView.findViewById(R.id.tvMsg);
        itemView.setTag(R.id.view_tag_command, timeText);
    }

    @Override
    public void bind(final ChatMessage message) {
        // An empty body clears the text an earlier bind set.
        if (!TextUtils.isEmpty(message.bodyJsonString)) {
            SpannableString spanStr = new SpannableString(message.bodyJsonString);
            if (message.bodyJsonString.contains("发送好友请求")) {//发送好友请求 最后7个字可点击
                // The span covers the last 7 characters. For a 20-character body it spans [13,
                // 20), and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing if text is inserted at
                // either end.
                spanStr.setSpan(new FriendActionSpan(message.chatUid, 0), spanStr.length() - 7, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeText.setAutoLinkMask(Linkify.ALL);
                // LinkMovementMethod is passed so that taps on the text can reach the span's
                // onClick.
                TextViewUtil.setMovementMethod(timeText, LinkMovementMethod.getInstance());
                timeText.setText(spanStr);
            } else if (message.bodyJsonString.contains("取消屏蔽")) {//取消屏蔽 最后5个字可点击
                // Same as the friend-request branch, but only the last 5 characters are clickable
                // and the span carries action 1.
                spanStr.setSpan(new FriendActionSpan(message.chatUid, 1), spanStr.length() - 5, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeText.setAutoLinkMask(Linkify.ALL);
                TextViewUtil.setMovementMethod(timeText, LinkMovementMethod.getInstance());
                timeText.setText(spanStr);
            } else {
                timeText.setText("" + message.bodyJsonString);
            }
        } else {
            timeText.setText("");
        }
    }

    /**
     * Non-static inner class, so onClick can use the outer holder's activity when it opens the
     * dialog.
     */
    class FriendActionSpan extends ClickableSpan {

        private long userId;
        private int actionType;// 0-发送好友请求 1-取消屏蔽

        public FriendActionSpan(long userId, int actionType) {
            this.userId = userId;
            this.actionType = actionType;
        }

        @Override
        public void onClick(View widget) {
            // A chat uid of 0 gives no one to act on, so the tap is ignored.
            if (userId == 0) {
                return;
            }
            // Stops before any request when NetworkUtils reports no usable network, and tells the
            // user with a toast.
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText("无法连接到网络，请重试！", false);
                return;
            }
            if (actionType == 0) {
                AddFriendDialog addFriendDialog = new AddFriendDialog(activity, userId, new AddFriendDialog.RequestErrorListener() {
                    @Override
                    public void onRequestFailed(int errorCode, String errorDes) {

                    }
                });
                addFriendDialog.show();
            } else {
                // State 0 is sent for the chat's user, and the callback runs on the UI thread, so
                // it can show toasts directly.
                FriendProxy.editCustomerMaskState(null, userId, 0, new HttpCallback<Long>() {
                    @Override
                    public void onAfterUIThread(@Nullable Long result, int errorCode, @Nullable String errorDes, @Nullable Exception excep) {
                        if (errorCode == 0) {
                            ToastManager.showText("成功取消屏蔽", false);
                        } else {
                            // errorCode 0 counts as success. Otherwise the server's description is
                            // shown, and a null errorDes becomes the text "null" through the
                            // concatenation.
                            ToastManager.showText("" + errorDes, true);
                        }
                    }
                });
            }
        }
    }
}
