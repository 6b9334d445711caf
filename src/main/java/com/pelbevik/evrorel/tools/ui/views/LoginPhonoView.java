/*
 * A phone-number login form with a country name and dial code, a phone field, a password field,
 * and clear buttons for both fields. The constructor inflates the layout, defaults the country to
 * China (+86) and attaches the watchers. It then loads saved auth info in the background and
 * prefills the phone number and dial code from it. Each watcher shows or hides its clear button
 * and notifies the check-input listener while its field is non-empty. The host reads values
 * through the getters and validates with isInputValid or validatePhone. The dial code is kept in
 * its TextView with a leading "+", which getCountryCallCode strips off.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.InternationalCallArea;
import com.pelbevik.evrorel.tools.login.activity.CountryCodeDialog;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

/**
 * 手机号登录视图
 */

public class LoginPhonoView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout countryLayout;
    private RelativeLayout countryCallCodeLayout;
    private RelativeLayout passwordLayout;

    private TextView countryName;
    private TextView countryCallCodeView;
    private EditText phoneEdit;
    private EditText passwordEdit;

    private ImageView deletePhoneButton;
    private ImageView deletePwdButton;
    private View divider;

    /**
     * Length is measured with StringUtils.getChineseCharLength, not String.length(). The toast at
     * the truncation site hard-codes "20", so both must change together.
     */
    private static final int MAX_INPUT_LENGTH = 20;

    /**
     * Called from either watcher each time its field is left non-empty; clearing a field never
     * triggers it.
     */
    private LoginActivity.OnCheckInputListener checkInputListener;

    public LoginPhonoView(Context context) {
        this(context, null);
    }

    public LoginPhonoView(Context context,AttributeSet attrs) {

        this(context, attrs,0);
    }

    public LoginPhonoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated rows directly into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_login_phono,this);

        countryLayout = findViewById(R.id.rlCountry);
        countryCallCodeLayout = findViewById(R.id.rlCountryCallCode);
        passwordLayout = findViewById(R.id.rlPassword);


        countryName = findViewById(R.id.tvCountryName);
        countryCallCodeView = findViewById(R.id.tvCountryCallCode);
        phoneEdit = findViewById(R.id.etPhoneNumber);
        passwordEdit = findViewById(R.id.etPassword);

        deletePhoneButton = findViewById(R.id.ivDeletePhone);
        deletePwdButton = findViewById(R.id.ivDeletePwd);
        divider = findViewById(R.id.vline);

        // Both clear buttons start hidden; the background load below sets their final state from
        // the actual field contents.
        deletePhoneButton.setVisibility(GONE);
        deletePwdButton.setVisibility(GONE);

        // The same defaults are restored by setPhoneCallCode when it gets an empty code.
        countryName.setText("中国");
        countryCallCodeView.setText("+86");


        countryLayout.setOnClickListener(this);
        deletePhoneButton.setOnClickListener(this);
        deletePwdButton.setOnClickListener(this);

        // The watchers are attached before the background prefill, so the setText in the
        // continuation goes through phoneWatcher and can notify the listener.
        phoneEdit.addTextChangedListener(phoneWatcher);

        passwordEdit.addTextChangedListener(passwordWatcher);

        //获取本地保存的登陆授权信息
        BoltsUtil.excuteInBackground(new Callable<AuthInfo>() {
            @Override
            public AuthInfo call() throws Exception {
                //先判断当前登录的用户
                AuthInfo item=AuthManager.getInstance().getAuthInfo();
                // The logged-in session's auth info takes precedence; the last record stored in
                // AuthInfoDB is only a fallback.
                if(item==null){
                    //没有当前用户时，读取本地保存的授权信息
                    item=AuthInfoDB.getInstance().getLastAuthInfo();
                }
                return item;
            }
        }, new Continuation<AuthInfo, Object>() {
            @Override
            public Object then(Task<AuthInfo> task) throws Exception {
                // This continuation touches views, which Android allows only on the UI thread.
                AuthInfo item= task.getResult();
                // The phone is prefilled only when it is non-empty and phoneVerification equals 2.
                // Any other value leaves the field as it was.
                if (item!=null&&!TextUtils.isEmpty(item.phone) && item.phoneVerification==2) {
                    phoneEdit.setText(item.phone);
                    phoneEdit.setSelection(item.phone.length());
                    if (!TextUtils.isEmpty(item.areaCode)){
                        countryCallCodeView.setText("+"+item.areaCode);
                        // getCountryName returns "" for a code not in the table, so the name can
                        // be blank while the code still shows, for example "+999".
                        String name=getCountryName(item.areaCode);
                        countryName.setText(name);
                    }
                }
                // Visibility is recomputed from the current text, because the user may have typed
                // before the background task finished.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    deletePhoneButton.setVisibility(VISIBLE);
                } else {
                    deletePhoneButton.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(passwordEdit.getText().toString())){
                    deletePwdButton.setVisibility(VISIBLE);
                }else {
                    deletePwdButton.setVisibility(GONE);
                }
                return null;
            }
        });
    }

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // For input over 20 units, limitedCharLength gives a prefix within the limit and
                // delete cuts the rest. The delete re-enters afterTextChanged with the shortened
                // text before this call continues.
                int length = StringUtils.getChineseCharLength(s.toString());
                if (length > MAX_INPUT_LENGTH) {
                    String newStr = StringUtils.limitedCharLength(s.toString(), MAX_INPUT_LENGTH);
                    s.delete(newStr.length(), s.length());
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", "20"), false);
                }
            }

            // Only a non-empty result notifies the listener; an emptied field just hides the
            // button.
            if (!TextUtils.isEmpty(s.toString())) {
                deletePhoneButton.setVisibility(VISIBLE);
                if (checkInputListener != null) {
                    checkInputListener.onInputChecked();
                }

            } else {
                deletePhoneButton.setVisibility(GONE);
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                deletePwdButton.setVisibility(VISIBLE);
                if (checkInputListener != null) {
                    checkInputListener.onInputChecked();
                }
            } else {
                deletePwdButton.setVisibility(GONE);
            }
        }
    };

    //设置输入监听
    public void setOnCheckInputListener(LoginActivity.OnCheckInputListener listener) {
        this.checkInputListener = listener;
    }

    public String getPassword() {
        return passwordEdit != null ? EditTextUtil.getText(passwordEdit) : "";
    }

    public int getPhoneLength(){
        // Raw character count of the phone field, unlike getPhoneNumber, which goes through
        // EditTextUtil.
        return phoneEdit!=null?phoneEdit.length():0;
    }

    /**
     * 获取电话号码
     */
    public String getPhoneNumber(){
        return phoneEdit!=null?EditTextUtil.getText(phoneEdit):"";
    }

    /**
     * 获取区号
     */
    public String getCountryCallCode(){
        // Removes every "+" and trims, so "+86" becomes "86", the form getCountryName and the "86"
        // checks expect.
        return countryCallCodeView!=null?countryCallCodeView.getText().toString().replace("+","").trim():"";
    }
    /**
     * 设置密码是否可见
     */
    public void setPasswordVisible(boolean visible){
        // The password row and its divider are hidden together, so the divider never shows alone.
        passwordLayout.setVisibility(visible?VISIBLE:GONE);
        divider.setVisibility(visible?VISIBLE:GONE);
    }

    /**
     * 获取国家或地区名称
     */
    public String getCountryName(String callCode){
        // Linear scan that returns the Chinese name of the first exact areaCode match, or "" if
        // none matches. The code must be passed without "+".
        for (InternationalCallArea area:InternationalCallArea.getInternationalCallAreas()){
            if (area.areaCode.equals(callCode)){
                return area.chinese;
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCountry:
                // A repeated rapid tap returns early, so only one dialog opens.
                if (AppUtil.isFastClick()) {
                    return;
                }
                CountryCodeDialog dialog = new CountryCodeDialog(getContext(), new CountryCodeDialog.OnAreaSelectListener() {
                    @Override
                    public void onAreaSelected(InternationalCallArea area) {
                        // A null selection keeps the current country. The area code is trimmed
                        // before the "+" is prefixed.
                        if (area != null) {
                            countryName.setText(area.chinese);
                            countryCallCodeView.setText("+"+area.areaCode.trim());
                        }
                    }
                });
                dialog.show();

                break;
            case R.id.ivDeletePhone:
                // Clearing the phone also clears the password; neither watcher notifies the
                // listener because both fields end up empty.
                phoneEdit.setText("");
                passwordEdit.setText("");
                phoneEdit.requestFocus();
                phoneEdit.setSelection(0);
                break;
            case R.id.ivDeletePwd:
                passwordEdit.setText("");
                passwordEdit.requestFocus();
                passwordEdit.setSelection(0);
                break;
        }
    }

    /**
     * 手机号码输入检验
     */
    public boolean isInputValid(){
        String code=getCountryCallCode();
        String phoneNumber=getPhoneNumber();
        // Requires a dial code, a phone number and a password accepted by
        // checkSinglePasswordNoTip. The password is checked even when setPasswordVisible(false)
        // has hidden its row.
        boolean isValid=!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(phoneNumber) && EditTextUtil.checkSinglePasswordNoTip(passwordEdit);
        if (isValid){
            // Only the +86 format is checked; any non-empty number passes for other codes.
            if ("86".equals(code)){
                isValid=EditTextUtil.checkPhoneInputNoTip(phoneEdit);
            }
        }
        return isValid;
    }

    /**
     * 设置电话号码提示语
     */
    public void setPhoneHint(String phone){
        phoneEdit.setHint(phone);
    }

    /**
     * 设置电话号码
     */
    public void setPhoneText(String phone){
        // Null or empty clears the field and puts the cursor at 0; otherwise the cursor goes to
        // the end.
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
        } else {
            phoneEdit.setText("");
            phoneEdit.setSelection(0);
        }
    }

    /**
     * 设置区号
     */
    public void setPhoneCallCode(String phoneCallCode){
        if (!TextUtils.isEmpty(phoneCallCode)) {
            // Accepts "852" or "+852". Either way the view shows "+852", and the name is looked up
            // with the stripped "852".
            if (phoneCallCode.contains("+")){
                countryCallCodeView.setText(phoneCallCode);
            }else {
                countryCallCodeView.setText("+"+phoneCallCode);
            }
            String name=getCountryName(getCountryCallCode());
            countryName.setText(name);
        } else {
            countryName.setText("中国");
            countryCallCodeView.setText("+86");
        }
    }

    /**
     * 手机是否通过验证
     * @param showTips 是否显示错误信息
     */
    public boolean validatePhone(boolean showTips){
        // Checks the dial code first, then the phone, then the +86 format; the password is not
        // checked here, unlike isInputValid. showTips picks between EditTextUtil's tip and no-tip
        // checks, and it also gates the two empty-field toasts.
        String code=getCountryCallCode();
        String phoneNumber=getPhoneNumber();
        if (TextUtils.isEmpty(code)){
            if (showTips) {
                ToastManager.showText("国家或地区区号未填写", false);
            }
            return false;
        }else if(TextUtils.isEmpty(phoneNumber)){
            if (showTips) {
                ToastManager.showText("电话号码未填写", false);
            }
            return false;
        }else {
            if ("86".equals(code)){
                if (showTips){
                    return EditTextUtil.checkPhoneInput(phoneEdit);
                }else {
                    return EditTextUtil.checkPhoneInputNoTip(phoneEdit);
                }
            }else {
                return true;
            }
        }
    }
}
