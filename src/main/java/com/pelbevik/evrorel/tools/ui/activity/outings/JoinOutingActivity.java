/*
 * Runs the form a user fills in to sign up for an outing, identified by the outing id, source type
 * and insurance flag passed in through start. onCreate reads the cached login and profile data and
 * pre-fills the form, and fetches the profile from the server first when only the login is cached.
 * The title-bar confirm button runs submitApply, which checks the form step by step and sends the
 * request through OutingProxy. Dialogs, the insurance web page, the contact picker and
 * account-change events feed results back into shared fields. Two of these are insuranceCompleted
 * and authInfo, and submitApply and buildApplyInfo later read them.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.sysconst.BusinessConst;
import app.config.AppWebUrls;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.outing.O12Res;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Entry point is start; the three extras it writes are read back in onCreate, and each defaults to
 * 0 when absent.
 */
public class JoinOutingActivity extends TemplateActivity implements View.OnClickListener {

    private static String OUTING_ID = "outingId";
    private static final String SOURCE_TYPE = "sourceType";
    private static final String EXTRA_IS_INSURANCE = "EXTRA_IS_INSURANCE";
    /**
     * 用户信息
     */
    UserCallInfo userCallInfo;

    /**
     * Id of the outing being joined; it goes into the join request and into the insurance page
     * URL.
     */
    long outingId;
    private TextView bindingPhoneText;
    /**
     * 0 and 1 are the values the code tells apart. With 0 the user's own phone is shown and must
     * be verified. Any other value shows a fixed phone constant and blocks changing the phone.
     */
    private byte sourceType;
    /**
     * The value 2 marks an outing that comes with insurance: the tip and button panel is shown,
     * and submitApply asks for insurance data.
     */
    private byte isInsurance;
    EditText participantName, emergencyContactName, emergencyContactPhone;
    TextView participantPhone;
    private EditText outingMessage, insuranceType, insuranceNum;
    CheckBox relevanceCardCheckBox;
    private CheckBox statementCheckBox;
    private AuthInfo authInfo;
    private TextView fillInDataText, alreadySubmitText, existingInsuranceText, fillInDataText1;
    private LinearLayout fillInDataTipLayout, fillInBtnLayout, fillInDataLayout;
    /**
     * Set to true only when the insurance web page reports success; it lets submitApply skip the
     * insurance prompt and makes buildApplyInfo send state 2.
     */
    private boolean insuranceCompleted = false;
    private static final int REQUEST_INSURANCE = 111;


