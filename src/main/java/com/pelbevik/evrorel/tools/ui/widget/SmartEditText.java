/*
 * Checks the whole text after every change against regexp with String.matches, so the pattern must
 * match the entire text, not just part of it. A failing edit is undone by putting back
 * lastLegalText with the cursor at its end, and the reverting flag keeps that setText from being
 * checked again. The rejected text goes to illegalInputTips; accepted text becomes the new
 * lastLegalText and goes to legalInputListener.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 按正则限制输入的输入框：输入后的内容不符合 regexp 时退回上一次合法的内容并回调 illegalInputTips，
 * 合法时回调 legalInputListener。没有设 regexp 时任何输入都合法。
 */
public class SmartEditText extends AppCompatEditText {

    public interface InputListener {
        void onInput(SmartEditText view, CharSequence text);
    }

    private String regexp;
    private InputListener legalInputListener;
    private InputListener illegalInputTips;
    /**
     * Starts empty, so if the first edit fails the field is cleared.
     */
    private String lastLegalText = "";
    private boolean reverting;

    public SmartEditText(Context context) {
        this(context, null);
    }

    public SmartEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SmartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInput(s);
            }
        });
    }

    /**
     * Applies from the next edit on; text already in the field is not rechecked, and null turns
     * checking off.
     */
    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    public void setLegalInputListener(InputListener listener) {
        legalInputListener = listener;
    }

    public void setIllegalInputTips(InputListener listener) {
        illegalInputTips = listener;
    }

    private void checkInput(Editable text) {
        // setText below fires afterTextChanged again; without this flag the restored text would be
        // checked and reported to legalInputListener.
        if (reverting) {
            return;
        }
        String input = text.toString();
        if (regexp != null && !input.matches(regexp)) {
            reverting = true;
            setText(lastLegalText);
            setSelection(lastLegalText.length());
            reverting = false;
            if (illegalInputTips != null) {
                // The callback gets the rejected text after the field already shows the restored
                // one.
                illegalInputTips.onInput(this, input);
            }
        } else {
            lastLegalText = input;
            if (legalInputListener != null) {
                legalInputListener.onInput(this, input);
            }
        }
    }
}
