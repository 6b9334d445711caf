/*
 * Runs a form view for an insured person's name, ID number, ID type, birthday, gender and phone.
 * setData seeds the form from an InsuranceInfo, and getInfo validates the screen back into that
 * same object and persists it through SpUtils on every return path. Taps on the birthday, gender
 * and ID type labels open a date picker or action sheets that write straight into those labels.
 * Typing a recognised ID card number also fills birthday and gender. The birthYear, birthMonth and
 * birthDay fields are shared between the ID watcher and the date picker, so the picker opens on
 * the last known date.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.po.InsuranceInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.outings.FilterTextWatcher;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.utils.ConvertUtil;
import com.pelbevik.evrorel.tools.utils.IdcardInfoExtractor;
import com.pelbevik.evrorel.tools.utils.NumStringUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import java.util.Date;

/**
 * <pre>
 * 描  述：填写免费保险信息
 * </pre>
 */
public class FreeInsrunceInfoFillView extends RelativeLayout implements View.OnClickListener {

    private final Context context;
    private PopupMenu popupMenu;
    /**
     * 编辑框
     */
    private EditText edtId, edtNam, edtPhone;
    /**
     * 生日、性别、证件类型
     * tvIdTitle，旁的说明文字
     */
    private TextView tvBirthday, tvGender, tvIdType, tvIdTitle;
    /**
     * 出生日期
     */
    private int birthYear = 1991, birthMonth = 0, birthDay = 1;
    /**
     * Set only by setData. getInfo writes into this same instance and returns it, so setData must
     * run before getInfo or the first field assignment there fails on null.
     */
    private InsuranceInfo insuranceInfo;

    public FreeInsrunceInfoFillView(Context context) {
        this(context, null);
    }

    public FreeInsrunceInfoFillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing attachToRoot true makes the inflated layout's children belong to this
        // RelativeLayout, which is why the findViewById calls below can look them up on this view.
        LayoutInflater.from(context).inflate(R.layout.view_free_insurance_fill_info, this, true);
        edtId = (EditText) findViewById(R.id.edtId);
        edtNam = (EditText) findViewById(R.id.edtNam);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvIdTitle = (TextView) findViewById(R.id.tvIdTitle);
        tvIdType = (TextView) findViewById(R.id.tvIdType);

        tvBirthday.setOnClickListener(this);
        tvIdType.setOnClickListener(this);
        tvGender.setOnClickListener(this);

        //姓名,仅输入中文和字母,输错提示
        edtNam.addTextChangedListener(new FilterTextWatcher(edtNam, "[^a-zA-Z\u4e00-\u9fa5]").setTipMessage("只能输入汉字和字母！"));

