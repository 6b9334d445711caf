/*
 * Runs an editing screen for the user's emergency-call profile: name, birthday, contact phone,
 * blood type and up to three emergency contacts, then uploads it. onCreate calls setupViews, which
 * binds views and the save button and ends in initBloodTypeSpinner; that method installs the
 * spinner adapter and then refreshUserInfo, which loads the stored UserCallInfo and the auth phone
 * into the fields and contact rows. Contacts live both as per-slot fields and as
 * "name,phone,birthday" entries joined with ";"; fillEmergencyContacts parses that string, while
 * saveInfo and openEmergencyContact rebuild it from the slots. Edited contacts arrive through
 * EventContactsChanged and phone changes through EventAccountChanged, both delivered on the main
 * thread. saveInfo validates the fields, skips unchanged data, sends a "key=value||..." string,
 * and on success stores the data locally, posts events and returns RESULT_OK.
 */
package com.pelbevik.evrorel.tools.ui.activity.call;

import app.util.AppContextHolder;
import app.util.DateUtil;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventCallInfoUpdate;
import com.pelbevik.evrorel.domain.events.EventContactsChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.SportDateDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 呼救信息设置
 */
public class SetCallInfoActivity extends TemplateActivity {
    /**
     * Request codes for the three contact slots, passed to
     * AddOrEditContactsInfoActivity.launchFull by openEmergencyContact; start also uses
     * REQUEST_CODE_CONTACT1 when opening this screen, and onActivityResult here only forwards to
     * super.
     */
    public static final int REQUEST_CODE_CONTACT1 = 111;
    public static final int REQUEST_CODE_CONTACT2 = 112;
    public static final int REQUEST_CODE_CONTACT3 = 113;

    /**
     * Bound once in setupViews; saveInfo reads the text of these three labels for its
     * required-field checks.
     */
    private TextView tvName, tvPhone, tvBirthday;
    private Spinner spBloodType;
    /**
     * Rows for contacts 2 and 3 are shown only when the previous slot is filled, as decided in
     * fillEmergencyContacts.
     */
    private View lyEmergencyContacts2, lyEmergencyContacts3;
    private TextView tvEmergencyTitle1, tvEmergencyTitle2, tvEmergencyTitle3;
    private AuthInfo authInfo;
    /**
     * Current edit state: userName comes from the name dialog, bloodType from the spinner,
     * userPhone from the auth record, and emergencyContactsNew is the ";"-joined contact string
     * last built or loaded.
     */
    private String userPhone, userName, bloodType, emergencyContactsNew;
    /**
     * Stored record loaded by refreshUserInfo; saveInfo compares against it to skip unchanged
     * saves, and it is null when no record was saved.
     */
    private UserCallInfo userCallInfo;
    //紧急联系人信息
    private String contact1Text, contact2Text, contact3Text;  //紧急联系人[姓名,手机号,出生日期]
    //紧急联系人
    private String contact1Name, contact1Phone, contact2Name, contact2Phone, contact3Name, contact3Phone;
    /**
     * Each slot's birthday is the number parsed from the entry's third field; 0 marks an empty
     * slot and 1 marks an entry that had no birthday field.
     */
    private long contact1Birthday, contact2Birthday, contact3Birthday;
    //血型列表
    private final List<String> bloodTypes = new ArrayList<String>(9) {{
        // Positions matter: refreshUserInfo maps stored blood types to indices 0 to 7 by hand, and
        // the last entry, a string resource, stands for no blood type, which saveInfo leaves out
        // of the request.
        add("A");
        add("B");
        add("AB");
        add("O");
        add("A Rh-");
        add("B Rh-");
        add("AB Rh-");
        add("O Rh-");
        add(AppContextHolder.getContext().getString(R.string.search_text20));
    }};

    /**
     * Birthday as epoch millis, 0 when unset; birthYear, birthMonth and birthDay seed the date
     * dialog and are filled by refreshUserInfo before any click can open it.
     */
    private long birthdayMillis = 0;
    private int birthYear = 0, birthMonth = 0, birthDay = 0;


