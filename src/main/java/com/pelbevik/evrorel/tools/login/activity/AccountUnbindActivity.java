/*
 * Shows one linked account, a phone number or a Sina Weibo account chosen by the type passed in
 * the intent, and unlinks it after the user confirms. start packs the account type as an extra.
 * onCreate reads it together with the auth info from AuthManager, closes at once if either is
 * missing, and fills the label and the button text. The unbind button opens a confirmation dialog
 * whose ok runs unbindAccount. That method calls UserAPI.unbindAccount and, on status 0, clears
 * the matching fields in the AuthInfo read again from AuthManager, stores it back and closes the
 * screen.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import app.toast.ToastManager;
import mehdi.sakout.fancybuttons.FancyButton;

public class AccountUnbindActivity extends TemplateActivity {
    /**
     * Key shared by start, which writes the type, and onCreate, which reads it.
     */
    public static final String ACCOUNT_TYPE_EXTRA = "EXTRA_ACCOUNT_TYPE";
    /**
     * Only 4 (phone) and 2 (Sina Weibo) are handled; any other non-negative value shows empty
     * text, and unbindAccount sends no request.
     */
    private @AccountType.Account int accountType;
    private TextView accountTextView;
    private FancyButton unbindButton;
    /**
     * Taken once in onCreate; unbindAccount sends its phone or Sina account value as the account
     * to unlink.
     */
    private AuthInfo authInfo;

    public static void start(Context context,@AccountType.Account int accountType){
        Intent intent=new Intent();
        intent.setClass(context,AccountUnbindActivity.class);
        intent.putExtra(ACCOUNT_TYPE_EXTRA,accountType);
        IntentUtil.startActivity(context,intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 stands for a missing extra and is rejected by the check below.
        accountType=getIntent().getIntExtra(ACCOUNT_TYPE_EXTRA,-1);
        authInfo= AuthManager.getInstance().getAuthInfo();
        // Either a missing type or no logged-in auth info closes the screen before any view is set
        // up.
        if(accountType<0||authInfo==null){
            finish();
            return;
        }
        setContentView(R.layout.activity_unbind_account);
        accountTextView=getViewById(R.id.tvAccount);
        unbindButton=getViewById(R.id.btnUnBind);
        titleBar.setTitle(App.app.getString(R.string.unbundling_account));
        titleBar.addBackButton(this);
        // Both stay empty for other types, so the span below still builds, with a colored range of
        // length 0.
        String accountPrefix="";
        String accountString="";
        // 4：手机号，2：新浪微博
        if(accountType==4){
            accountPrefix=App.app.getString(R.string.cellphone_number);
            accountString=authInfo.phone;
            unbindButton.setText(App.app.getString(R.string.unbundling_cellphone_number));
        }else if(accountType==2){
            accountPrefix=App.app.getString(R.string.sina);
            accountString=authInfo.sinaBlogAccount;
            unbindButton.setText(App.app.getString(R.string.unbundling_sina));
        }
        // Only the prefix is colored; e.g. a 4-character prefix colors indexes 0 to 3, and the
        // account value keeps the default color.
        SpannableString span=new SpannableString(accountPrefix+accountString);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(getResources().getColor(R.color.text_color_dark_green1));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the prefix from taking
        // the color.
        span.setSpan(colorSpan,0,accountPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountTextView.setText(span);
    }

    public void onClick(View v) {
        // Every click is logged first; only the unbind button then acts.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        int i = v.getId();
        if (i == R.id.btnUnBind) {
            // Nothing is sent until ok; cancel only closes the dialog.
            new MessageDialog(this, getString(R.string.prompt), getString(R.string.isunbundling), new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    unbindAccount();
                }

                @Override
                public void cancel() {
                }
            }).show();
        }
    }

    private void unbindAccount() {
        if(accountType==4){
            // Type code 4 goes with the phone number held in the field.
            UserAPI.unbindAccount(mActivity, (byte) 4, authInfo.phone, new HttpCallback<HttpResult>() {

                @Override
                public void onBeforeUIThread() {
                    showLoading(App.app.getString(R.string.unbundling));
                }

                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int status, @Nullable String desc, @Nullable Exception e) {
                    dismissLoading();
                    // Status 0 means success; any other status shows the failure text with desc
                    // appended.
                    if (status==0) {
                        ToastManager.showText(App.app.getString(R.string.unbundling_succeed), false);
                        // Reads the current AuthInfo again instead of the field, clears phone,
                        // area code and verification flag, then hands it back to AuthManager.
                        AuthInfo authInfo=AuthManager.getInstance().getAuthInfo();
                        authInfo.phone="";
                        authInfo.areaCode="";
                        authInfo.phoneVerification=0;
                        AuthManager.getInstance().setAuthInfo(authInfo);
                        finish();
                    } else {
                        ToastManager.showText(App.app.getString(R.string.unbundling_failure)+desc, true);
                    }
                }
            });
        }else if(accountType==2){
            // Type code 2 goes with the Sina account held in the field.
            UserAPI.unbindAccount(mActivity, (byte) 2, authInfo.sinaBlogAccount, new HttpCallback<HttpResult>() {

                @Override
                public void onBeforeUIThread() {
                    showLoading(App.app.getString(R.string.unbundling));
                }

                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int status, @Nullable String desc, @Nullable Exception e) {
                    dismissLoading();
                    if (status==0) {
                        ToastManager.showText(App.app.getString(R.string.unbundling_succeed), false);
                        AuthInfo authInfo=AuthManager.getInstance().getAuthInfo();
                        // Only the Sina account is cleared; the phone fields stay as they are.
                        authInfo.sinaBlogAccount="";
                        AuthManager.getInstance().setAuthInfo(authInfo);
                        finish();
                    } else {
                        ToastManager.showText(App.app.getString(R.string.unbundling_failure)+desc, true);
                    }
                }
            });
        }
    }
}
