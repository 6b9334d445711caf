/*
 * Collects a title and a description in a full-screen form and hands both to an
 * OnInputResultListener. Text watchers keep trimmed copies of both fields in themeText and
 * describeText, cutting the title back when it passes MAX_TITLE_LENGTH; confirm and cancel4 work
 * only from those copies. confirm reports a complete result only when both are non-empty,
 * otherwise it shows a prompt and keeps the form open; the back key and the title-bar back button
 * both go through cancel4. A resize listener shifts paddings when the soft keyboard appears or
 * disappears.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.toast.ToastManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.StringUtils;

public class OutingDescribeDialog extends FullscreenBaseDialog {

    private EditText describeEdit;
    private EditText themeEdit;
    private TitleBar titleBar;
    private LinearLayout describeLayout;
    private ResizeLayout resizeLayout;

    private OnInputResultListener listener;

    public OutingDescribeDialog(Context context) {
        super(context);
        // context is set before initViews, which reads it for the title-bar strings; the two
        // watcher fields already exist by then, since field initializers run before this
        // constructor body.
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        initViews();
    }

    private String describeText;
    private String themeText;
    private Context context;
    /**
     * Limit on the title as measured by StringUtils.getChineseCharLength.
     */
    private static final int MAX_TITLE_LENGTH = 10;
    int screenWidth;

    
    TextWatcher themeWatcher = new TextWatcher() {

        // Set while the watcher edits the text itself, so the afterTextChanged calls triggered by
        // its own delete and setText return at once instead of recursing.
        private boolean updating = false;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (updating)
                return;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (updating)
                return;
            themeText = s.toString().trim();
            updating = true;
            // The text is cut at the length of the prefix that StringUtils.limitedCharLength
            // returns for the limit, a toast names the limit, and the cursor goes to the end of
            // the shortened text.
            if (s != null && StringUtils.getChineseCharLength(themeText) > MAX_TITLE_LENGTH) {
                s.delete(StringUtils.limitedCharLength(s.toString(), MAX_TITLE_LENGTH).length(), s.length());
                ToastManager.showText(App.app.getString(R.string.text_input_1)
                        .replace("{a}", String.valueOf(MAX_TITLE_LENGTH)), false);
                themeEdit.setText(s.toString());
                themeEdit.setSelection(themeEdit.getText().toString().length());
            }
            updating = false;
            // Read again from the field so themeText matches what is left after any cut.
            themeText = themeEdit.getText().toString().trim();
            themeEdit.invalidate();
        }
    };
    
    TextWatcher describeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so text made only of spaces counts as empty in confirm and cancel4.
            describeText = s.toString().trim();
        }
    };
    @Override
    public void onBackPressed() {
        cancel4();
    }

    private void initViews() {
        // ADJUST_RESIZE resizes the window when the keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed when the dialog first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.view_add_outing_commondeclare);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel4();
            }
        });
        titleBar.setTitle(context.getString(R.string.add));
        titleBar.addRightText(context.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        describeLayout = (LinearLayout) findViewById(R.id.rlOutingLineDescribed);
        themeEdit = (EditText) findViewById(R.id.etOutingTheme);
        resizeLayout = (ResizeLayout) findViewById(R.id.rlResize);
        resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

            // Starts as true, so a first report of a shown keyboard changes nothing and only a
            // hidden report applies the offset.
            private boolean lastKeyboardShown = true;

            @Override
            public void onResizeChanged(final boolean keyboardShown, MotionEvent ev) {
                if (lastKeyboardShown != keyboardShown) {
                    lastKeyboardShown = keyboardShown;
                    resizeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (keyboardShown) {
                                describeLayout.setPadding(0, 0, 0,0);
                                describeEdit.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small), 0,
                                        getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small), 0);
                            } else {
                                // Keyboard hidden: the layout's top padding is minus the keyboard
                                // height and the description field's top padding is plus the same
                                // amount, e.g. a 600 px keyboard gives paddings of -600 and 600.
                                describeLayout.setPadding(0, -resizeLayout.getKeyboardHeight(), 0, 0);
                                describeEdit.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small), resizeLayout.getKeyboardHeight(),
                                        getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small), 0);
                            }
                        }
                    });
                }
            }
        });
        describeEdit = (EditText) findViewById(R.id.etOutingLineDescribed);
        
        themeEdit.addTextChangedListener(themeWatcher);
        describeEdit.addTextChangedListener(describeWatcher);
    }

    private boolean isDirty = false;


    public void confirm() {
        // TextUtils.isEmpty treats the still-null fields of an untouched form as empty; the prompt
        // text names whichever field is missing, and its buttons only close the prompt, leaving
        // the form open.
        if (TextUtils.isEmpty(describeText) || TextUtils.isEmpty(themeText)) {
            String text;
            if (TextUtils.isEmpty(describeText) && TextUtils.isEmpty(themeText))
                text = "信息不完整，请继续填写";
            else if (TextUtils.isEmpty(themeText))
                text = "标题未填写，请输入文字标题";
            else
                text = "内容未填写，请输入模板内容";
            new MessageDialog(context, context.getString(R.string.prompt), text, new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {

                }

                @Override
                public void cancel() {

                }
            }).show();
            return ;
        }

        if (listener != null)
            listener.onInputResult(themeText, describeText, true);
        dismiss();
    }

    public void setListener(OnInputResultListener listener) {
        this.listener = listener;
    }

    public void cancel4() {
        // With a field empty, the prompt's cancel button dismisses the form and its ok button
        // keeps it; with both filled the form closes at once.
        if (TextUtils.isEmpty(describeText) || TextUtils.isEmpty(themeText)) {
            new MessageDialog(context, context.getString(R.string.prompt),"信息不完整，是否继续填写", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {

                }

                @Override
                public void cancel() {
                    dismiss();
                }
            }).show();
        } else {
            dismiss();
        }
        // Runs after either branch, so the listener gets complete false with the current texts
        // even while the prompt is still open.
        if (listener != null)
            listener.onInputResult(themeText, describeText, false);
    }


    interface OnInputResultListener {
        void onInputResult(String theme, String describe, boolean complete);
    }
}
