/*
 * Allows digits only and at most six characters, using the input type and a LengthFilter, and
 * calls the listener each time an edit leaves exactly six characters. Text set from code goes
 * through the same filter and watcher, so setContent with a six-digit code also fires the
 * callback.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 位数字验证码输入框：输满 6 位时回调 VerifyCodeListener.onCodeInput。
 */
public class VerifyCodeEditor extends AppCompatEditText {

    public interface VerifyCodeListener {
        void onCodeInput(VerifyCodeEditor editor, String content);
    }

    private static final int CODE_LENGTH = 6;

    private VerifyCodeListener listener;

    public VerifyCodeEditor(Context context) {
        this(context, null);
    }

    public VerifyCodeEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set earlier, such as one from a maxLength attribute; the
        // filter also trims setText, so eight digits keep the first six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change that ends at six characters, so replacing one digit of a
                // full code fires it again.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onCodeInput(VerifyCodeEditor.this, s.toString());
                }
            }
        });
    }

    public void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    /** 填入验证码（如从短信读到的） */
    public void setContent(String content) {
        setText(content);
    }

    /** 光标所在的位数 */
    public int getCurrentPosition() {
        return getSelectionEnd();
    }

    public void setCurrentPosition(int position) {
        // Clamped to 0..length, e.g. 9 on a four-digit entry puts the cursor at 4, and -1 puts it
        // at 0.
        setSelection(Math.max(0, Math.min(position, length())));
    }
}