        //证件号码，只能输入字母和数字，输错提示
        edtId.addTextChangedListener(new FilterTextWatcher(edtId, "[^0-9a-zA-Z]") {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String strId = editable.toString();
                // Birthday and gender are derived only once the whole text passes isCard, so
                // partial or passport numbers leave both labels untouched.
                if (StringUtils.isCard(strId)) {
                    IdcardInfoExtractor ie = new IdcardInfoExtractor(strId);
                    Date birthday = ie.getBirthday();
                    if (birthday != null) {
                        String strBirthday = DateUtil.toDateString(birthday.getTime());
                        //设置生日
                        setBirthDay(strBirthday);
                        // The date string is split on "-" to reseed the picker fields. For
                        // example, "1990-03-05" gives birthYear 1990, birthMonth 2 and birthDay 5.
                        String[] sl = strBirthday.split("-");
                        if (sl.length == 3) {
                            birthYear = ConvertUtil.stringToInteger(sl[0], 1991);
                            // birthMonth is kept zero-based to match DatePickerDialog, so the
                            // month text "03" is stored as 2.
                            birthMonth = ConvertUtil.stringToInteger(sl[1], 1) - 1;
                            birthDay = ConvertUtil.stringToInteger(sl[2], 1);
                        }
                    }
                    //设置性别
                    tvGender.setText(ie.getGender());
                }
            }
        }.setTipMessage("只能输入数字和字母！"));

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Typing past 11 characters only shows a warning; the extra characters stay, and
                // getInfo's isPhoneNumber check decides whether the number is accepted.
                if (str.length() > 11) {
                    showToast("超过11位了，请检查！");
                }
            }
        });
    }

    /**
     * 展示身份证
     */
    public void showIdCardMode() {
        // The label, hint and type text change together; getInfo later reads tvIdType's text to
        // choose cardType, so that text must match the literals compared there.
        tvIdTitle.setText(R.string.str_id_card_num);
        edtId.setHint(R.string.msg_pls_input_id_card_num);
        tvIdType.setText(R.string.str_id_card);
    }

    /**
     * 展示护照
     */
    public void showPassportMode() {
        tvIdTitle.setText(R.string.str_passport_num);
        edtId.setHint(R.string.msg_pls_input_passport_num);
        tvIdType.setText(R.string.str_passport);
    }

    /**
     * 显示PopupMenu
     */
    protected void showPopupMenu(View v, int menuId, PopupMenu.OnMenuItemClickListener listener) {
        // The popup is created and stored before the activity lookup, so when no Activity is found
        // it exists but is never inflated or shown.
        popupMenu = new PopupMenu(context, v);
        Activity activity = AppContext.findActivity(context);
        if (activity == null) {
            return;
        }
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(menuId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }

    public void showToast(String msg) {
        ToastManager.showText(msg, false);
    }


    @Override
    public void onClick(View v) {
        // Handles the three labels registered as click targets in the constructor; clicks on any
        // other view fall through with no effect.
        switch (v.getId()) {
            case R.id.tvBirthday: {
                FreeSearchView.SoftInputDatePickerDialog mDatePickerDialog = new FreeSearchView.SoftInputDatePickerDialog(context,
                        0, new DatePickerDialog.OnDateSetListener() {

                    /**
                     * 完成确认事件
                     */
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        //把修改保存成最新的
                        birthYear = year;
                        // DatePicker months are zero-based. Storing the raw value lets the next
                        // dialog open on it, and the display adds 1. For example, picking 5 March
                        // 1990 gives monthOfYear 2, shown as month "03" and day "05".
                        birthMonth = monthOfYear;
                        birthDay = dayOfMonth;
                        String strDate = StringFormatUtil.format(R.string.placeholder_date_yyyy_mm_dd, new Object[]{String.valueOf(year),
                                NumStringUtil.int2StrFixLength(monthOfYear + 1, 2),
                                NumStringUtil.int2StrFixLength(dayOfMonth, 2)});
                        tvBirthday.setText(strDate);

                    }
                }, birthYear, birthMonth, birthDay);
                mDatePickerDialog.show();
                break;
            }
            case R.id.tvGender: {
                // The sheet can be dismissed with back but not by touching outside it. Choosing an
                // item only sets label text, which getInfo later scans for 男 or 女.
                ActionSheetDialog asd = new ActionSheetDialog(context).buildView().setCanceledOnTouchOutside(false).setCancelable(true);
                asd.addSheetItem("男", ActionSheetDialog.SheetItemColor.Red,  new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        tvGender.setText(R.string.str_boy);
                    }
                });
                asd.addSheetItem("女", ActionSheetDialog.SheetItemColor.Red,  new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        tvGender.setText(R.string.str_girl);
                    }
                });
                asd.show();
                break;
            }
            case R.id.tvIdType: {
                // Each choice switches label, hint and type text through showIdCardMode or
                // showPassportMode; cancelling leaves the current mode unchanged.
                ActionSheetDialog asd = new ActionSheetDialog(context).buildView().setCanceledOnTouchOutside(false).setCancelable(true);
                asd.addSheetItem("身份证", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        showIdCardMode();
                    }
                });
                asd.addSheetItem("护照", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        showPassportMode();
                    }
                });
                asd.show();
                break;
            }
        }
    }

    /**
     * 设置生日
     */
    public void setBirthDay(String birthday){
        // Only input with at least three "-"-separated parts changes the label, and the label
        // shows the string as given. A null birthday throws at split, and a non-numeric first part
        // throws NumberFormatException from Integer.valueOf.
        String[] sl = birthday.split("-");
        if (sl.length >= 3) {
            int yearTemp1 = Integer.valueOf(sl[0]);
            int MonthTemp2 = Integer.valueOf(sl[0]);
            int dayTemp3 = Integer.valueOf(sl[0]);
            StringFormatUtil.format(R.string.placeholder_date_yyyy_mm_dd, new Object[]{String.valueOf(yearTemp1),
                    NumStringUtil.int2StrFixLength(MonthTemp2, 2),
                    NumStringUtil.int2StrFixLength(dayTemp3, 2)});
            tvBirthday.setText(birthday);
        }
    }

    public void setData(@NonNull InsuranceInfo insuranceInfo){
        this.insuranceInfo = insuranceInfo;
        // The name, ID and phone fields are filled only when empty, so text the user already
        // entered survives repeated calls. The ID type, birthday and gender labels are always
        // overwritten.
        if (TextUtils.isEmpty(TextViewUtil.getContent(edtNam))) {
            edtNam.setText(insuranceInfo.name);
        }
        // cardType 2 selects passport mode; every other value, including 1 or an unset 0, selects
        // ID card mode.
        if (insuranceInfo.cardType == 2) {
            showPassportMode();
        }else {
            showIdCardMode();
        }
        if (TextUtils.isEmpty(TextViewUtil.getContent(edtId))) {
            edtId.setText(insuranceInfo.cardCode);
        }
        setBirthDay(insuranceInfo.birthday);
        tvGender.setText(insuranceInfo.getGender());
        String phone = insuranceInfo.mobile;
        // The phone falls back in order: the record's own mobile, then a non-empty UserCallInfo
        // phone, then the logged-in AuthInfo phone. If none exists, phone may stay empty or null.
        if (TextUtils.isEmpty(phone)) {
            UserCallInfo userCallInfo = UserCallInfo.get();
            if (userCallInfo != null && !TextUtils.isEmpty(userCallInfo.phone)) {
                phone = userCallInfo.phone;
            } else {
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo != null) {
                    phone = authInfo.phone;
                }
            }
        }
        if(TextUtils.isEmpty(TextViewUtil.getContent(edtPhone))){
            edtPhone.setText(phone);
        }
    }

    public InsuranceInfo getInfo(){
        String strname = TextViewUtil.getContent(edtNam);
        if(TextUtils.isEmpty(strname)){
            showToast("姓名为空");
            // The record is saved even on failure so partial input persists. At this point the
            // name has not been copied, so the saved name is the previous one.
            SpUtils.saveInsuranceInfo(insuranceInfo);
            return null;
        }
        insuranceInfo.name = strname;
        String strIdCode = TextViewUtil.getContent(edtId);
        // The ID number is copied without any check here; an empty value is only caught later if
        // isFilled rejects it.
        insuranceInfo.cardCode = strIdCode;
        String strPhone = TextViewUtil.getContent(edtPhone);
        // Failing this check keeps the previous mobile in the record, but the name and ID already
        // copied above are saved with it.
        if(!StringUtils.isPhoneNumber(strPhone)){
            showToast("手机号码可能不正确");
            SpUtils.saveInsuranceInfo(insuranceInfo);
            return null;
        }
        insuranceInfo.mobile = strPhone;
        String strBirthDay = TextViewUtil.getContent(tvBirthday);
        if(TextUtils.isEmpty(strBirthDay)){
            showToast("生日为空");
            SpUtils.saveInsuranceInfo(insuranceInfo);
            return null;
        }
        insuranceInfo.birthday = strBirthDay;
        String gender = TextViewUtil.getContent(tvGender);
        // 女 is tested first: sex becomes 1 for female and 0 for male. Any other label text,
        // including empty, stops with a toast.
        if(gender.contains("女")){
            insuranceInfo.sex = 1;
        }else if(gender.contains("男")){
            insuranceInfo.sex = 0;
        }else {
            showToast("性别为空");
            SpUtils.saveInsuranceInfo(insuranceInfo);
            return null;
        }
        String cardType = TextViewUtil.getContent(tvIdType);
        // The match is on the exact literal text. If tvIdType shows anything else, cardType keeps
        // its previous value.
        if("身份证".equals(cardType)){
            insuranceInfo.cardType = 1;
        }else if("护照".equals(cardType)){
            insuranceInfo.cardType = 2;
        }
        // Saving happens before the isFilled check, so an incomplete record is still stored. The
        // caller gets null with a toast when isFilled reports false, and otherwise gets the same
        // object passed to setData.
        SpUtils.saveInsuranceInfo(insuranceInfo);
        if(insuranceInfo.isFilled()){
            return insuranceInfo;
        }else{
            showToast("还有信息没填呢！");
            return null;
        }
    }
}