    public static void start(Context context, long outingId, byte sourceType, byte isInsurance) {
        Intent intent = new Intent();
        intent.putExtra(OUTING_ID, outingId);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_IS_INSURANCE, isInsurance);
        intent.setClass(context, JoinOutingActivity.class);
        IntentUtil.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_outing);
        participantName = getViewById(R.id.etParticipantName);
        participantPhone = getViewById(R.id.tvParticipantPhone);
        outingMessage = getViewById(R.id.etOutingMessage);
        insuranceType = getViewById(R.id.etInsuranceType);
        insuranceNum = getViewById(R.id.etInsuranceNum);
        emergencyContactName = getViewById(R.id.etEmergencyContactName);
        emergencyContactPhone = getViewById(R.id.etEmergencyContactPhone);
        bindingPhoneText = getViewById(R.id.tvBindingPhone);
        statementCheckBox = getViewById(R.id.swbReadStatement);
        relevanceCardCheckBox = getViewById(R.id.swbRelevanceEmergencyCard);
        fillInDataText = (TextView) findViewById(R.id.tvFillInData);
        alreadySubmitText = (TextView)findViewById(R.id.tvAlreadySubmitInfo);
        existingInsuranceText = (TextView) findViewById(R.id.tvExistingInsurance);
        fillInDataText1 = (TextView) findViewById(R.id.tvFillInData1);
        fillInDataTipLayout = (LinearLayout) findViewById(R.id.llFillInDataTipBtn);
        fillInBtnLayout = (LinearLayout)findViewById(R.id.llFillInBtn);
        fillInDataLayout = (LinearLayout)findViewById(R.id.llFillInData);

        outingId = getIntent().getLongExtra(OUTING_ID, 0);
        sourceType = getIntent().getByteExtra(SOURCE_TYPE, (byte) 0);
        isInsurance = getIntent().getByteExtra(EXTRA_IS_INSURANCE, (byte) 0);
        fillInDataText.setOnClickListener(this);
        existingInsuranceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        existingInsuranceText.getPaint().setAntiAlias(true);
        existingInsuranceText.setOnClickListener(this);
        fillInDataText1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        fillInDataText1.getPaint().setAntiAlias(true);
        fillInDataText1.setOnClickListener(this);
        // For an insurance outing only the tip and button panel is visible and the typed insurance
        // form is hidden until showInsuranceForm runs. Otherwise the form is visible and the
        // fill-in link ends up hidden, because it is set visible and then gone.
        if (isInsurance == 2) {
            fillInDataTipLayout.setVisibility(View.VISIBLE);
            fillInBtnLayout.setVisibility(View.VISIBLE);
            fillInDataText.setVisibility(View.GONE);
            alreadySubmitText.setVisibility(View.GONE);
            fillInDataLayout.setVisibility(View.GONE);

        } else {
            fillInDataLayout.setVisibility(View.VISIBLE);
            fillInDataText.setVisibility(View.VISIBLE);
            fillInDataTipLayout.setVisibility(View.GONE);
            fillInDataText.setVisibility(View.GONE);
        }
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle("参加活动");
        titleBar.addRightText("确认报名", new ConfirmClickListener(this));

        // The string is 12 characters, so the span from length - 6 to length, that is 6 to 12,
        // makes only its last six characters the clickable notice link.
        String str0 = "已阅读并同意活动报名须知";
        SpannableString span = new SpannableString(str0);
        span.setSpan(new ClickableLinkSpan("http://www.outings-portal.example/event/event_instruction.htm"),
                span.length() - 6, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statementCheckBox.setAutoLinkMask(Linkify.ALL);
        // LinkMovementMethod is what lets the span inside the checkbox text receive clicks.
        statementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        statementCheckBox.setText(span);
        authInfo = AuthManager.getInstance().getAuthInfo();
        userCallInfo = UserCallInfo.get();
        // When the user is logged in but no profile is cached, the profile is fetched.
        // fillUserInfo still runs right away with the login data, and UserInfoCallback runs it
        // again once the profile arrives.
        if (authInfo != null && userCallInfo == null)
            loadUserInfo();
        fillUserInfo();
    }

    @Override
    public void onBackPressed() {
        // The leave prompt appears only when all four fields are non-empty. If any one is blank,
        // back leaves at once.
        if (!participantName.getText().toString().trim().isEmpty() && !participantPhone.getText().toString().trim().isEmpty()
                && !emergencyContactName.getText().toString().trim().isEmpty() && !emergencyContactPhone.getText().toString().trim().isEmpty()) {
            // 有填写信息的情况下 退出时判断是否退出
            DialogUtil.showConfirmDialog(JoinOutingActivity.this, getString(R.string.prompt), "您还未提交报名申请，确定退出报名？",
                    getString(R.string.confirm), getString(R.string.cancel), new LeaveConfirmListener(JoinOutingActivity.this));
        } else {
            // 没有有填写信息的情况下 退出
            super.onBackPressed();
        }
    }

    public void loadUserInfo() {
        // The result arrives in UserInfoCallback, which reloads the cached UserCallInfo and
        // refills the form.
        AuthManager.getInstance().updateUserInfo(null, new UserInfoCallback(this));
    }

    /**
     * Profile data wins over login data field by field. The phone and name fall back to the login
     * phone and nickname when the profile value is empty.
     */
    final void fillUserInfo() {
        // 当用户信息不为空时候
        if (userCallInfo != null) {
            showPhone(!TextUtils.isEmpty(userCallInfo.phone) ? userCallInfo.phone
                    : authInfo.phone);

            participantName.setText(!TextUtils.isEmpty(userCallInfo.fullName) ? userCallInfo.fullName
                    : authInfo.nikeName);
            if (participantName.getText() != null)
                participantName.setSelection(participantName.getText().length());

            // The emergency contact is stored as "name,phone". For example "Wang,13900000000"
            // splits into two parts and fills both fields; a value without a comma gives one part
            // and leaves both fields untouched.
            String emergencyContactStr = userCallInfo.linkman_new;
            String[] sz = emergencyContactStr.split(",");
            if (sz.length > 1) {
                emergencyContactName.setText(sz[0]);
                emergencyContactPhone.setText(sz[1]);
            }
        } else if (authInfo != null) {
            participantName.setText(!TextUtils.isEmpty(authInfo.nikeName) ? authInfo.nikeName
                    : authInfo.userName);
            if (participantName.getText() != null)
                participantName.setSelection(participantName.getText().length());
            if (!(TextUtils.isEmpty(authInfo.phone))
                    || (sourceType == 1))
                showPhone(authInfo.phone);
        }
    }

    /**
     * Checks run in a fixed order and each failure returns after its toast or dialog. The order
     * is: notice ticked, required fields, phone verification, insurance data, then the emergency
     * phone format; only after all of them pass is the request sent.
     */
    final void submitApply() {
        if (!statementCheckBox.isChecked()) {
            ToastUtil.showToastInfo("请勾选阅读声明按钮", true);
            return;
        }
        if (participantName.getText().toString().trim().isEmpty() || emergencyContactName.getText().toString().trim().isEmpty() || emergencyContactPhone.getText().toString().trim().isEmpty()) {
            ToastUtil.showToastInfo("必填信息不能为空", true);
            return;
        }

        // Only source type 0 needs a verified phone: a blank phone or a verification state other
        // than 2 opens the prompt that leads to BindingPhoneActivity.
        if ((sourceType == 0)
                && (participantPhone.getText().toString().trim().isEmpty() || authInfo.phoneVerification != 2)) {
            DialogUtil.showConfirmDialog(this, getString(R.string.prompt), "参加活动必须绑定验证手机，是否现在去验证手机？",
                    new PhoneVerifyListener(this));
            return;
        }

        // On an insurance outing, an empty type or number blocks sign-up with a dialog offering
        // the insurance page. The block is skipped once insuranceCompleted is true.
        if (isInsurance == 2 && (TextUtils.isEmpty(insuranceType.getText().toString()) || TextUtils.isEmpty(insuranceNum.getText().toString()))) {
            if (!insuranceCompleted) {
                DialogUtil.showConfirmDialog(this, getString(R.string.prompt), "参与送险活动需要填写保险资料才能进行报名，是否填写投保资料获得免费保险？",
                        new InsuranceDialogListener(this));
                return;
            }
        }
        // 判断紧急联系人手机号码是否有效
        if (RegexpUtil.isPhoneNumber(emergencyContactPhone.getText().toString().trim())) {
            // ApplyCallback handles the server answer and closes the screen on success.
            OutingProxy.requestJoinOuting(outingId, buildApplyInfo(), new ApplyCallback(this));
            return;
        } else {
            ToastUtil.showToastInfo("请输入正确格式的紧急联系人号码", true);
            return;
        }
    }

    /**
     * insuranceState is 2 when the web page reported success and 1 when both typed fields are
     * filled. It is 0 otherwise: for example, a type with an empty number gives 0.
     */
    public OutingApplyInfo buildApplyInfo() {
        OutingApplyInfo info = new OutingApplyInfo();
        info.name = participantName.getText().toString();
        info.contactPhone = participantPhone.getText().toString();
        info.insuranceNum = insuranceNum.getText().toString();
        info.insuranceType = insuranceType.getText().toString();
        info.emergencyContactName = emergencyContactName.getText().toString();
        info.emergencyContactPhone = emergencyContactPhone.getText().toString();
        info.outingMessage = outingMessage.getText().toString();
        if(insuranceCompleted) {
            info.insuranceState = 2;
        } else {
            if (TextUtils.isEmpty(info.insuranceType) || TextUtils.isEmpty(info.insuranceNum)) {
                info.insuranceState = 0;
            } else {
                info.insuranceState = 1;
            }
        }
        return info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 0 is what onActivityResult uses to route the picked contact to
            // readContact.
            case R.id.ivMailistChoice:// 选择联系人
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                if (IntentUtil.isIntentAvailable(intent))
                    startActivityForResult(intent, 0);
                else
                    ToastUtil.showToastInfo("获取到联系人信息失败，多次尝试不成功的话，请手动输入吧~", false);
                break;
            case R.id.tvFillInData1:
                // The user id is appended to the outing insurance page, so outingId 42 and user 7
                // give "...?outingId=42&userId=7".
                CommonWebviewActivity.startForResult(this, AppWebUrls.insuranceOutingUrl(outingId)
                        + "&userId=" + AuthManager.getInstance().getUserId(), "保单投保", true, REQUEST_INSURANCE);
                break;

            // Opens the same insurance page as tvFillInData1, and its result returns under
            // REQUEST_INSURANCE.
            case R.id.tvFillInData:
                CommonWebviewActivity.startForResult(this, AppWebUrls.insuranceOutingUrl(outingId)
                        + "&userId=" + AuthManager.getInstance().getUserId(), "保单投保", true, REQUEST_INSURANCE);
                break;

            // Reveals the typed insurance form for users who already hold a policy, instead of
            // using the web page.
            case R.id.tvExistingInsurance:
                showInsuranceForm();
                break;

            case R.id.lyContactWay:
            case R.id.tvBindingPhone:
                // Only source type 0 may change the bound phone; other types get a toast saying it
                // can't be changed.
                if (sourceType == 0) {// 魔方用户不允许
                    BindingPhoneActivity.start(context, 1);
                } else {
                    ToastUtil.showToastInfo(R.string.mofang_bind_num_cannt_modify, true);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the typed insurance fields and swaps out the tip panel, so submitApply can then pass
     * with a typed type and number.
     */
    final void showInsuranceForm() {
        fillInDataText.setVisibility(View.VISIBLE);
        fillInDataLayout.setVisibility(View.VISIBLE);
        fillInDataTipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. An insurance result counts only when EXTRA_SUBMIT_SUCCESS is 1.
        if(resultCode == Activity.RESULT_OK) {
            // Picked contacts come back under request code 0, as set in onClick.
            if (requestCode == 0) {//  读取手机通讯录
                readContact(data);
            } else if(data != null && requestCode == REQUEST_INSURANCE) {
                if(data.getIntExtra(CommonWebviewActivity.EXTRA_SUBMIT_SUCCESS, 0) == 1) {
                    insuranceCompleted = true;
                    showInsuranceDone();
                }
            }
        }
    }

    /**
     * Hides both the button panel and the typed form and shows the "already submitted" text, since
     * the web page has already supplied the insurance.
     */
    private void showInsuranceDone() {
        if(insuranceCompleted) {
            fillInDataTipLayout.setVisibility(View.VISIBLE);
            fillInDataText.setVisibility(View.VISIBLE);
            alreadySubmitText.setVisibility(View.VISIBLE);
            fillInBtnLayout.setVisibility(View.GONE);
            fillInDataLayout.setVisibility(View.GONE);
        }
    }

    private void readContact(Intent data) {
        ContentResolver reContentResolverol = getContentResolver();
        Uri contactData = data.getData();
        // A managed query ties the cursor to this activity.
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(contactData, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String username = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up every phone row for the picked contact id.
            Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phone != null) {
                // Each row overwrites both fields, so a contact with several numbers ends with the
                // last one, with spaces removed: "139 0000 0000" becomes "13900000000".
                while (phone.moveToNext()) {
                    String userNumber = phone.getString(phone.getColumnIndex("data1"));
                    emergencyContactPhone.setText(userNumber.replace(" ", ""));
                    emergencyContactName.setText(username);
                }
            }
            // The managed cursor is closed by hand only below API 14; from that level on it is
            // left to the activity. The phone cursor is a plain query and is always closed.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                IOUtil.closeQuietly(cursor);
            IOUtil.closeQuietly(phone);
        }
    }

    /**
     * 处理账号信息变更的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged e) {
        // Reloads the login after an account change, such as binding a phone through
        // BindingPhoneActivity, so submitApply sees the new verification state.
        authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null
                && (!TextUtils.isEmpty(authInfo.phone) || sourceType == 1))
            showPhone(authInfo.phone);
    }

    /**
     * Hides the bind-phone prompt. For source types other than 0 the argument is ignored and the
     * fixed constant is shown.
     */
    private void showPhone(String phone) {
        bindingPhoneText.setVisibility(View.GONE);
        if (sourceType == 0)
            participantPhone.setText(phone);
        else
            participantPhone.setText(BusinessConst.mofangBindPhoneNum);
    }

    /**
     * Draws the notice link without an underline in an opaque orange, and opens its URL in the
     * in-app web page when tapped.
     */
    private static class ClickableLinkSpan extends ClickableSpan {
        private String url;

        public ClickableLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            super.updateDrawState(tp);
            tp.setUnderlineText(false);
            tp.setColor(0xFFFE7201);
        }

        @Override
        public void onClick(View widget) {
            CommonWebviewActivity.start(widget.getContext(), this.url,
                    App.app.getString(R.string.agreement_2bulu));
        }
    }


    /** 标题栏“确认报名” */
    static class ConfirmClickListener implements View.OnClickListener {
        private final JoinOutingActivity activity;

        ConfirmClickListener(JoinOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitApply();
        }
    }

    /** 确定退出报名 */
    static class LeaveConfirmListener implements DialogUtil.OnClickListener {
        private final JoinOutingActivity activity;

        LeaveConfirmListener(JoinOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(int which) {
            if (which == 1) {
                activity.finish();
            }
        }
    }

    /** 用户信息更新后重新填写报名人信息 */
    static class UserInfoCallback extends HttpCallback<UserInfo> {
        private final JoinOutingActivity activity;

        UserInfoCallback(JoinOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAfterUIThread(UserInfo userInfo, int errorCode, String errorMsg, Exception e) {
            // Any nonzero error code leaves the form as fillUserInfo first filled it.
            if (errorCode == 0) {
                activity.userCallInfo = UserCallInfo.get();
                activity.fillUserInfo();
            }
        }
    }

    /** 去验证手机 */
    static class PhoneVerifyListener implements DialogUtil.OnClickListener {
        private final JoinOutingActivity activity;

        PhoneVerifyListener(JoinOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(int which) {
            // Only which == 1 opens phone binding; the new phone reaches the form through
            // onEventMainThread.
            if (which == 1) {
                BindingPhoneActivity.start(activity, 1);
            }
        }
    }

    /** 去填写投保资料 */
    static class InsuranceDialogListener implements DialogUtil.OnClickListener {
        private final JoinOutingActivity activity;

        InsuranceDialogListener(JoinOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(int which) {
            // Opens the insurance page under REQUEST_INSURANCE so its result sets
            // insuranceCompleted in onActivityResult.
            if (which == 1) {
                CommonWebviewActivity.startForResult(activity, AppWebUrls.insuranceOutingUrl(activity.outingId)
                        + "&userId=" + AuthManager.getInstance().getUserId(), "保单投保", true, REQUEST_INSURANCE);
            }
        }
    }

    /** 报名结果：0 和 11101 都算成功，关闭页面 */
    static class ApplyCallback implements OnResultTListener<O12Res> {
        private final JoinOutingActivity activity;

        ApplyCallback(JoinOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(short sequence, int status, String desc, O12Res res) {
            if (status == 0 || status == 11101) {
                ToastUtil.showToastInfo("报名成功", true);
                activity.finish();
            } else {
                // On failure the screen stays open and shows the server's message, or a generic
                // retry text when it is empty.
                ToastUtil.showToastInfo(TextUtils.isEmpty(desc) ? "报名失败，请重试" : desc, true);
            }
        }
    }
}
