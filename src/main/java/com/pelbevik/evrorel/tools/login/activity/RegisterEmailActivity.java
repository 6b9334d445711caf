/*
 * Runs one of three email flows, picked by an int extra: registration, password retrieval, or
 * binding an email to the signed-in account. onCreate reads the flow and caches the views, then
 * showPage sets the title, agreement text, visible buttons and click listeners for that flow.
 * Registration validates the email and asks the server whether it is already bound, with the
 * answer going to RegisterEmailCheckCallback. showSetPasswordPage swaps to a username/password
 * step whose done action is RegisterEmailDoneClickListener, and resetPassword submits the account
 * through AuthManager.register. Pressing back from the password step returns to the email step.
 * Click listeners and API callbacks receive this activity as their target.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * 邮箱注册、找回密码、绑定邮箱
 */
public class RegisterEmailActivity extends TemplateActivity {

    /**
     * Stored in EXTRA_FUNCTION; showPage treats any value other than 0 or 1 as the bind flow.
     */
    public static final int FUNCTION_REGISTER=0;
    public static final int FUNCTION_RETRIEVE_PASSWORD=1;
    public static final int FUNCTION_BIND_EMAIL=2;
    public static final String EXTRA_FUNCTION="extra_function";

    /**邮箱*/
    EditText emailEdit;
    private TextView tipView;
    ImageView agreementCheckBox;
    private TextView agreementView;
    /**
     * Starts true; EmailTextWatcher disables the send button whenever it is false.
     */
    boolean agreementAccepted = true;
    private View emailLayout;
    private FancyButton sendButton;
    private FancyButton findPwdButton;
    private View passwordLayout;
    EditText userNameEdit;
    EditText newPasswordEdit;
    EditText newPassword2Edit;
    TextView nextButton;
    /**
     * When not null, it pre-fills the username field each time the password step opens.
     */
    String presetUserName;
    String pendingText;
    int function = FUNCTION_REGISTER;

    /**
     * A non-Activity context cannot receive a result, so it starts in a new task instead and
     * requestCode goes unused.
     */
    public static void startForResult(Context context,int fuction,int requestCode){
        Intent intent = new Intent();
        intent.setClass(context, RegisterEmailActivity.class);
        intent.putExtra(EXTRA_FUNCTION,fuction);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    public static void start(Context context,int fuction){
        Intent intent = new Intent();
        intent.setClass(context, RegisterEmailActivity.class);
        intent.putExtra(EXTRA_FUNCTION,fuction);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register);
        // A missing extra falls back to registration.
        function = getIntent().getIntExtra(EXTRA_FUNCTION,FUNCTION_REGISTER);
        emailLayout = getViewById(R.id.lyEmail);
        emailEdit = getViewById(R.id.etEmail);
        tipView = getViewById(R.id.tvTip);
        agreementCheckBox = getViewById(R.id.ivAgreement);
        agreementView = getViewById(R.id.tvAgreement);
        sendButton = getViewById(R.id.btnSend);
        findPwdButton=getViewById(R.id.btnFindPwd);
        passwordLayout=getViewById(R.id.lyNewPassword);
        userNameEdit=getViewById(R.id.etUserName);
        newPasswordEdit= getViewById(R.id.etNewPassword);
        newPassword2Edit= getViewById(R.id.etNewPassword2);
        titleBar.addBackButton(this);
        // Runs only after every view is looked up, because it changes their visibility and
        // listeners.
        showPage(false);
    }
    @Override
    public void onBackPressed() {
        // While the password step is visible, back returns to the email step instead of finishing.
        if(passwordLayout.getVisibility()==View.VISIBLE){
            showPage(true);
        }else {
            super.onBackPressed();
        }
    }

