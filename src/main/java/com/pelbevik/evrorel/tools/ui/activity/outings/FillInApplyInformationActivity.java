/*
 * Collects a user's details for joining an outing, checks them, and submits the join request, with
 * an optional free or self-bought insurance step. The outing detail arrives as an intent extra,
 * and onCreate normalises its option list before a multi-type RecyclerView adapter renders it, one
 * delegate per option kind. Each renderer writes edits straight back into the option objects, sets
 * the shared modified flag and caches the value per user. The submit button runs validateAndNext,
 * which either submits at once or opens the insurance chooser. The chooser leads to the free or
 * self-insurance dialog, and both end in the same submitApplyInfo call.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util.DateUtil;
import app.toast.ToastManager;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.GatherSite;
import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.input.OutingApplyOption;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.outing.O12Res;
import com.pelbevik.android.entity.po.FreeInsureConfiger;
import com.pelbevik.android.entity.po.InsuranceInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventInsuranceOpStatus;
import com.pelbevik.evrorel.domain.events.EventOutingChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.views.FreeInsrunceInfoFillView;
import com.pelbevik.evrorel.tools.ui.views.InsuranceContentView;
import com.pelbevik.evrorel.tools.ui.views.OutingInsuranceOpView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.IdcardInfoExtractor;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：填写参加约伴信息
 */