    /**
     * Opens this screen for a result; on a successful save, saveInfo sets RESULT_OK before
     * finishing.
     */
    public static void start(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, SetCallInfoActivity.class);
        act.startActivityForResult(intent, REQUEST_CODE_CONTACT1);
    }

    public void onClick(View v) {
        // The click is logged before the switch, so ids with no case are tracked too.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.lyName://名称
                // The dialog starts with the current userName, and only a changed name updates the
                // field and the label.
                new InputDialog(mActivity, 20, getString(R.string.call_name), userName, new InputDialog.InputCallback() {
                    @Override
                    public void onInputConfirmed(String name) {
                        if (!name.equals(userName)) {
                            userName = name;
                            tvName.setText(name);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();
                break;

            case R.id.lyBirthday:
                Calendar c = Calendar.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                c.setTime(new Date(currentTimeMillis));
                // The dialog opens on the stored or default date; on confirm the parts are joined
                // with the year, month and day string resources, parsed back with the date_format
                // resource into birthdayMillis, and the same text is shown.
                SportDateDialog sportDateDialog = new SportDateDialog(this, birthYear, birthMonth, birthDay, new SportDateDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        birthYear = y;
                        birthMonth = m;
                        birthDay = d;
                        String birthdayText = y + getString(R.string.year) + m + getString(R.string.month) + d + getString(R.string.day);
                        birthdayMillis = DateUtil.parseTimeToMillis(birthdayText, getResources().getString(R.string.date_format));
                        tvBirthday.setText(birthdayText);
                    }
                });
                sportDateDialog.show();
                break;

            case R.id.lyContactWay:  //绑定手机号
                // The phone is not edited here; a newly bound number comes back through
                // EventAccountChanged, which updates tvPhone.
                BindingPhoneActivity.start(mActivity, 0);
                break;

            case R.id.lyEmergencyContacts1://紧急联系人1
                // The slot number 1 to 3 selects which stored contact the editor opens with.
                openEmergencyContact(1);
                break;

            case R.id.lyEmergencyContacts2://紧急联系人2
                openEmergencyContact(2);
                break;

            case R.id.lyEmergencyContacts3://紧急联系人3
                openEmergencyContact(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_call_info);
        // setupViews must run after setContentView, because it looks up views in that layout.
        setupViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Re-reads the auth info; a null info or phone keeps the number already shown instead of
        // clearing it. This also fires after this screen's own successful save, since saveInfo
        // posts the event.
        authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null && authInfo.phone != null) {
            userPhone = authInfo.phone;
            tvPhone.setText(userPhone);
        }
    }

    /**
     * 控件初始化及刷新
     */
    public void setupViews() {
        tvName = (TextView) getViewById(R.id.tvName);
        tvPhone = (TextView) getViewById(R.id.tvContactWay);
        tvBirthday = (TextView) getViewById(R.id.tvBirthday);
        spBloodType = (Spinner) getViewById(R.id.spBloodType);
        tvEmergencyTitle1 = (TextView) getViewById(R.id.tvEmergencyContactsTitle1);
        tvEmergencyTitle2 = (TextView) getViewById(R.id.tvEmergencyContactsTitle2);
        tvEmergencyTitle3 = (TextView) getViewById(R.id.tvEmergencyContactsTitle3);
        lyEmergencyContacts2 = getViewById(R.id.lyEmergencyContacts2);
        lyEmergencyContacts3 = getViewById(R.id.lyEmergencyContacts3);

        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.set_call_info));
        // The title-bar save text is the only path into saveInfo.
        titleBar.addRightText(getString(R.string.save1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

        // Runs last because it ends by calling refreshUserInfo, which needs every view above
        // already bound.
        initBloodTypeSpinner();
    }

    /**
     * 保存设置内容到服务器
     */
    private void saveInfo() {
        // Required fields are checked in the order name, birthday, phone, blood type; the first
        // empty one shows its toast and stops the save.
        if (TextUtils.isEmpty(tvName.getText())) {
            ToastManager.showText(getResources().getString(R.string.call_name_must_fill), true);
            return;
        }
        if (TextUtils.isEmpty(tvBirthday.getText())) {
            ToastManager.showText(getResources().getString(R.string.call_birthday_must_fill), true);
            return;
        }
        if (TextUtils.isEmpty(tvPhone.getText())) {
            ToastManager.showText(getResources().getString(R.string.call_phone_must_fill), true);
            return;
        }
        if (TextUtils.isEmpty(spBloodType.getSelectedItem().toString())) {
            ToastManager.showText(getResources().getString(R.string.call_blood_type_must_fill), true);
            return;
        }
        //处理紧急联系人
        String c1 = TextUtils.isEmpty(contact1Text) ? "" : contact1Text;
        // Entries are rebuilt from the slot texts: empty slots add nothing and later slots get a
        // ";" prefix. Example: slot 1 "Ann,100,1" and slot 2 "Bo,200,5" give "Ann,100,1;Bo,200,5".
        String c2 = TextUtils.isEmpty(contact2Text) ? "" : ";" + contact2Text;
        String c3 = TextUtils.isEmpty(contact3Text) ? "" : ";" + contact3Text;
        emergencyContactsNew = c1 + c2 + c3;
        if (TextUtils.isEmpty(tvName.getText()) || TextUtils.isEmpty(tvBirthday.getText()) || TextUtils.isEmpty(tvPhone.getText())) {
            ToastManager.showText(getString(R.string.emergency_call_text11), true);
        } else {
            // When the name, blood type, birthday millis, joined contacts and phone all equal the
            // stored record, no request is sent; a toast is shown and the screen closes.
            if (userCallInfo != null && tvName.getText().equals(userCallInfo.fullName) && bloodType.equals(userCallInfo.bloodType)
                    && birthdayMillis == userCallInfo.birthday && emergencyContactsNew.equals(userCallInfo.linkman_new) && tvPhone.getText().equals(userCallInfo.phone)) {
                ToastManager.showText(getResources().getString(R.string.call_info_not_change), false);
                finish();
                return;
            }
            //验证用户信息
            if (!TextUtils.isEmpty(tvName.getText()) && !TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(tvBirthday.getText())) {
                String realName = userName;
                long birthday = birthdayMillis;
                // Parameters form one string of key=value pairs joined by "||", e.g.
                // "realName=Ann||birthday=1000||emergencyContactsNew=Bo,200,5".
                String params = "";
                params += "realName=" + realName;
                params += "||birthday=" + birthday;
                params += "||emergencyContactsNew=" + emergencyContactsNew;
                // Blood type is added only when it is set and is not the last list entry, so
                // keeping that entry sends no bloodType key.
                if (!TextUtils.isEmpty(bloodType) && !bloodType.equals(bloodTypes.get(bloodTypes.size() - 1))) {
                    params += "||bloodType=" + bloodType;
                }

                //保存个人资料到服务器
                UserAPI.updateUserInfo(this, params, new HttpCallback<HttpResult>() {
                    @Override
                    public void onBeforeUIThread() {
                        // The loading indicator appears before the request, and the result handler
                        // dismisses it first, whatever the outcome.
                        showLoading(getString(R.string.user_data_2));
                    }

                    @Override
                    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception exc) {
                        dismissLoading();
                        // errorCode 0 means success; any other code shows the failure text with
                        // errorDesc appended and leaves the screen open so the user can retry.
                        if (errorCode == 0) {
                            // The local copy is written before the events are posted, so a
                            // subscriber that reads UserCallInfo after the event sees the new
                            // values.
                            UserCallInfo.save(birthdayMillis, userName, bloodType, emergencyContactsNew, userPhone);
                            //提示
                            ToastManager.showText(getString(R.string.save_succeed), false);
                            EventUtil.post(new EventAccountChanged());
                            Intent intent = new Intent();
                            // The result is set before finish so the activity that called start
                            // receives RESULT_OK.
                            setResult(Activity.RESULT_OK, intent);
                            EventUtil.post(new EventCallInfoUpdate(true));
                            finish();
                        } else {
                            ToastManager.showText(getString(R.string.save_failure) + ":" + errorDesc, false);
                        }
                    }
                });
            }
        }


    }

    private void initBloodTypeSpinner() {
        // Adapter over bloodTypes: the closed spinner uses R.layout.spinner, while drop-down rows
        // get the custom view below.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SetCallInfoActivity.this, R.layout.spinner, bloodTypes) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // convertView is reused when given, and text_view is inflated only otherwise;
                // padding, colour and text are set again every time because a recycled row may
                // still show another position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.text_view, parent, false);
                }
                TextView tvBloodType = (TextView) convertView.findViewById(R.id.tvBloodType);
                int paddingLR = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
                int paddingTB = getResources().getDimensionPixelSize(R.dimen.com_padding_small);
                tvBloodType.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
                tvBloodType.setTextColor(getResources().getColor(R.color.track_search_color));
                tvBloodType.setText(getItem(position));
                return convertView;
            }
        };
        spBloodType.setAdapter(adapter);
        // Keeps bloodType equal to the chosen list entry, so the upload and the no-change check
        // use the list's spelling.
        spBloodType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bloodType = bloodTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Must come after setAdapter, because refreshUserInfo selects a spinner position.
        refreshUserInfo();
    }

    /**
     * 刷新用户资料面板
     */
    public void refreshUserInfo() {
        // Loads the stored record and the auth info; when both have a phone, the auth phone wins.
        userCallInfo = UserCallInfo.get();
        authInfo = AuthManager.getInstance().getAuthInfo();
        if (userCallInfo == null) {
            if (authInfo != null && authInfo.phone != null) {
                userPhone = authInfo.phone;
            }
            // With no stored record, blood type defaults to the same resource as the last list
            // entry, so the spinner lands on that entry below.
            bloodType = getString(R.string.search_text20);
        } else {
            userName = userCallInfo.fullName;

            if (authInfo != null && authInfo.phone != null) {
                userPhone = authInfo.phone;
            } else {
                userPhone = userCallInfo.phone;
            }
            birthdayMillis = userCallInfo.birthday;
            bloodType = userCallInfo.bloodType;
            emergencyContactsNew = userCallInfo.linkman_new;
        }


        // On a first load with no stored record, emergencyContactsNew is still null, so only the
        // first row shows, with the add prompt.
        fillEmergencyContacts(emergencyContactsNew);

        tvName.setText(userName == null ? "" : userName );
        tvPhone.setText(userPhone == null ? "" : userPhone);
        //birthYear-30, 6, 15
        if (birthdayMillis == 0) {
            // With no birthday, the dialog defaults to 30 years before the current year, month 6,
            // day 15, and the label stays empty so saveInfo asks for a birthday.
            Calendar c = Calendar.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            c.setTime(new Date(currentTimeMillis));
            birthYear = c.get(Calendar.YEAR) - 30;
            birthMonth = 6;
            birthDay = 15;
            tvBirthday.setText("");
        } else {

            // Stored millis are split into parts to seed the dialog and are formatted for the
            // label.
            DateUtil.DateParts dateParts = DateUtil.getDateParts(birthdayMillis);
            birthYear = dateParts.year;
            birthMonth = dateParts.month;
            birthDay = dateParts.day;
            tvBirthday.setText(DateUtil.formatDate(birthdayMillis));
        }
        //血型
        if (TextUtils.isEmpty(bloodType)) {
            spBloodType.setSelection(bloodTypes.size() - 1);
        } else {
            // "AB" is tested before "A" and "B" because it contains both letters, and then "Rh"
            // picks the negative row. Example: "AB Rh-" gives index 6, while "B" fails the "AB"
            // and "A" tests and gives 1. A value that matches none of the letters, such as a
            // lowercase one, selects the last entry.
            if (bloodType.contains("AB")) {
                if (!bloodType.contains("Rh")) {//AB
                    spBloodType.setSelection(2);
                } else {//AB Rh-
                    spBloodType.setSelection(6);
                }
            } else if (bloodType.contains("A")) {
                if (!bloodType.contains("Rh")) {//A
                    spBloodType.setSelection(0);
                } else {//A Rh-
                    spBloodType.setSelection(4);
                }
            } else if (bloodType.contains("B")) {
                if (!bloodType.contains("Rh")) {//B
                    spBloodType.setSelection(1);
                } else {//B Rh-
                    spBloodType.setSelection(5);
                }
            } else if (bloodType.contains("O")) {
                if (!bloodType.contains("Rh")) {//O
                    spBloodType.setSelection(3);
                } else {//O Rh-
                    spBloodType.setSelection(7);
                }
            } else {
                spBloodType.setSelection(bloodTypes.size() - 1);
            }
        }

    }


    private void openEmergencyContact(int requestCode) {
        // Contacts can be edited only after a name is set, and that name is passed to the editor
        // as well.
        if (TextUtils.isEmpty(userName)) {
            ToastManager.showText(getString(R.string.verification_top6), true);
            return;
        }
        //处理紧急联系人
        String c1 = TextUtils.isEmpty(contact1Text) ? "" : contact1Text;
        // The current slots are joined again so the editor receives the whole list along with the
        // one slot being edited.
        String c2 = TextUtils.isEmpty(contact2Text) ? "" : ";" + contact2Text;
        String c3 = TextUtils.isEmpty(contact3Text) ? "" : ";" + contact3Text;
        emergencyContactsNew = c1 + c2 + c3;

        // A slot number outside 1 to 3 opens nothing.
        if (requestCode == 1) {
            AddOrEditContactsInfoActivity.launchFull(this, emergencyContactsNew, contact1Name, contact1Phone, contact1Birthday, userName, REQUEST_CODE_CONTACT1);
        } else if (requestCode == 2) {
            AddOrEditContactsInfoActivity.launchFull(this, emergencyContactsNew, contact2Name, contact2Phone, contact2Birthday, userName, REQUEST_CODE_CONTACT2);
        } else if (requestCode == 3) {
            AddOrEditContactsInfoActivity.launchFull(this, emergencyContactsNew, contact3Name, contact3Phone, contact3Birthday, userName, REQUEST_CODE_CONTACT3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventContactsChanged event) {
        // ThreadMode.MAIN already delivers the event on the main thread, so runOnUiThread runs the
        // update at once; event.contacts is the new joined contact string.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fillEmergencyContacts(event.contacts);
            }
        });

    }


    /**
     * 紧急联系人面板信息显示
     */
    private void fillEmergencyContacts(String emergencyContactsNew) {
        // Every slot is cleared first so that contacts missing from the new string do not survive
        // the re-parse.
        contact1Text = "";
        contact2Text = "";
        contact3Text = "";
        //紧急联系人
        contact1Name = "";
        contact1Phone = "";
        contact1Birthday = 0;
        contact2Name = "";
        contact2Phone = "";
        contact2Birthday = 0;
        contact3Name = "";
        contact3Phone = "";
        contact3Birthday = 0;
        //填充紧急联系人数据
        if (TextUtils.isEmpty(emergencyContactsNew)) {
            // With empty input, only row 1 stays visible, showing the add prompt.
            tvEmergencyTitle1.setText(getString(R.string.add_emergency_contacts));
            lyEmergencyContacts2.setVisibility(View.GONE);
            lyEmergencyContacts3.setVisibility(View.GONE);
        } else {
            // Full-width commas are changed to ASCII commas before splitting; the check only finds
            // one that appears after the first character.
            if (emergencyContactsNew.lastIndexOf("，") > 0) {
                //将中文逗号转为英文逗号
                emergencyContactsNew = emergencyContactsNew.toString().replace("，", ",");
            }
            // Each entry needs at least a name and a phone separated by a comma, and a third
            // field, if present, must parse as a long.
            if (!emergencyContactsNew.contains(";")) {//联系人唯一
                // Example: "Ann,100" gives name Ann, phone 100, birthday 1 and contact1Text
                // "Ann,100,1", and row 2 appears with the add prompt.
                String[] contactStr = emergencyContactsNew.split(",");
                contact1Name = contactStr[0];
                contact1Phone = contactStr[1];
                if (contactStr.length > 2) {
                    contact1Birthday = Long.parseLong(contactStr[2]);
                } else {//没有出生日期时设置个小值
                    contact1Birthday = 1l;
                }

                if (!TextUtils.isEmpty(contact1Name) && !TextUtils.isEmpty(contact1Phone))
                    contact1Text = contact1Name + "," + contact1Phone + "," + contact1Birthday;

                if (!TextUtils.isEmpty(contact1Name) && !TextUtils.isEmpty(contact1Phone)) {
                    tvEmergencyTitle1.setText(contact1Name + "," + contact1Phone);
                    lyEmergencyContacts2.setVisibility(View.VISIBLE);
                } else {
                    lyEmergencyContacts2.setVisibility(View.GONE);
                }
                tvEmergencyTitle2.setText(getString(R.string.add_emergency_contacts));
                lyEmergencyContacts3.setVisibility(View.GONE);
            } else {
                // Entries split on ";" fill slots by position; the third and any later entries all
                // write slot 3, so the last of them is the one kept.
                String[] contactStr1 = emergencyContactsNew.split(";");
                for (int i = 0; i < contactStr1.length; i++) {
                    String[] contactStr = contactStr1[i].split(",");
                    if (i == 0) {
                        contact1Name = contactStr[0];
                        contact1Phone = contactStr[1];
                        if (contactStr.length > 2) {
                            contact1Birthday = Long.parseLong(contactStr[2]);
                        } else {
                            //没有出生日期时设置个小值
                            contact1Birthday = 1l;
                        }
                        if (!TextUtils.isEmpty(contact1Name) && !TextUtils.isEmpty(contact1Phone))
                            contact1Text = contact1Name + "," + contact1Phone + "," + contact1Birthday;

                        //紧急联系人
                        if (!TextUtils.isEmpty(contact1Name) && !TextUtils.isEmpty(contact1Phone)) {
                            tvEmergencyTitle1.setText(contact1Name + "," + contact1Phone);
                            lyEmergencyContacts2.setVisibility(View.VISIBLE);
                        } else {
                            lyEmergencyContacts2.setVisibility(View.GONE);
                        }
                        tvEmergencyTitle2.setText(getString(R.string.add_emergency_contacts));
                        lyEmergencyContacts3.setVisibility(View.GONE);
                    } else if (i == 1) {
                        // Row 2 is made visible whenever a second entry exists, even if the first
                        // entry lacked a name or phone.
                        lyEmergencyContacts2.setVisibility(View.VISIBLE);
                        contact2Name = contactStr[0];
                        contact2Phone = contactStr[1];
                        if (contactStr.length > 2) {
                            contact2Birthday = Long.parseLong(contactStr[2]);
                        } else {
                            //没有出生日期时设置个小值
                            contact2Birthday = 1l;
                        }
                        if (!TextUtils.isEmpty(contact2Name) && !TextUtils.isEmpty(contact2Phone))
                            contact2Text = contact2Name + "," + contact2Phone + "," + contact2Birthday;

                        //紧急联系人
                        if (!TextUtils.isEmpty(contact2Name) && !TextUtils.isEmpty(contact2Phone)) {
                            tvEmergencyTitle2.setText(contact2Name + "," + contact2Phone);
                            lyEmergencyContacts3.setVisibility(View.VISIBLE);
                        } else {
                            lyEmergencyContacts3.setVisibility(View.GONE);
                        }
                        tvEmergencyTitle3.setText(getString(R.string.add_emergency_contacts));
                    } else {
                        // Row 3 is made visible whenever a third or later entry exists.
                        lyEmergencyContacts3.setVisibility(View.VISIBLE);
                        contact3Name = contactStr[0];
                        contact3Phone = contactStr[1];
                        if (contactStr.length > 2) {
                            contact3Birthday = Long.parseLong(contactStr[2]);
                        } else {
                            //没有出生日期时设置个小值
                            contact3Birthday = 1l;
                        }
                        if (!TextUtils.isEmpty(contact3Name) && !TextUtils.isEmpty(contact3Phone))
                            contact3Text = contact3Name + "," + contact3Phone + "," + contact3Birthday;

                        //紧急联系人
                        if (!TextUtils.isEmpty(contact3Name) && !TextUtils.isEmpty(contact3Phone)) {
                            // Slot 3 is the last row, so no further row is revealed after it.
                            tvEmergencyTitle3.setText(contact3Name + "," + contact3Phone);
                        }
                    }
                }
            }
        }
    }
}
