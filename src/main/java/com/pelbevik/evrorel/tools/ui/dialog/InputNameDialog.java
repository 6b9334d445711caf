/*
 * Edits a name of up to 50 characters and returns it through OnNameConfirmListener when OK is
 * pressed with non-empty text. A LengthFilter caps the input, and a TextWatcher updates a "(n/50)"
 * counter after each edit. show centres the dialog, then after 500 ms focuses the field and opens
 * the soft keyboard; dismiss hides the keyboard before closing.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;

import app.toast.ToastManager;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
 * 输入名称对话框
 */
public class InputNameDialog extends ButtonDialog {

    public interface OnNameConfirmListener {
        void onConfirm(String name);
    }

    private EditText nameEdit;

    private String initialName;

    private TextView remainderText;

    /**
     * 设置输入框中的名称
     *
     * @param text 名称
     */
    public void setName(String text) {
        // Null or empty text leaves the field untouched and shows "(0/50)".
        int length = 0;
        if (!TextUtils.isEmpty(text)) {
            nameEdit.setText(text);
            // Counts the characters held by the field, the same way the text watcher counts them.
            length = nameEdit.getText().length();
            nameEdit.setSelection(text.length());
        }
        updateRemainder(length);
    }

    /**
     * Formats the counter as "(length/50)", e.g. 12 characters gives "(12/50)".
     */
    private void updateRemainder(int length) {
        remainderText.setText("(" + length + "/50)");
    }

    /**
     * @param context     当前界面Activity
     * @param name        名称
     * @param okClickListener 点击确认按钮时的监听器，返回输入的名称
     */
    public InputNameDialog(final Context context, String name, final OnNameConfirmListener okClickListener) {
        super(context);
        this.initialName = name;
        addLayout(R.layout.dialog_common_input);
        setTitle(context.getString(R.string.alarm_clock_name));
        nameEdit = ((EditText) rootView.findViewById(R.id.etName));
        // Set before setName below, so the initial name goes through the same 50-character filter
        // as typed input.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        remainderText = ((TextView) rootView.findViewById(R.id.tvRemainder));
        // A null name gives an empty field with "(0/50)".
        if (initialName != null) {
            setName(initialName);
        } else {
            updateRemainder(0);
        }
        nameEdit.addTextChangedListener(textWatcher);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so whitespace-only text is accepted; an empty field
                // keeps the dialog open and shows a toast.
                if (!TextUtils.isEmpty(nameEdit.getText())) {
                    okClickListener.onConfirm(nameEdit.getText().toString());
                    dismiss();
                } else {
                    ToastManager.showText(App.app.getString(R.string.alarm_name_input_1), false);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard with the focused view's token before the window goes, so it does not
        // stay open over the screen below.
        if (getCurrentFocus() != null) {
            InputMethodUtil.hideSoftInput(getContext(), getCurrentFocus().getWindowToken());
        }
        super.dismiss();
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        setCenter();
        super.show();
        // The 500 ms delay lets the dialog window appear before focus and keyboard requests are
        // made.
        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameEdit.requestFocus();
                InputMethodUtil.showSoftInput(getContext(), nameEdit);
            }
        }, 500);
    }

    /**
     * A field initializer runs before the constructor body, so this watcher already exists when
     * the constructor attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = 0;
            if (s != null) {
                // Clamps to 50 so the counter never goes past the cap, e.g. it shows "(50/50)" at
                // most.
                length = s.length() > 50 ? 50 : s.length();
            }
            updateRemainder(length);
        }
    };
}
