/*
 * Wraps an EditText inflated from view_edittext with a remaining-count display and a clear button,
 * with the limit read from XML. Every text change goes through one TextWatcher. It asks
 * EditTextUtil.limitLength for the length to count, shows maxLength minus that in the counter, and
 * shows the clear button only while text is non-empty. It then forwards the new text to an
 * optional OnContentChangedListener. Clearing and setContent both go through setText, so they
 * follow the same path.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;

/**
 * 最大长度限制，及显示剩余字数，默认0
 *
 */
public class LimitByLengthEditText extends ResizeLayout {
    private OnContentChangedListener textChangeListener;

    public EditText editText;
    private TextView counterView;
    private ImageView clearButton;
    private int maxLength = 0;

    public LimitByLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true places the layout's views under this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_edittext, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = (EditText) findViewById(R.id.etComment);
        editText.setText("");
        counterView = (TextView) findViewById(R.id.edit_counter);
        counterView.setText("");
        clearButton = (ImageView) findViewById(R.id.ivClear);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this button and resets the
                // counter.
                editText.setText("");
            }
        });

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LimitByLengthEditText);
        maxLength = a.getInteger(0, 0);
        a.recycle();
        // Before any typing the counter shows the full limit, or nothing when the limit is 0.
        counterView.setText(maxLength > 0 ? (maxLength + "") : "");
        editText.addTextChangedListener(textWatcher);
    }

    public void setContent(String content) {
        editText.setText(content);
        // setText has already run the watcher, so the counter and listener reflect the new content
        // before the cursor moves.
        EditTextUtil.moveCursorToEnd(editText);
    }

    public String getContent() {
        return editText.getEditableText().toString();
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setTipContent(String hintString) {
        editText.setHint(hintString);
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    public void setEditOnClickListener(OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    public void setEditBackgroundResource(int resid) {
        if (editText != null) {
            if (resid == 0) {
                // A resource id of 0 removes the background instead of resolving a resource.
                editText.setBackgroundDrawable(null);
            } else {
                editText.setBackgroundResource(resid);
            }
        }
    }

    public void setTextWatcherListener(OnContentChangedListener listener) {
        this.textChangeListener = listener;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.VISIBLE);
                int len = EditTextUtil.limitLength(s, maxLength);
                // Remaining count: for example, maxLength 140 and len 20 shows 120.
                counterView.setText((maxLength - len) + "");
            }  else {
                            clearButton.setVisibility(View.GONE);
                // 显示剩余字数数
                counterView.setText(maxLength > 0 ? (maxLength + "") : "");
            }
            if(textChangeListener != null){
                // Called after the counter and button update, on every change including clears;
                // null text is passed on as null.
                textChangeListener.onContentChanged(s == null ? null : s.toString());
            }
        }
    };

    public static interface OnContentChangedListener {
        void onContentChanged(String page);
    }

}
