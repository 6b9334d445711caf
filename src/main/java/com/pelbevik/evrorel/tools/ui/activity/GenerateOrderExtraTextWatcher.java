/*
 * TextWatcher that trims the order remark in afterTextChanged; the other two callbacks are left
 * empty.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * Keeps the order remark within 200 characters (as counted by getChineseCharLength); the excess
 * is cut from the end with a toast.
 */
class GenerateOrderExtraTextWatcher implements TextWatcher {

    private static final int MAX_LENGTH = 200;

    private final GenerateOrderAvtivity activity;

    GenerateOrderExtraTextWatcher(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the Editable here fires this watcher again, but the shortened text is then
        // within the limit, so the second pass changes nothing. Everything after the prefix that
        // limitedCharLength returns for the limit is removed.
        if (StringUtils.getChineseCharLength(s.toString()) > MAX_LENGTH) {
            s.delete(StringUtils.limitedCharLength(s.toString(), MAX_LENGTH).length(), s.length());
            // Replaces the "{a}" placeholder in the resource text with the limit, 200.
            ToastUtil.showToastInfo(activity.getString(R.string.text_input_1).replace("{a}", String.valueOf(MAX_LENGTH)), false);
        }
    }
}
