/*
 * A fullscreen dialog where the user types a verification note and sends a request to join a team.
 * Input length is measured with StringUtils.getChineseCharLength, capped at maxLength, and shown
 * as "count/max". Tapping send shows a progress dialog and calls ZTeamProxy.requestJoinTeam. Every
 * response toasts errorDesc. Only three specific error codes pass the result to the
 * VerifyResultListener and close the dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

public class TeamVerifyDialog extends FullscreenBaseDialog{
    public TitleBar titleBar;
    private EditText inputEditText;
    private TextView remainderText;//剩余字数

    /**
     * This limit is in units of getChineseCharLength, not String.length.
     */
    private int maxLength = 90;
    private ProgressDialog progressDialog;

    public TeamVerifyDialog(Context context, final long teamId, final VerifyResultListener listener) {
        super(context);
        setContentView(R.layout.dialog_add_friend);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("入队申请中，请稍候......");
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        inputEditText = (EditText) findViewById(R.id.etIntro);
        // Moves the cursor to the end of any prefilled text.
        if(inputEditText.getText()!=null){
            inputEditText.setSelection(inputEditText.getText().length());
        }
        remainderText = (TextView) findViewById(R.id.tvRemainder);
        // textWatcher is a field initializer, so it is already assigned when the constructor body
        // runs here.
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setFocusable(true);
        // Sets the initial counter, for example "0/90" when the field is empty.
        String s = inputEditText.getText().toString();
        if(!TextUtils.isEmpty(s)){
            updateRemainder(StringUtils.getChineseCharLength(s));
        }else {
            updateRemainder(0);
        }
        titleBar.addBackButton(this);
        titleBar.setTitle("队伍验证消息");
        titleBar.addRightText("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so the request is not sent twice.
                if (AppUtil.isFastClick()) {
                    return;
                }
                String s = inputEditText.getText().toString();
                progressDialog.show();
                // An empty note is sent as "".
                ZTeamProxy.requestJoinTeam(teamId, 0L, (byte)1, TextUtils.isEmpty(s)?"":s, new OnResultTListener<ZTeamInfo>() {
                    @Override
                    public void onResponse(short tcpCode, int errorCode, String errorDesc, ZTeamInfo data) {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        ToastManager.showText(errorDesc,false);
                        // Any other code leaves the dialog open with the note intact, so the user
                        // can edit it and resend.
                        if(errorCode== 60007||errorCode== 60021||errorCode==60003){
                            listener.onResult(errorCode, errorDesc, data);
                            dismiss();
                        }
                    }
                });
            }
        });
    }
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int remainderNum = 0;
            if (s != null) {
                int length = StringUtils.getChineseCharLength(s.toString());
                // Over-limit text is cut back to the prefix that limitedCharLength keeps. For
                // example, a paste measuring 95 is trimmed and the counter shows 90/90. The delete
                // fires this watcher again, and that second pass takes the else branch.
                if (length > maxLength) {
                    String str = StringUtils.limitedCharLength(s.toString(), maxLength);
                    s.delete(str.length(), s.length());
                    remainderNum = maxLength;
                    // The {a} placeholder in the string resource is replaced with the limit.
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", maxLength + ""), false);
                } else {
                    remainderNum = StringUtils.getChineseCharLength(s.toString());
                }
            }
            updateRemainder(remainderNum);
        }

    };
    /**
     * Shows counts such as "12/90".
     */
    private void updateRemainder(int length) {
        remainderText.setText(length+"/"+maxLength);
    }

    public interface VerifyResultListener{
       void onResult(int errorCode,String resultDesc,ZTeamInfo data);
    }
}
