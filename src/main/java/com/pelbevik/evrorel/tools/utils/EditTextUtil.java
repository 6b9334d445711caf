/*
 * Validates and reads EditText content for forms: emails, passwords, phone numbers and user names.
 * Every check reads text through getText, which trims it and never returns null. The variants that
 * show a tip display a toast for the first rule that fails and then return false. limitLength
 * shortens an Editable in place to a limit measured by StringUtils. The remaining helpers detect
 * IME composing spans, strip spaces or newlines, and move the cursor to the end.
 */
package com.pelbevik.evrorel.tools.utils;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.evrorel.utils.ResourceUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.regex.Pattern;

public class EditTextUtil {

    /**
     * 用户名不能为纯数字
     */
    private static Pattern checkUsernamePattern = Pattern.compile("[0-9]*");

    /**
     * @param input
     *            中文、英文、数字
     * @param limitLength
     *            限制最大长度。 长度>0 有效
     * @return 真实长度
     */
    public static int limitLength(Editable input, int limitLength) {
        int realLengh = 0;
        // A null or empty input returns 0 without touching StringUtils.
        if (input != null && input.length() > 0) {
            String text = input.toString();
            // The length is counted by StringUtils, which can differ from input.length().
            realLengh = StringUtils.getChineseCharLength(text);
            // 超过限制字节数则删除
            if (limitLength > 0 && realLengh > limitLength) {
                String result = StringUtils.limitedCharLength(text, limitLength);
                // Deletes from the end of the prefix StringUtils keeps through to the end, editing
                // the Editable in place. The length is then recounted on what remains.
                input.delete(result.length(), text.length());
                realLengh = StringUtils.getChineseCharLength(input.toString());
            }
        }
        return realLengh;
    }

    /**
     * 验证email input String
     */
    public static boolean checkEmailInput(EditText input) {
        String email = EditTextUtil.getText(input);
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.email_cannot_empty), false);
            return false;
        } else if (!RegexpUtil.isEmail(email)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.email_format_wrong), false);
            return false;
        }
        return true;
    }

    /**
     * 验证密码input for EditText 必须6-16位英文或者数字组成，不能出现其他字符
     */
    public static boolean checkPassword(EditText input, EditText afirmInput) {
        String password = EditTextUtil.getText(input);
        String affirm = EditTextUtil.getText(afirmInput);
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.password_null), false);
            return false;
        } else if (!Pattern.compile("[0-9a-zA-Z]{6,16}").matcher(password).matches()) {
            ToastUtil.showToastInfo(App.app.getString(R.string.change_password_text_3), false);
            return false;
        } else if (!password.equals(affirm)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.affirm_password_mistake), false);
            return false;
        }
        return true;
    }

    /**
     * 验证手机号 input 与校验
     */
    public static boolean checkPhoneInput(EditText input) {
        String phoneNum = EditTextUtil.getText(input);
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.cellphone_number_null), false);
            return false;
        } else if (!RegexpUtil.isPhoneNumber(phoneNum)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.cellphone_number_notice), false);
            return false;
        }
        return true;
    }

    /**
     * 验证手机号 input 不提示与校验
     */
    public static boolean checkPhoneInputNoTip(EditText input) {
        String phoneNum = EditTextUtil.getText(input);
        // There is no empty check here; an empty string goes straight to RegexpUtil.isPhoneNumber.
        return RegexpUtil.isPhoneNumber(phoneNum);
    }

    /**
     * 检查密码EditText
     */
    public static boolean checkSinglePassword(EditText pwInput) {
        boolean result = true;
        String pw = EditTextUtil.getText(pwInput);
        if (TextUtils.isEmpty(pw)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.password_null), false);
            return false;
        } else if (!Pattern.compile(".{6,64}").matcher(pw).matches()) {
            ToastUtil.showToastInfo(App.app.getString(R.string.change_password_text_3), false);
            result = false;
        }
        return result;
    }

    /**
     * 检查密码EditText 不提示
     */
    public static boolean checkSinglePasswordNoTip(EditText pwInput) {
        String pw = EditTextUtil.getText(pwInput);
        if (TextUtils.isEmpty(pw)) {
            return false;
        }
        return Pattern.compile(".{6,64}").matcher(pw).matches();
    }

    /**
     * 检查用户名EditText
     */
    public static boolean checkUsername(EditText nameInput) {
        String userNameText = EditTextUtil.getText(nameInput);
        // getText trims, so a name made only of spaces also ends up here.
        if ("".equals(userNameText)) {
            ToastUtil.showToastInfo(App.app.getString(R.string.account_null), false);
            return false;
        } else if (checkUsernamePattern.matcher(userNameText).matches()) {
            ToastUtil.showToastInfo(App.app.getString(R.string.whole_number_error), false);
            return false;
        }
        int nameLength = StringUtils.getChineseCharLength(userNameText);
        // The length is counted by StringUtils, and 2 to 10 inclusive is allowed.
        if (nameLength < 2 || nameLength > 10) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.edittextutil_1701866227019_0), false);
            return false;
        }
        return true;
    }

    /**
     * 获取EditText文本
     */
    public static String getText(EditText et) {

        String txt = null;
        try {
            // Any exception, such as one from a null EditText, is swallowed and yields "".
            txt = et.getText().toString().trim();
        } catch (Exception e) {
        }
        return txt == null ? "" : txt;

    }

    /**
     * 是否存在输入法正在组合中的文本
     */
    public static boolean isHaveComposingSpan(Editable editable) {
        Object[] os = editable.getSpans(0, editable.length(), Object.class);
        if (os != null) {
            // Scans spans from last to first and stops at the first one flagged SPAN_COMPOSING,
            // the flag IMEs set on text still being composed.
            for (int i = os.length - 1; i >= 0; i--) {
                Object o = os[i];
                if ((editable.getSpanFlags(o) & Spannable.SPAN_COMPOSING) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * EditText是否有内容
     */
    public static String isHaveContent(EditText editText) {
        CharSequence content = editText.getText();
        if (content == null || content.length() <= 0) {
            return "";
        }
        // Removes every space and newline anywhere in the text, not only at the ends; tabs and
        // other whitespace stay.
        return content.toString().replaceAll(" ", "").replaceAll("\n", "");
    }

    /**
     * EditText搜索内容
     */
    public static String isHaveContentForSearch(EditText editText) {
        CharSequence content = editText.getText();
        if (content == null || content.length() <= 0) {
            return "";
        }
        // Trims the ends first, then removes inner newlines. Inner spaces are kept, unlike in
        // isHaveContent.
        return content.toString().trim().replaceAll("\n", "");
    }

    /**
     * 将EditText光标移动到尾部
     */
    public static void moveCursorToEnd(EditText edittext) {
        CharSequence text = edittext.getText();
        // Empty text skips setSelection; the cursor goes to index length, just past the last
        // character.
        if (text != null && text.length() > 0) {
            edittext.setSelection(text.length());
        }
    }

}
