/*
 * Lets the signed-in user edit their account name, limited to maxLength units as measured by
 * StringUtils.getChineseCharLength. onCreate fills the field from the cached auth info; a
 * TextWatcher trims over-long input and updates the count label. The title bar's save action
 * validates the name and sends it to the server. On success it writes the name back to AuthManager
 * and closes the screen.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import app.toast.ToastManager;

/**
 * 更改账号名字
 */
public class ChangeAccountActivity extends TemplateActivity {

    private EditText accountInput;
    private TextView remainderText;
    /**
     * The limit is in the units of StringUtils.getChineseCharLength, not Java chars; the watcher,
     * fillAccount and the count label all share it.
     */
    private int maxLength = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account);
        accountInput = getViewById(R.id.oldAccount);
        remainderText = getViewById(R.id.tvRemainder);
        accountInput.addTextChangedListener(textWatcher);
        // Shows 0/10 before the prefill; fillAccount overwrites it when a name exists.
        updateRemainder(0);

        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null && !authInfo.userName.isEmpty()) {
            fillAccount(authInfo.userName);
        }
        titleBar.setTitle(getString(R.string.change_account2));

        titleBar.addBackButton(this);
        titleBar.addRightText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless EditTextUtil.checkUsername accepts the field; username is
                // final, so the callback stores exactly the text that was sent.
                if (EditTextUtil.checkUsername(accountInput)) {
                    final String username = EditTextUtil.getText(accountInput);
                    UserAPI.updateUserName(mActivity, username, new HttpCallback<HttpResult>() {
                        @Override
                        public void onBeforeUIThread() {
                            showLoading(getString(R.string.change_account_ing));
                        }

                        @Override
                        public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorReason, @Nullable Exception e) {
                            dismissLoading();
                            if (errorCode == 0) {
                                ToastManager.showText(getString(R.string.up_succeed), false);
                                // The cached auth info is updated only if it is still present;
                                // userNameModified is called on it before it is saved.
                                AuthInfo auth = AuthManager.getInstance().getAuthInfo();
                                if (auth != null) {
                                    auth.userName = username;
                                    auth.userNameModified();
                                    AuthManager.getInstance().setAuthInfo(auth);
                                }
                                // Hiding the keyboard is best effort: any exception is printed and
                                // finish still runs.
                                try {
                                    View view = getCurrentFocus();
                                    if (view != null) {
                                        InputMethodUtil.hideSoftInput(mActivity, view.getWindowToken());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                finish();
                            } else {
                                // On failure the screen stays open with the typed text intact.
                                ToastManager.showText(getString(R.string.up_failure) + errorReason, false);
                            }
                        }
                    });
                }
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stays 0 for a null Editable, so the label reads 0/10.
            int length = 0;
            if (s != null) {
                // Over the limit, limitedCharLength gives the allowed prefix and everything past
                // its Java length is deleted. That edit makes Android call afterTextChanged again;
                // the second pass is within the limit and only recounts.
                if (StringUtils.getChineseCharLength(s.toString()) > maxLength) {
                    String limited = StringUtils.limitedCharLength(s.toString(), maxLength);
                    s.delete(limited.length(), s.length());
                    length = StringUtils.getChineseCharLength(s.toString());
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", "" + maxLength), false);
                } else {
                    length = StringUtils.getChineseCharLength(s.toString());
                }
            }
            updateRemainder(length);
        }
    };

    /**
     * 更新剩余长度
     */
    private void updateRemainder(int count) {
        // Example: a measured length of 7 shows 7/10.
        remainderText.setText(count + "/" + maxLength);
    }

    /**
     * Launch entry point; it passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangeAccountActivity.class);
        IntentUtil.startActivity(context, intent);
    }


    /**
     * 填入账号名字
     */
    private void fillAccount(String userName) {
        // Trims a stored name that already exceeds the limit before showing it, puts the cursor at
        // the end and refreshes the count; setText also runs the watcher.
        int length = 0;
        if (!TextUtils.isEmpty(userName)) {
            if (StringUtils.getChineseCharLength(userName) > maxLength) {
                userName = StringUtils.limitedCharLength(userName, maxLength);
            }
            accountInput.setText(userName);
            length = StringUtils.getChineseCharLength(userName);
            accountInput.setSelection(userName.length());
        }
        updateRemainder(length);
    }
}