    private void showPage(boolean isSetPasswordPage){
        // Every flow opens on the email step with the password step hidden.
        emailLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        if(function==FUNCTION_REGISTER){
            titleBar.setTitle(getString(R.string.register));
            titleBar.clearRightViews();
            nextButton = titleBar.addRightText(getString(R.string.next2), new RegisterEmailNextClickListener(this));
            SpannableString spanText = new SpannableString(getString(R.string.register_agreement));
            // Makes the last 24 characters of the agreement string clickable, so the string
            // resource must be at least 24 characters long or setSpan throws.
            spanText.setSpan(new AgreementSpan("http://www.app.example/about/terms_use.htm"), spanText.length() - 24, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setAutoLinkMask(Linkify.ALL);
            // LinkMovementMethod is what delivers taps to the clickable span.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(spanText);
            // Registration moves on through the title-bar action, so both in-page buttons are
            // hidden.
            sendButton.setVisibility(View.GONE);
            findPwdButton.setVisibility(View.GONE);
            agreementView.setVisibility(View.VISIBLE);
            agreementCheckBox.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            agreementCheckBox.setOnClickListener(new RegisterEmailAgreementClickListener(this));
        }else if(function==FUNCTION_RETRIEVE_PASSWORD){
            titleBar.setTitle(getString(R.string.password_retrieve));
            titleBar.clearRightViews();
            agreementView.setVisibility(View.GONE);
            agreementCheckBox.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            findPwdButton.setOnClickListener(new RegisterEmailFindPwdClickListener(this));
            sendButton.setOnClickListener(new RegisterEmailSendClickListener(this));
            emailEdit.addTextChangedListener(new EmailTextWatcher());
        }else {
            titleBar.setTitle(getString(R.string.register_email_bind));
            agreementView.setVisibility(View.GONE);
            agreementCheckBox.setVisibility(View.GONE);
            findPwdButton.setVisibility(View.GONE);
            emailEdit.addTextChangedListener(new EmailTextWatcher());
            sendButton.setOnClickListener(new RegisterEmailBindClickListener(this));
        }
    }

    /**
     * Reads the current auth info for the user id, so a signed-in user is expected.
     */
    final void bindEmail(){
        AuthInfo user = AuthManager.getInstance().getAuthInfo();
        UserAPI.reqBindEmail(context, user.userId, EditTextUtil.getText(emailEdit),
                new RegisterEmailBindCallback(this));
    }

    /**
     * The email text is sent as typed; no format check is done here.
     */
    final void sendPasswordResetEmail(){
        UserAPI.reqFindEmailPwd(context, EditTextUtil.getText(emailEdit), new RegisterEmailRetrieveCallback(this));
    }

    /**
     * Only an input that passes the email check proceeds, and loading is shown before the async
     * server check.
     */
    final void registerByEmail(){
        if(EditTextUtil.checkEmailInput(emailEdit)){
            showLoading("");
            UserAPI.checkBinded(context, EditTextUtil.getText(emailEdit),
                    AccountType.EMAIL, "",
                    (byte) 0, "", new RegisterEmailCheckCallback(this));
        }
    }

    final void showSetPasswordPage(){
        emailLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        agreementView.setVisibility(View.GONE);
        agreementCheckBox.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        titleBar.setTitle(getString(R.string.password_set));
        titleBar.clearRightViews();
        // Replaces the right-hand title action with a done action for the password step.
        titleBar.addRightText(getString(R.string.accomplish), new RegisterEmailDoneClickListener(this));
        if(presetUserName!=null) {
            userNameEdit.setText(presetUserName);
        }
    }

    /**
     * Creates the account from the username, the first password field and the email, as an EMAIL
     * account type.
     */
    final void resetPassword(){
        AuthManager.getInstance().register(EditTextUtil.getText(userNameEdit), EditTextUtil.getText(newPasswordEdit),
                AccountType.EMAIL, "", EditTextUtil.getText(emailEdit),"", "","", "",
                new RegisterEmailAccountCallback(this, true));
    }

    /**
     * Opens its URL in the in-app web view when the agreement text is tapped.
     */
    private static class AgreementSpan extends ClickableSpan {

        private String url;

        public AgreementSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            CommonWebviewActivity.start(widget.getContext(), url, App.app.getString(R.string.agreement_2bulu));

        }
    }

    private class EmailTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Send is enabled only when the agreement is accepted and the email field is non-empty;
         * for example, clearing the field disables it.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!agreementAccepted) {
                sendButton.setEnabled(false);
            } else if (emailEdit.length() == 0 && sendButton != null) {
                sendButton.setEnabled(false);
            } else if (sendButton != null) {
                sendButton.setEnabled(true);
            }
        }
    }
}
