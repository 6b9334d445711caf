package com.dradebex.hailiaosdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.Charset;

/**
 * 短信字数统计: shows how many of a Beidou message's bytes (GBK, a Chinese character counts two)
 * the text uses, as "used/limit", and keeps it current while the text is edited.
 */
public class CalculateUtil implements TextWatcher {
    private TextView countView;
    private EditText editText;
    private int limit;

    public void updateParams(TextView countView, int limit, EditText editText) {
        this.countView = countView;
        this.limit = limit;
        if (this.editText != editText) {
            if (this.editText != null) {
                this.editText.removeTextChangedListener(this);
            }
            this.editText = editText;
            editText.addTextChangedListener(this);
        }
        show();
    }

    private void show() {
        countView.setText(editText.getText().toString().getBytes(Charset.forName("GBK")).length + "/" + limit);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        show();
    }
}
