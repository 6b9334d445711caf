/*
 * Base TextWatcher whose before-change and on-change callbacks do nothing, so subclasses implement
 * only afterTextChanged, which stays abstract.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.text.TextWatcher;

/**
 * 只关心输入完成后内容的 TextWatcher。
 */
public abstract class AfterTextChangedWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
