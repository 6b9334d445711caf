/*
 * Login form with user-name and password fields, each paired with a clear button that is visible
 * only while its field has text. Text watchers toggle those buttons and call the
 * OnCheckInputListener whenever a field changes to non-empty text, so the host can recheck
 * isInputValid; emptying a field hides its button without notifying. The getters read the fields,
 * stripping plus signs from the user name, and the setters prefill them with the cursor at the
 * end.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;

/**
 * 用户登录view
 */
public class LoginNormalView extends LinearLayout implements View.OnClickListener {
    private EditText userNameEdit;
    private EditText passwordEdit;
    private ImageView deleteNameButton;
    private ImageView deletePwdButton;
    /**
     * Called from both watchers on each non-empty change. It may be null, in which case nothing is
     * notified.
     */
    private LoginActivity.OnCheckInputListener inputListener;

    private AuthInfo authInfo;

    public LoginNormalView(Context context) {
        this(context,null);
    }

    public LoginNormalView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Field initializers, including both watchers, run after super returns and before initView, so
     * the watchers are non-null when initView attaches them.
     */
    public LoginNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_login_normal, this);

        userNameEdit = (EditText) findViewById(R.id.et_userName);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        deleteNameButton = (ImageView) findViewById(R.id.ivDeleteName);
        deletePwdButton = (ImageView) findViewById(R.id.ivDeletePwd);
        deleteNameButton.setOnClickListener(this);
        deletePwdButton.setOnClickListener(this);

        userNameEdit.addTextChangedListener(userNameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }
    /**
     * Valid means a non-empty user name after plus signs are removed, and a password accepted by
     * EditTextUtil.checkSinglePasswordNoTip.
     */
    public boolean isInputValid(){
        return !TextUtils.isEmpty(getUserName())&&EditTextUtil.checkSinglePasswordNoTip(passwordEdit);
    }

    public String getPassword(){
        return passwordEdit != null ? EditTextUtil.getText(passwordEdit):"";
    }

    public String getUserName(){
        // Every plus sign is removed, for example +12+34 becomes 1234.
        return userNameEdit != null?userNameEdit.getText().toString().replace("+", ""):"";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clearing the name also clears the password. Each setText fires its watcher, which
            // hides that field's clear button.
            case R.id.ivDeleteName: // 清空用户名以及密码
                userNameEdit.setText("");
                passwordEdit.setText("");
                userNameEdit.requestFocus();
                userNameEdit.setSelection(0);
                break;
            case R.id.ivDeletePwd: //清空密码
                passwordEdit.setText("");
                passwordEdit.requestFocus();
                passwordEdit.setSelection(0);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the password and moves the cursor to its end, for example a 6-character value puts the
     * cursor at 6.
     */
    public void setEtPassword(String t){
        if(passwordEdit != null){
            passwordEdit.setText(t);
            passwordEdit.requestFocus();
            passwordEdit.setSelection(t.length());
        }
    }

    public void setEtUserName(String text){
        // Empty or null text leaves the field unchanged and only hides the name clear button.
        if(userNameEdit != null && !TextUtils.isEmpty(text)){
            userNameEdit.setText(text);
            userNameEdit.requestFocus();
            userNameEdit.setSelection(text.length());
            deleteNameButton.setVisibility(View.VISIBLE);
        }else{
            deleteNameButton.setVisibility(View.GONE);
        }
    }

    public void setOnCheckInputListener(LoginActivity.OnCheckInputListener inputListener) {
        this.inputListener = inputListener;
    }

    private TextWatcher userNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Notifies only for non-empty text, so emptying the field never triggers the listener.
            if(!TextUtils.isEmpty(s.toString())){
                deleteNameButton.setVisibility(View.VISIBLE);
                if(inputListener != null){
                    inputListener.onInputChecked();
                }
            }else{
                deleteNameButton.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(s)){
                deletePwdButton.setVisibility(View.VISIBLE);
                if(inputListener != null){
                    inputListener.onInputChecked();
                }
            }else{
                deletePwdButton.setVisibility(View.GONE);
            }
        }
    };

}