public class FillInApplyInformationActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Intent extra key under which start stores the OutingDetailInfo and onCreate reads it back.
     */
    private static String EXTRA_OUTING_DETAIL_INFO_KEY = "EXTRA_OUTING_DETAIL_INFO";
    /**
     * Request code that onActivityResult matches before it reads a picked contact.
     */
    private static final int REQUEST_CODE_CONTACT = 945;
    /**
     * Set from the intent in onCreate, which finishes the activity when the extra is missing, so
     * later code treats it as present; its options list is edited in place and shared with the
     * adapter.
     */
    @NonNull
    private OutingDetailInfo outingDetail;
    /**
     * Option bound by the gender row; the ID-card watcher writes a derived gender into it, so it
     * stays null until that row has been bound.
     */
    OutingApplyOption currentOption;
    /**
     * Gender row's text view, kept with currentOption so the ID-card row can show a gender it
     * extracts.
     */
    TextView genderText;
    /** 是否修改过 */
    boolean modified;
    /** 是否关联 紧急联系人 */
    private CheckBox relevanceEmergencyCheck;
    /**
     * Checked state must be on before validateAndNext lets a submission go ahead.
     */
    private CheckBox readStatementCheck;
    private EditText participantName;
    private TextView phoneText;
    private RecyclerView optionsRecycler;
    private RadioGroup gatherSitesGroup;
    /**
     * Cached contact profile; null means none was found, and onCreate then loads it from the
     * server when the user is signed in.
     */
    private UserCallInfo userCallInfo;
    /**选择的集合点*/
    private GatherSite selectedGatherSite;

    /**
     * @param activity 上下文
     * @param outingInfo 约伴详细
     */
    public static void start(Context activity, OutingDetailInfo outingInfo) {
        // The outing detail travels as a serializable extra, matching the getSerializableExtra
        // cast in onCreate.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OUTING_DETAIL_INFO_KEY, outingInfo);
        intent.setClass(activity, FillInApplyInformationActivity.class);
        IntentUtil.startActivity(activity, intent);
    }

    /**
     * Checks the extra, normalises and orders the options, wires the adapter and the static views,
     * then either fills the form at once or fetches the user profile first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this object nothing on the screen can work, so a null result shows an error
        // toast and finishes before any layout is set.
        outingDetail = (OutingDetailInfo) getIntent().getSerializableExtra(EXTRA_OUTING_DETAIL_INFO_KEY);
        if (outingDetail == null) {
            ToastManager.showResource(R.string.error_msg_outing_detail_info_null, false);
            finish();
            return;
        }
        setContentView(R.layout.activity_fill_in_apply_info);
        readStatementCheck = (CheckBox) getViewById(R.id.swbReadStatement);
        relevanceEmergencyCheck = (CheckBox) getViewById(R.id.swbRelevanceEmergencyCard);
        participantName = (EditText) getViewById(R.id.etParticipantName);
        getViewById(R.id.lyContactWay).setOnClickListener(this);
        phoneText = (TextView) getViewById(R.id.etParticipantPhone);
        phoneText.setOnClickListener(this);
        optionsRecycler = (RecyclerView) getViewById(R.id.rvOptions);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        optionsRecycler.setLayoutManager(layoutManager);
        optionsRecycler.addItemDecoration(new DividerItemDecoration(mActivity));
        // A null list becomes an empty one, and in that case no insurance method option is added,
        // because the adding happens only in the else branch.
        if (outingDetail.options == null) {
            outingDetail.options = new ArrayList<>();
        } else {
            // Name and phone options are dropped because the screen has its own name and phone
            // fields; both ID-card spellings are dropped and replaced by a single "身份证" row at the
            // top.
            boolean outingDetailSalvationOption = false;
            boolean Insurance = false;
            ArrayList<OutingApplyOption> removeItem = new ArrayList<>();
            // One pass sorts each option: name or phone is removed, either ID key is removed and
            // flagged, and the flag for an existing insuranceOp entry is set when one is seen.
            for (OutingApplyOption o : outingDetail.options) {
                if ("姓名".equals(o.key) || "手机".equals(o.key)) {
                    removeItem.add(o);
                } else
                if ("身份证".equals(o.key) || "身份证号".equals(o.key)) {
                    outingDetailSalvationOption = true;
                    removeItem.add(o);
                } else
                if ("insuranceOp".equals(o.key)) {
                    Insurance = true;
                }
            }
            if (!removeItem.isEmpty()) {
                outingDetail.options.removeAll(removeItem);
            }
            // Example: options [手机, 身份证号, 性别] become [性别] after removal and then [身份证, 性别] once
            // the ID row is put back at index 0.
            if (outingDetailSalvationOption) {
                outingDetail.options.add(0, OutingApplyOption.create("身份证"));
            }
            // An insuranceOp entry is appended when the server sent none, so the insurance method
            // row appears whenever the list came with options.
            if (!Insurance) {
                outingDetail.options.add(OutingApplyOption.create("insuranceOp"));
            }
        }
        // Runs after the insertions so that any appended insuranceOp is moved to sit directly
        // after the insurance number row.
        sortOptions(outingDetail.options);
        // The view type chosen here picks which delegate, registered below under the same number,
        // renders the row.
        optionAdapter = new MultiItemTypeAdapter<OutingApplyOption>(mActivity, outingDetail.options) {
            @Override
            public int getViewType(@Nullable OutingApplyOption applyOption, int i) {
                // A null option gets Integer.MAX_VALUE, a type with no registered delegate.
                if (applyOption == null) {
                    return Integer.MAX_VALUE;
                } else {
                    // Non-empty choice items take priority over the key, so an option named "性别"
                    // that carries items still renders as radio buttons, type 4.
                    if (!ListUtil.isEmpty(applyOption.items)) {
                        return 4;
                    } else
                    if ("身份证".equals(applyOption.key) || "insuranceOp".equals(applyOption.key) || "身份证号".equals(applyOption.key) || "户外经验".equals(applyOption.key) || "性别".equals(applyOption.key) || "保险单号".equals(applyOption.key)) {
                        if ("身份证".equals(applyOption.key) || "身份证号".equals(applyOption.key)) {
                            return 1;
                        } else if ("性别".equals(applyOption.key)) {
                            return 2;
                        } else if ("户外经验".equals(applyOption.key)) {
                            return 3;
                        } else {
                            if ("保险单号".equals(applyOption.key)) {
                                return 5;
                            } else if ("insuranceOp".equals(applyOption.key)) {
                                return 6;
                            } else {
                                return Integer.MAX_VALUE;
                            }
                        }
                    } else {
                        return 0;
                    }
                }
            }
        };

        // These numbers must match the values returned by getViewType above.
        optionAdapter.addItemViewDelegate(0, new CommonOptionRenderer());
        optionAdapter.addItemViewDelegate(1, new IdCardOptionRenderer());
        optionAdapter.addItemViewDelegate(2, new GenderOptionRenderer());
        optionAdapter.addItemViewDelegate(3, new OutingExpOptionRenderer());
        optionAdapter.addItemViewDelegate(4, new ItemsOptionRenderer());
        optionAdapter.addItemViewDelegate(5, new InsuranceOptionRenderer());
        optionAdapter.addItemViewDelegate(6, new InsuranceOpRenderer());
        optionsRecycler.setAdapter(optionAdapter);

        gatherSitesGroup = (RadioGroup) getViewById(R.id.rgGatherSites);
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle("参加约伴");
        Button nextBtn = (Button) getViewById(R.id.btnOk);
        // The label shows that submitting leads to an insurance step when free insurance still
        // applies, and submits directly otherwise.
        if (isInsuranceAvailable()) {
            nextBtn.setText("下一步");
        } else {
            nextBtn.setText("确定结伴");
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                validateAndNext();
            }
        });

        // 加点击效果
        SpannableString spannableString = new SpannableString(
                "已阅读并同意结伴须知");
        // Only the last four characters of the ten-character text, the notice title, are
        // clickable, covering indexes 6 to 10.
        spannableString.setSpan(new WebLinkSpan("http://www.outdoor-app.example/event/event_instruction.htm"),
                spannableString.length() - 4, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        readStatementCheck.setAutoLinkMask(Linkify.ALL);
        TextViewUtil.setMovementMethod(readStatementCheck, LinkMovementMethod.getInstance());
        readStatementCheck.setText(spannableString);

        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        userCallInfo = UserCallInfo.get();
        addGatherSites();
        // When the user is not signed in, or a cached profile already exists, the form is filled
        // at once; initView then finishes the screen if no auth info is present.
        if (authInfo == null || userCallInfo != null) {
            initView();
        } else {
            loadUserInfo();
        }
    }

    /**
     * 添加集合点选择
     */
    private void addGatherSites() {
        // Any exception from getSize is logged and leaves size at 0, so no gather site buttons are
        // added.
        int size = 0;
        try {
            size = ListUtil.getSize(outingDetail.sites);
        } catch (Exception ex) {
            LogUtil.e(ex);
        }
        if (size > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            int i = 0;
            for (final GatherSite site : outingDetail.sites) {
                // Each site gets its own inflated RadioButton, whose click stores that site as
                // selectedGatherSite.
                View view = inflater.inflate(R.layout.view_one_radiobutton, null);
                RadioButton rb = (RadioButton) view;
                String text = site.showStr(outingDetail.outingTimeZone);
                rb.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                rb.setMaxLines(3);
                // The list index is used as the view id so the RadioGroup can tell the buttons
                // apart.
                rb.setId(i);
                rb.setText(text);
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedGatherSite = site;

                    }
                });
                // With exactly one site, the button is clicked on the user's behalf so
                // selectedGatherSite is set without any tap; with two or more, nothing is
                // preselected.
                if (size == 1) {
                    rb.performClick();
                }
                gatherSitesGroup.addView(view);
                i++;
            }
        }
    }

    /**
     * Created in onCreate; initView and readContact refresh it when emergency contact data changes
     * the options.
     */
    private MultiItemTypeAdapter<OutingApplyOption> optionAdapter;

    /**
     * Refreshes the user profile from the server, then reloads the cached UserCallInfo and fills
     * the form whatever the outcome of the request.
     */
    public void loadUserInfo() {
        AuthManager.getInstance().updateUserInfo(null, new HttpCallback<UserInfo>() {
            @Override
            public void onAfterUIThread(@Nullable UserInfo model, int state, @Nullable String tag, @Nullable Exception exception) {
                userCallInfo = UserCallInfo.get();
                initView();
            }
        });

    }



    /**
     * Chooses the name, phone and emergency contact to show, then starts saving name edits; it
     * must run after the adapter exists because it may refresh it.
     */
    private void initView() {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            finish();
            return;
        }
        // Name precedence: with a cached profile it is fullName if non-empty, else nikeName;
        // without one it is nikeName if non-empty, else userName.
        String applyName = authInfo.nikeName;
        int changeCounts = 0;
        if (userCallInfo != null) {
            if (!TextUtils.isEmpty(userCallInfo.fullName)){
                applyName = userCallInfo.fullName;
            }
            // linkman_new is read as comma-separated name and phone, for example "A,123,0" gives
            // name A and phone 123; fewer than two parts leaves the options alone.
            String[] emergencys = userCallInfo.linkman_new.split(",");
            if (emergencys.length > 1) {
                String name = emergencys[0];
                String tel = emergencys[1];
                changeCounts += outingDetail.refreshEmergencyInfo(name, tel);
            }
        } else {
            if (!TextUtils.isEmpty(authInfo.nikeName)) {
                applyName = authInfo.nikeName;
            } else {
                applyName = authInfo.userName;
            }
        }
        String tel = authInfo.phone;
        SpUtils.getApplyNickName().isEmpty();
        // The bound phone is shown only when phoneVerification is non-zero and the number is
        // non-empty; otherwise the unbound label is shown.
        if (authInfo.phoneVerification != 0 && !TextUtils.isEmpty(tel)) {
            phoneText.setText(tel);
        } else {
            phoneText.setText("未绑定手机");
        }
        // A name saved on the device takes precedence; an empty value falls back to the
        // account-derived applyName.
        tel = SpUtils.getApplyName();
        if (tel.isEmpty()) {
            tel = applyName;
        }
        setTextWithCursor(participantName, tel);
        // refreshEmergencyInfo reports how many options it changed, so the list is redrawn only
        // when that count is positive.
        if (changeCounts > 0) {
            optionAdapter.notifyDataSetChanged();
        }
        // Registered after the initial setText, so filling the field programmatically does not
        // trigger a save.
        watchNameInput();
    }

    /**
     * Saves every edit of the participant name to preferences as it is typed.
     */
    private void watchNameInput() {
        participantName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SpUtils.setApplyNickName(s.toString());
            }
        });
    }

    /**
     * 是否享受免费保险
     */
    private boolean isInsuranceAvailable() {
        // Free insurance applies only when the outing offers it and the current epoch time is
        // still before stopInsuranceTime.
        return outingDetail.freeInsurance() && System.currentTimeMillis() < outingDetail.stopInsuranceTime;
    }

    /**
     * Checks run in a fixed order and the first failure shows a message and stops, so only one
     * problem is reported per tap.
     */
    private void validateAndNext() {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            LoginActivity640.launch(mActivity, false, true);
            return;
        }

        // During gathering the account must have phoneVerification equal to 2; otherwise a dialog
        // offers the phone binding screen and the submission stops.
        if (outingDetail.isGathing() && authInfo.phoneVerification != 2) {
            MessageDialog.showTextDialog(this, getString(R.string.cellphone_number_binding), "参加活动必须绑定手机，现在去绑定？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    BindingPhoneActivity.start(FillInApplyInformationActivity.this, 1);
                }

                @Override
                public void cancel() {
                }
            });
            return;

        }
        if (!readStatementCheck.isChecked()) {
            showToast("请勾选阅读声明按钮", false);
            return;
        }
        // Every option except insurance number, insurance method, name and phone must have a
        // non-empty value; for example an empty "户外经验" produces a toast naming that key.
        for (OutingApplyOption apply : outingDetail.options) {
            if (TextUtils.isEmpty(apply.value) && !"保险单号".equals(apply.key) && !"insuranceOp".equals(apply.key) && !"姓名".equals(apply.key) && !"手机".equals(apply.key)) {
                showToast(String.format("<%s>项还没有填!", apply.key), false);
                return;
            }
        }
        boolean hasInsurance = false;
        boolean hasInsuranceOp = false;
        boolean insuranceFilled = false;
        // Records whether an insurance number row exists, whether it is filled, and whether an
        // insurance method was chosen; with several number rows, the last one sets
        // insuranceFilled.
        for (OutingApplyOption apply : outingDetail.options) {
            if ("保险单号".equals(apply.key)) {
                hasInsurance = true;
                if (TextUtils.isEmpty(apply.value)) {
                    //空了
                    insuranceFilled = false;
                } else {
                    //已经填写保险单号
                    insuranceFilled = true;
                }
            } else if ("insuranceOp".equals(apply.key)) {
                if (!TextUtils.isEmpty(apply.value)) {
                    //填写了投保方式
                    hasInsuranceOp = true;
                }
            }
        }
        // Example: the insurance number row exists and is empty, and insuranceOp is empty, so the
        // submission is blocked; filling either one lets it through.
        if (hasInsurance && !hasInsuranceOp && !insuranceFilled) {
            showToast("请填写已购买保险单号或选择购买方式", true);
            return;
        }
        // Set only by clicking a gather site button, or by the automatic click when there is
        // exactly one site.
        if (selectedGatherSite == null) {
            showToast("还没有选择集合点!", false);
            return;
        }
        if (!StringUtils.isPhoneNumber(TextViewUtil.getContent(phoneText))) {
            showToast("手机号码不正确!", false);
            return;
        }
        // With free insurance still available, the type chooser takes over and submission happens
        // from its dialogs; otherwise the request goes out with no insurance data, after a toast
        // if the free insurance window has passed.
        if (isInsuranceAvailable()) {
            new ChooseInsuranceTypeDialog().show();
        } else {
            if (outingDetail.freeInsurance()) {
                ToastManager.showText("该活动送险时间已过，请自行购买保险",false);
            }
            submitWithInsurance("", "");
        }
    }

    /**
     * Used once the free insurance data has been committed; the join request then carries
     * insuranceState 2.
     */
    private void submitFreeInsurance() {
        submitApplyInfo(buildApplyInfo(true, "", ""));
    }

    /**
     * Self-bought insurance, or none when both strings are empty, as buildApplyInfo decides.
     */
    private void submitWithInsurance(String insuranceBy, String insuranceNum) {
        submitApplyInfo(buildApplyInfo(false, insuranceBy, insuranceNum));
    }

    /**
     * selectedGatherSite must be non-null here; validateAndNext checks this before any path that
     * reaches this call.
     */
    public OutingApplyInfo buildApplyInfo(boolean freeInsurance, String insuranceBy, String insurance) {
        OutingApplyInfo info = new OutingApplyInfo();
        //集合点id
        info.gatherSiteId = selectedGatherSite.id;
        info.name = EditTextUtil.getText(participantName);
        info.contactPhone = TextViewUtil.getContent(phoneText);
        // The option answers and the selected site's display text for the outing time zone are
        // handed to outingDetail.outOption together with info.
        outingDetail.outOption(info, selectedGatherSite.showStr(outingDetail.outingTimeZone));
        // insuranceState is 2 for free insurance, 1 only when both the insurer and the policy
        // number are non-empty, and 0 otherwise; for example a number with an empty insurer gives
        // 0 and stores neither field.
        if (freeInsurance) {
            info.insuranceState = 2;
        } else {
            if (!TextUtils.isEmpty(insurance) && !TextUtils.isEmpty(insuranceBy)) {
                info.insuranceState = 1;
                info.insuranceNum = insurance;
                info.insuranceType = insuranceBy;
            } else {
                info.insuranceState = 0;
            }
        }

        return info;
    }

    /**
     * Sends the join request behind a loading indicator; on success it may also write the entered
     * name, phone and emergency contact back to the user profile.
     */
    private void submitApplyInfo(OutingApplyInfo info) {
        showLoading("");
        OutingProxy.requestJoinOuting(outingDetail.outingId, info, new OnResultTListener<O12Res>() {
            @Override
            public void onResponse(short result, int errorType, String errorReason, O12Res o12Res) {
                dismissLoading();
                // Error type 11101 is handled the same as 0: the join is treated as successful.
                if (errorType == 0 || errorType == 11101) {
                    // The profile is updated only when no emergency contact is stored yet; the
                    // request body looks like "realName=A||phone=123", with
                    // "||emergencyContactsNew=B,456,0" appended when linking is checked and both
                    // fields are present.
                    if (userCallInfo == null || TextUtils.isEmpty(userCallInfo.linkman_new)) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("realName=").append(TextUtils.isEmpty(info.name) ? "" : info.name);
                        builder.append("||phone=").append(!TextUtils.isEmpty(info.contactPhone) ? info.contactPhone : "");
                        if (relevanceEmergencyCheck.isChecked()) {
                            String emergencyName = outingDetail.emerNameOption();
                            String emergencyTel = outingDetail.emerPhoneOption();
                            if (!TextUtils.isEmpty(emergencyName) && !TextUtils.isEmpty(emergencyTel)) {
                                builder.append("||emergencyContactsNew=");
                                builder.append(emergencyName).append(",").append(emergencyTel);
                                builder.append(",").append(0);
                            }
                        }
                        String str = builder.toString();
                        // Sent without waiting: the outing change event is posted and the activity
                        // finishes right after this call is made, before the result arrives.
                        UserAPI.updateUserInfo(mActivity, str, new HttpCallback<HttpResult>() {
                            @Override
                            public void onAfterUIThread(@Nullable HttpResult res, int state, @Nullable String tag, @Nullable Exception exception) {
                                // Only on a state of 0 is the emergency contact cached locally in
                                // the same "name,tel,0" form and the account change broadcast.
                                if (state == 0) {
                                    if (relevanceEmergencyCheck.isChecked()) {
                                        String emergencyName = outingDetail.emerNameOption();
                                        String emergencyTel = outingDetail.emerPhoneOption();
                                        if (!TextUtils.isEmpty(emergencyName) && !TextUtils.isEmpty(emergencyTel)) {
                                            StringBuilder builder = new StringBuilder();
                                            builder.append(emergencyName).append(",").append(emergencyTel).append(",").append(0);
                                            UserCallInfo.save(0, info.name, "", builder.toString(), info.contactPhone);
                                        }
                                    }
                                    EventUtil.post(new EventAccountChanged());
                                }
                            }
                        });
                    }
                    // Broadcasts the join with type 1 and the server response so other screens can
                    // refresh the outing.
                    EventUtil.post(new EventOutingChanged(outingDetail.outingId, 1, o12Res));
                    finish();
                } else {
                    showToast(errorReason, true);
                }
            }
        });
    }

    /**
     * The phone field, the contact row and the bind-phone view all open the phone binding screen,
     * and only while the outing is gathering.
     */
    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        boolean isGathering = outingDetail.isGathing();
        switch (v.getId()) {
            case R.id.etParticipantPhone:
            case R.id.lyContactWay:
            case R.id.tvBindingPhone:
                if (isGathering) {
                    BindingPhoneActivity.start(mActivity, 1);
                }
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, and only the contact picker's code leads anywhere.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONTACT:
                    readContact(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the main thread on account changes: while signed in it refreshes the shown phone,
     * and once signed out it shows a kicked-off message and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        if (AuthManager.getInstance().isLoggedIn()) {
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            // The phone text is updated when the account has a phone or the outing is of the
            // isMoFang kind; in the latter case an empty phone may be shown.
            if (authInfo != null && (
                    !TextUtils.isEmpty(authInfo.phone) ||
                            outingDetail.isMoFang()
            )) {
                String nickname = "";
                if (!TextUtils.isEmpty(authInfo.nikeName)) {
                    nickname = authInfo.nikeName;
                } else {
                    nickname = authInfo.userName;
                }
                phoneText.setText(authInfo.phone);
            }
        } else {
            ToastManager.showResource(R.string.msg_kick_off, false);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // modified is set by the option renderers whenever a value changes, and then leaving needs
        // confirmation in a two-button dialog.
        if (modified) {
            MessageDialog.showTwoButtonDialog(FillInApplyInformationActivity.this, getString(R.string.prompt), "您还未提交报名申请，确定退出报名？", getString(R.string.confirm), getString(R.string.cancel), new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clickable text span that opens a URL in the app's web view and is drawn underlined.
     */
    public static class WebLinkSpan extends ClickableSpan {
        private String url;

        public WebLinkSpan(String url) {
            this.url = url;
        }


        @Override
        public void onClick(@NonNull View view) {
            // The page title comes from an app string resource, whatever URL the span holds.
            CommonWebviewActivity.start(view.getContext(), url, App.app.getString(R.string.agreement_2bulu));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The default link colour and underline are applied first, then replaced by opaque
            // blue with an underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(0xFF0066FF);
        }
    }

    /**
     * Moves the insurance method option so that it sits directly after the insurance number
     * option; the list is left unchanged when either one is missing.
     */
    private void sortOptions(ArrayList<OutingApplyOption> outingApplyOptions) {
        int securityNumberIndex = -1, insuranceOpIndex = -1;
        //检索
        for (int i = 0; i < outingApplyOptions.size(); i++) {
            if (outingApplyOptions.get(i).key.equals("保险单号")) {
                securityNumberIndex = i;
            } else if (outingApplyOptions.get(i).key.equals("insuranceOp")) {
                insuranceOpIndex = i;
            }
        }

        // Example: with the number at 1 and the method at 4, the method is removed and reinserted
        // at 2; with the method at 1 and the number at 4, the number is moved to 2 and then the
        // pair is swapped, so the number ends at 1 and the method at 2.
        if (securityNumberIndex != -1 && insuranceOpIndex != -1) {
            //摆放
            if (insuranceOpIndex - securityNumberIndex > 1) {
                // remove returns the method option, and because it sat after securityNumberIndex,
                // the insert index is not shifted by the removal.
                outingApplyOptions.add(securityNumberIndex + 1, outingApplyOptions.remove(insuranceOpIndex));
            } else {
                //保单号在投保方式后
                if (securityNumberIndex > insuranceOpIndex) {
                    //隔一位以上
                    if (securityNumberIndex - insuranceOpIndex > 1) {
                        // The number option moves to the slot right after the method; the swap
                        // below then puts it in front of the method.
                        outingApplyOptions.add(insuranceOpIndex + 1, outingApplyOptions.remove(securityNumberIndex));
                    }
                    //相邻即交换
                    OutingApplyOption tmp = outingApplyOptions.get(insuranceOpIndex);
                    // Here the method is at insuranceOpIndex and the number is right after it, so
                    // swapping the two gives the order number then method.
                    outingApplyOptions.set(insuranceOpIndex, outingApplyOptions.get(insuranceOpIndex + 1));
                    outingApplyOptions.set(insuranceOpIndex + 1, tmp);
                }
                //已经符合要求即不交换
            }
        }

    }

    /**
     * Renders a free-text option: a key label plus an EditText whose edits are written back to the
     * option and to the per-user cache.
     */
    class CommonOptionRenderer implements ItemViewDelegate<OutingApplyOption> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_common_option;
        }

        /**
         * Always false; the adapter maps rows to delegates through the view type numbers
         * registered in onCreate.
         */
        @Override
        public boolean isForViewType(OutingApplyOption item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, OutingApplyOption applyOption, int position) {
            final String key = applyOption.key;
            // An empty value is first filled from the cache, so answers given in an earlier
            // session reappear.
            if (TextUtils.isEmpty(applyOption.value)) {
                applyOption.value = SpUtils.getString(getCacheKey(key), "");
            }
            holder.setText(R.id.tvKey, key);
            EditText et = (EditText) holder.getView(R.id.etValue);
            // Recycled rows keep the watcher of the option they showed before; removing it before
            // setText stops the new text from being written into that old option.
            Object oldWatcher = et.getTag(R.id.etValue);
            if (oldWatcher instanceof TextWatcher) {
                et.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // Called while no watcher is attached, so showing the value does not mark the form as
            // modified.
            setTextWithCursor(et, applyOption.value);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString().trim();
                    // Values are trimmed, and modified is set and the cache written only when the
                    // trimmed text differs from what is stored.
                    if (!str.equals(applyOption.value)) {
                        applyOption.value = str;
                        modified = true;
                        SpUtils.setString(getCacheKey(key), str);
                    }
                }
            };
            et.setTag(R.id.etValue, watcher);
            et.addTextChangedListener(watcher);
        }
    }

    /**
     * Sets the text and puts the cursor at its end; null content puts the cursor at 0.
     */
    private void setTextWithCursor(EditText et, String content) {
        et.setText(content);
        et.setSelection(content == null ? 0 : content.length());
    }

    /**
     * Renders the ID-card option, allowing only digits and x or X, at most 18 characters, and
     * fills the gender row from a valid number.
     */
    class IdCardOptionRenderer implements ItemViewDelegate<OutingApplyOption> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_id_card_option;
        }

        @Override
        public boolean isForViewType(OutingApplyOption item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final OutingApplyOption applyOption, int position) {
            final String key = applyOption.key;
            EditText et = (EditText) holder.getView(R.id.etValue);
            if (TextUtils.isEmpty(applyOption.value)) {
                applyOption.value = SpUtils.getString(getCacheKey(key), "");
            }
            setTextWithCursor(et, applyOption.value);
            // setMaxEms limits the field's width in ems; the 18-character limit is enforced in
            // afterTextChanged below.
            et.setMaxEms(18);
            // FilterTextWatcher is given the pattern of characters not allowed and the message
            // shown when input is rejected.
            et.addTextChangedListener(new FilterTextWatcher(et, "[^0-9xX]") {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (TextUtils.isEmpty(s)){
                        return;
                    }
                    // Deleting the extra characters fires this watcher again with the shortened
                    // text, and that second pass stores the value.
                    if (s.length() > 18) {
                        s.delete(18, s.length());
                        ToastManager.showText("最多允许输入18字符",false);
                    }
                    String str = s.toString().trim();
                    applyOption.value = str;
                    modified = true;
                    // Only a number that StringUtils.isCard accepts is used to get a gender;
                    // partial input leaves the gender row untouched.
                    if (StringUtils.isCard(str)) {
                        IdcardInfoExtractor extractor = new IdcardInfoExtractor(str);
                        String sex = extractor.getGender();
                        // The gender is copied only when it is male or female and the gender row
                        // has been bound, since genderText and currentOption come from that
                        // renderer.
                        if (("男".equals(sex) || "女".equals(sex)) && genderText != null && currentOption != null) {
                            genderText.setText(sex);
                            currentOption.value = sex;
                        }
                    }
                    // The cache is written on every non-empty edit, even when the value did not
                    // change.
                    SpUtils.setString(getCacheKey(key), str);
                }
            }.setTipMessage("只能输入数字和字母x！"));
        }
    }

    /**
     * Cached answers are keyed by user id, a fixed marker and the option key; for example user 42
     * and key "性别" give "42KEY_CACHE_OUTING_APPLY_INFO性别".
     */
    @NonNull
    private String getCacheKey(String key) {
        return BusinessConst.getUserId() + "KEY_CACHE_OUTING_APPLY_INFO" + key;
    }

    /**
     * Renders the gender option as text that opens a two-choice action sheet; it also publishes
     * its view and option for the ID-card row.
     */
    class GenderOptionRenderer implements ItemViewDelegate<OutingApplyOption> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_gender_option;
        }

        @Override
        public boolean isForViewType(OutingApplyOption item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final OutingApplyOption applyOption, int position) {
            final String key = applyOption.key;
            // Stores this row's option and text view in the activity fields read by the ID-card
            // watcher; the last bound gender row wins.
            currentOption = applyOption;
            genderText = (TextView) holder.getView(R.id.tvGender);
            if (TextUtils.isEmpty(currentOption.value)) {
                currentOption.value = SpUtils.getString(getCacheKey(key), "");
            }
            genderText.setText(currentOption.value);
            // One listener serves both the whole row and the text view, so either tap opens the
            // sheet.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back press does not close the sheet, but a touch outside it does.
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity)
                            .buildView()
                            .setCancelable(false)/*点击取消是否能让对话框消失*/
                            .setCanceledOnTouchOutside(true);/*设置外部点击是否可以让对话框消失*/
                    actionSheetDialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // The value stored is the text read back from the string resource, so
                            // it matches what is displayed; the cache is written even when the
                            // value is unchanged.
                            genderText.setText(R.string.str_boy);
                            String sex = genderText.getText().toString();
                            if (!sex.equals(currentOption.value)) {
                                currentOption.value = sex;
                                modified = true;
                            }
                            SpUtils.setString(getCacheKey(key), sex);
                        }
                    });
                    actionSheetDialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    genderText.setText(R.string.str_girl);
                                    String sex = genderText.getText().toString();
                                    if (!sex.equals(currentOption.value)) {
                                        currentOption.value = sex;
                                        modified = true;
                                    }
                                    SpUtils.setString(getCacheKey(key), sex);

                                }
                            });
                    actionSheetDialog.show();
                }
            };
            holder.getConvertView().setOnClickListener(listener);
            genderText.setOnClickListener(listener);
        }
    }

    /**
     * Renders the outdoor experience option as free text limited to 50 by
     * StringUtils.getChineseCharLength.
     */
    class OutingExpOptionRenderer implements ItemViewDelegate<OutingApplyOption> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_outing_exp_option;
        }

        @Override
        public boolean isForViewType(OutingApplyOption item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final OutingApplyOption applyOption, int position) {
            final String key = applyOption.key;
            if (TextUtils.isEmpty(applyOption.value)) {
                applyOption.value = SpUtils.getString(getCacheKey(key), "");
            }
            EditText et = (EditText) holder.getView(R.id.etValue);
            setTextWithCursor(et, applyOption.value);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        // When the measured length is over 50, the text is cut to the length of
                        // StringUtils.limitedCharLength for 50 and a toast shows the limit, with
                        // 50 put in place of {a}.
                        int len = StringUtils.getChineseCharLength(s.toString());
                        int maxLen = 50;
                        if (len > maxLen) {
                            // The delete re-enters this watcher with the shortened text, so the
                            // value stored is the one within the limit.
                            s.delete(StringUtils.limitedCharLength(s.toString(), maxLen).length(), s.length());
                            ToastManager.showText(getResources().getString(R.string.max_text).replace("{a}", maxLen + ""), false);
                        }
                        String str = s.toString().trim();
                        if (!str.equals(applyOption.value)) {
                            applyOption.value = str;
                            modified = true;
                        }
                        SpUtils.setString(getCacheKey(key), str);
                    }
                }
            });
        }
    }

    /**
     * Renders an option that has fixed choices as one radio button per item; selecting one stores
     * it as the value.
     */
    class ItemsOptionRenderer implements ItemViewDelegate<OutingApplyOption> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_items_option;
        }

        @Override
        public boolean isForViewType(OutingApplyOption item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final OutingApplyOption applyOption, int position) {
            if (applyOption == null) {
                return;
            }
            final String key = applyOption.key;
            if (TextUtils.isEmpty(applyOption.value)) {
                applyOption.value = SpUtils.getString(getCacheKey(key), "");
            }
            holder.setText(R.id.tvKey, applyOption.key);
            RadioGroup rg = (RadioGroup) holder.getView(R.id.rgItem);
            // The row may be recycled, so the buttons of the previous option are cleared first.
            rg.removeAllViews();
            int size = ListUtil.getSize(applyOption.items);
            if (size > 0) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                for (final String item : applyOption.items) {
                    View view = inflater.inflate(R.layout.view_one_radiobutton, null);
                    RadioButton rb = (RadioButton) view;
                    rb.setText(item);
                    // Each button stores its own item; modified is set only on a real change,
                    // while the cache is rewritten on every click.
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!item.equals(applyOption.value)) {
                                applyOption.value = item;
                                modified = true;
                            }
                            SpUtils.setString(getCacheKey(key), item);
                        }
                    });
                    // The single choice, or the item equal to the cached or current value, is
                    // clicked in code before it is added, which restores the earlier selection.
                    if (size == 1 || item.equals(applyOption.value)) {
                        rb.performClick();
                    }
                    rg.addView(view);
                }
            }
        }
    }

    /**
     * Renders the insurance method row by handing the outing and the option to
     * OutingInsuranceOpView, which is the row's root view.
     */
    class InsuranceOpRenderer implements ItemViewDelegate<OutingApplyOption> {

        public InsuranceOpRenderer() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_insurance_op;
        }

        @Override
        public boolean isForViewType(OutingApplyOption item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, OutingApplyOption applyOption, int position) {
            // The layout's root must be an OutingInsuranceOpView, or this cast fails.
            OutingInsuranceOpView outingInsuranceOpView = (OutingInsuranceOpView) holder.itemView;
            outingInsuranceOpView.bindInsuranceOption(outingDetail, applyOption);
        }
    }

    /**
     * Renders the insurance policy number and publishes whether a number is present.
     */
    class InsuranceOptionRenderer implements ItemViewDelegate<OutingApplyOption> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.itemview_insurance_option;
        }

        @Override
        public boolean isForViewType(OutingApplyOption item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final OutingApplyOption applyOption, int position) {
            final String key = applyOption.key;
            if (TextUtils.isEmpty(applyOption.value)) {
                applyOption.value = SpUtils.getString(getCacheKey(key), "");
            }
            EditText et = (EditText) holder.getView(R.id.etValue);
            setTextWithCursor(et, applyOption.value);
            // Posted as sticky on bind and after every edit, so subscribers, even ones registered
            // later, receive the latest state of whether a number is filled in.
            EventUtil.postSticky(new EventInsuranceOpStatus(!TextUtil.isEmpty(applyOption.value)));
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString().trim();
                    if (!str.equals(applyOption.value)) {
                        applyOption.value = str;
                        modified = true;
                    }
                    SpUtils.setString(getCacheKey(key), str);
                    EventUtil.postSticky(new EventInsuranceOpStatus(!TextUtil.isEmpty(str)));
                }
            });
        }
    }

    /**
     * 读取通讯录
     */
    private void readContact(Intent data) {
        // Reads a picked contact's name and phone numbers and feeds each number into the outing's
        // emergency contact options.
        Cursor cursor = null;
        Cursor phone = null;
        int size = 0;
        String name = "";
        String tel = "";
        ContentResolver cr = this.getContentResolver();
        try {
            Uri contactUri = data.getData();
            // managedQuery leaves the contact cursor to the activity, so only the phone cursor is
            // closed in the finally block.
            cursor = managedQuery(contactUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor
                        .getColumnIndex("display_name"));
                //获取联系人的id
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));

                // Phones are looked up in the Phone table by the contact's _ID; a contact can have
                // several numbers.
                phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{String.valueOf(contactId)}, null);
                // 取得电话号码(可能存在多个号码)
                if (phone != null) {
                    // Each number has its spaces removed and is applied in turn, so with several
                    // numbers the last one is what remains in the options.
                    while (phone.moveToNext()) {
                        String strPhoneNumber = phone
                                .getString(phone
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        //过滤空格等
                        tel = strPhoneNumber.replace(" ", "");
                        // size holds only the last call's change count, so the redraw below
                        // depends on the last number alone.
                        size = outingDetail.refreshEmergencyInfo(name, tel);
                    }
                    if (size > 0) {
                        optionAdapter.notifyDataSetChanged();
                    }
                }
            }
        } finally {
            // closeQuietly is also reached when no phone query was made and phone is still null.
            IOUtil.closeQuietly(phone);
        }
    }

    /**
     * Full-screen dialog that collects the details for the free insurance, commits them, and then
     * submits the join with insuranceState 2.
     */
    class FreeInsuranceDialog extends FullscreenBaseDialog implements View.OnClickListener {
        private TitleBar titleBar;
        private InsuranceContentView contentView;
        private FreeInsrunceInfoFillView infoFillView;
        private CheckBox agreeCheck;

        public FreeInsuranceDialog() {
            super(mActivity);
            initFreeLayout();
            // Two requests start at once: one fills the form with the latest stored insurance
            // details and one loads the coverage configuration; only the first clears the loading
            // indicator.
            showLoading4("读取填报资料...");
            // A null model falls back to the insurance info saved in preferences.
            OutingProxy.queryLatestInsurance(new HttpCallback<InsuranceInfo>() {
                @Override
                public void onAfterUIThread(@Nullable InsuranceInfo model, int state, @Nullable String tag, @Nullable Exception exception) {
                    dismissLoading3();
                    if (model != null) {
                        infoFillView.setData(model);
                    } else {
                        infoFillView.setData(SpUtils.getInsuranceInfo());
                    }
                }
            });

            // A successful configuration is cached as JSON; a failure uses the cached copy, and if
            // neither exists the coverage text is left unbound.
            OutingProxy.getInsuranceConfig(new HttpCallback<FreeInsureConfiger>() {
                @Override
                public void onAfterUIThread(@Nullable FreeInsureConfiger insureConfiger, int state, @Nullable String tag, @Nullable Exception exception) {
                    if (state == 0 && insureConfiger != null) {
                        SpUtils.saveFreeInsureConfiger(JsonUtil.getJsonString(insureConfiger));
                    } else {
                        insureConfiger = SpUtils.getFreeInsureConfiger();
                    }
                    if (insureConfiger == null) {
                        return;
                    }

                    String start = DateUtil.formatStartTime(outingDetail.startTime, outingDetail.outingTimeZone);
                    String end = DateUtil.formatEndTime(outingDetail.endTime, outingDetail.outingTimeZone);
                    contentView.bindData(start, end, insureConfiger.memberInsure);
                }
            });
        }

        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        public void onClick(View v) {
            BehaviorLogManager.getInstance().trackDialogClick(this, v);
            switch (v.getId()) {
                case R.id.btnOk:
                    // The terms box must be checked before anything is sent.
                    if (!agreeCheck.isChecked()) {
                        FillInApplyInformationActivity.this.showToast("您需要同意保险条款！", false);
                        return;
                    }
                    InsuranceInfo info = infoFillView.getInfo();
                    // A null result from infoFillView.getInfo means nothing is sent and no message
                    // is shown from here.
                    if (info != null) {
                        info.outingId = outingDetail.outingId;
                        info.userId = BusinessConst.getUserId();
                        OutingProxy.commitInsurance(info, new HttpCallback<HttpResult>() {
                            @Override
                            public void onAfterUIThread(@Nullable HttpResult res, int state, @Nullable String tag, @Nullable Exception exception) {
                                // The join is submitted only after the insurance commit returns a
                                // successful result; otherwise the result is logged and a toast
                                // shows the tag.
                                if (res != null && res.isSuccess()) {
                                    submitFreeInsurance();
                                } else {
                                    LogUtil.e(res == null ? "" : res.toString());
                                    FillInApplyInformationActivity.this.showToast("资料提交失败：" + tag, false);
                                }
                            }
                        });
                    }
                    break;
            }
        }

        private void initFreeLayout() {
            setContentView(R.layout.dialog_fill_in_insurance_free);
            titleBar = (TitleBar) findView(R.id.titleBar);
            titleBar.addBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            titleBar.setTitle("填写投保资料");
            contentView = (InsuranceContentView) findView(R.id.icvContent);
            infoFillView = (FreeInsrunceInfoFillView) findView(R.id.fiifv);
            agreeCheck = (CheckBox) findView(R.id.cbRead);

            SpannableString spannableString = new SpannableString(
                    "本人已阅读并同意《保险条款》");
            spannableString.setSpan(new FillInApplyInformationActivity.WebLinkSpan("http://www.outdoor-app.example/event/baoxian_guize.htm"),
                    spannableString.length() - 6, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreeCheck.setAutoLinkMask(Linkify.ALL);
            TextViewUtil.setMovementMethod(agreeCheck, LinkMovementMethod.getInstance());
            agreeCheck.setText(spannableString);

            findView(R.id.btnOk).setOnClickListener(this);

            TextView price = (TextView) findView(R.id.tvOriPrice);
            price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Days are rounded up and priced at 2 each; for example 36 hours is 1.5 days, which
            // becomes 2 days and a price of 4, shown with strike-through.
            int duration = (int) Math.ceil((outingDetail.endTime - outingDetail.startTime) / (double) DateUtil.getMillisPerDay());
            int totalPrice;
            totalPrice = duration * 2;
            price.setText(FillInApplyInformationActivity.this.formatStr(R.string.placeholder_money_in_china_yuan, totalPrice));
        }
    }

    /**
     * Full-screen dialog for insurance the user has bought; it submits with the insurer and the
     * policy number entered.
     */
    class SelfInsuranceDialog extends FullscreenBaseDialog implements View.OnClickListener {
        private TitleBar titleBar;
        private EditText nameEdit;
        private EditText numEdit;

        public SelfInsuranceDialog() {
            super(mActivity);
            initSelfLayout();
        }

        private void initSelfLayout() {
            setContentView(R.layout.dialog_fill_in_insurance_self);
            titleBar = (TitleBar) findView(R.id.titleBar);
            titleBar.addBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            titleBar.setTitle("填写投保资料");
            nameEdit = (EditText) findView(R.id.edtInsuranceType);
            numEdit = (EditText) findView(R.id.edtInsuranceNum);

            findView(R.id.btnOk).setOnClickListener(this);
        }

        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        public void onClick(View v) {
            BehaviorLogManager.getInstance().trackDialogClick(this, v);
            switch (v.getId()) {
                case R.id.btnOk:
                    String insuranceBy = EditTextUtil.getText(nameEdit);
                    String insurance = EditTextUtil.getText(numEdit);
                    // When isInsurance is 2, both fields are required; otherwise empty fields are
                    // accepted and the join then goes out with insuranceState 0.
                    if (outingDetail.isInsurance == 2 && (
                            TextUtils.isEmpty(insuranceBy)
                                    || TextUtils.isEmpty(insurance))) {
                        FillInApplyInformationActivity.this.showToast("参加送险活动需要有保险哦！", false);
                    } else {
                        submitWithInsurance(insuranceBy, insurance);
                    }
                    break;
            }
        }
    }

    /**
     * Full-screen chooser between free and self-bought insurance; the enabled state of the two
     * icons records which one is selected.
     */
    class ChooseInsuranceTypeDialog extends FullscreenBaseDialog implements View.OnClickListener {

        private TitleBar titleBar;
        private ImageView freeImage;
        private ImageView selfImage;

        public ChooseInsuranceTypeDialog() {
            super(mActivity);
            initChooseLayout();
        }

        private void initChooseLayout() {
            setContentView(R.layout.dialog_choose_insurance_type);
            titleBar = (TitleBar) findView(R.id.titleBar);
            titleBar.addBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            titleBar.setTitle("选择保险类型");

            freeImage = (ImageView) findView(R.id.ivFree);
            selfImage = (ImageView) findView(R.id.ivSelf);

            findView(R.id.btnOk).setOnClickListener(this);
            findView(R.id.llFree).setOnClickListener(this);
            findView(R.id.llSelf).setOnClickListener(this);
            // Free insurance starts selected, and exactly one of the two icons is enabled at any
            // time.
            freeImage.setEnabled(true);
            selfImage.setEnabled(false);

        }

        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        public void onClick(View v) {
            BehaviorLogManager.getInstance().trackDialogClick(this, v);
            ButtonUtils.avoidClickRepeatly(v);
            switch (v.getId()) {
                case R.id.btnOk:
                    // Opens the dialog for the selected type; the free choice is checked first.
                    if (freeImage.isEnabled()) {
                        new FreeInsuranceDialog().show();
                    } else if (selfImage.isEnabled()) {
                        new SelfInsuranceDialog().show();
                    }
                    break;
                case R.id.llFree:
                    freeImage.setEnabled(true);
                    selfImage.setEnabled(false);
                    break;
                case R.id.llSelf:
                    freeImage.setEnabled(false);
                    selfImage.setEnabled(true);
                    break;
            }
        }
    }


}
