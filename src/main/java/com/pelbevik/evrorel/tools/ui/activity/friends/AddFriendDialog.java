/*
 * Runs the screen for writing a friend-request message and sending it. The constructor builds all
 * of it: it loads the layout, prefills the input with a greeting built from the signed-in user's
 * name, wires a text watcher that caps the message length and keeps a used/max counter current,
 * and puts a send action on the title bar. Sending shows a progress dialog, calls
 * FriendProxy.requestAddFriend, and handles the reply in a callback that may pass the result to
 * RequestErrorListener and close the dialog. Overriding dismiss nulls the shared progressDialog
 * field, which both the click handler and the callback check before using it.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import app.toast.ToastManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 说明: 添加好友对话框
 */
public class AddFriendDialog extends FullscreenBaseDialog {

    /**
     * 标题栏控件
     */
    public TitleBar titleBar;
    /**
     * 验证消息最大字数
     */
    private int maxLength = 90;
    /**
     * 输入框
     */
    private EditText editText;
    /**
     * 剩余字数
     */
    private TextView remainderText;
    /**
     * 显示操作过程
     */
    private ProgressDialog progressDialog;

    /**
     * Only afterTextChanged does any work, because only it receives an Editable that can be
     * changed in place.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = 0;
            if (s != null) {
                if (StringUtils.getChineseCharLength(s.toString()) > maxLength) {
                    // The cut index is the length of the prefix StringUtils.limitedCharLength
                    // allows for maxLength, and everything after it is deleted. Changing the
                    // Editable here runs the watcher again, and that second pass sees text within
                    // the limit and only updates the counter.
                    s.delete(StringUtils.limitedCharLength(s.toString(), maxLength).length(), s.length());
                    length = StringUtils.getChineseCharLength(s.toString());
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", maxLength + ""), false);
                } else {
                    length = StringUtils.getChineseCharLength(s.toString());
                }
            }
            updateRemainder(length);
        }
    };

    /**
     * @param context
     * @param userId   要添加的用户ID
     * @param listener 请求失败回调
     */
    public AddFriendDialog(final Context context, final long userId, final RequestErrorListener listener) {
        // The order matters: the layout must be set before findViewById, and remainderText must be
        // found before any text change reaches the watcher, because updateRemainder writes to it.
        super(context);
        setContentView(R.layout.dialog_add_friend);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.message_send_text_1));
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        editText = (EditText) findViewById(R.id.edittext);
        if (editText.getText() != null)
            editText.setSelection(editText.getText().length());
        remainderText = (TextView) findViewById(R.id.tvRemainder);
        // The watcher is attached before the greeting is set, so a prefilled greeting longer than
        // maxLength is cut and raises the same toast as typed text.
        editText.addTextChangedListener(textWatcher);
        AuthInfo loginInfo = AuthManager.getInstance().getAuthInfo();
        if (loginInfo != null) {
            String name = !TextUtils.isEmpty(loginInfo.nikeName) ? loginInfo.nikeName : loginInfo.userName;
            editText.setText(context.getResources()
                    .getString(R.string.friend_i_am).replace("{a}",
                            name));
        }
        editText.setFocusable(true);
        editText.setSelection(editText.getText().length());
        // The counter is set explicitly here because it also has to be correct when the greeting
        // was never set, such as when no one is signed in.
        String remainder = editText.getText().toString();
        if (!TextUtils.isEmpty(remainder)) {
            updateRemainder(StringUtils.getChineseCharLength(remainder));
        } else {
            updateRemainder(0);
        }
        titleBar.addBackButton(this);
        titleBar.setTitle(context.getResources().getString(R.string.friend_validation_message));
        titleBar.addRightText(context.getResources().getString(R.string.string_send), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String remainder = editText.getText().toString();
                if (progressDialog != null)
                    progressDialog.show();
                // An empty message is sent as "" rather than skipped, so a request can go out with
                // no text.
                FriendProxy.requestAddFriend(userId, (byte) 0x01, TextUtils.isEmpty(remainder) ? "" : remainder, new OnResultTListener() {
                    @Override
                    public void onResponse(short code, int resultCode,
                                           String errorReason, Object addFriendResp) {
                        // 对话框关闭后progressDialog已置空
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // A toast is shown on every response: the server's errorReason when it is
                        // non-empty, otherwise the send-failure string.
                        ToastManager.showText(!TextUtils.isEmpty(errorReason) ? errorReason : context.getResources().getString(R.string.friend_request_send_fail), true);
                        // The listener is told, and the dialog closed, only for these two result
                        // codes. For any other code the dialog stays open so the user can edit and
                        // send again.
                        if (resultCode == 707 || resultCode == 705) {
                            listener.onRequestFailed(resultCode, errorReason);
                            AddFriendDialog.this.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * After closing, the progress dialog reference is dropped, so a tap or a late server reply
     * arriving afterwards skips show and dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (progressDialog != null) {
            progressDialog = null;
        }

    }

    /**
     * 更新剩余字数
     */
    private void updateRemainder(int len) {
        // Shows the measured length against the cap, for example "12/90".
        remainderText.setText(len + "/" + maxLength);
    }

    /**
     * Used only by the send callback, with the result code and the server's reason.
     */
    public interface RequestErrorListener {
        void onRequestFailed(int code, String reason);
    }
}
