/*
 * A text input dialog built on ButtonDialog, with a live "used/max" counter under the field.
 * Length is measured with StringUtils.getChineseCharLength. Typed or preset text beyond maxLength
 * is cut back and the counter refreshed. The ok button validates an empty value only when the
 * dialog type string matches the nickname or new-folder resource. Otherwise it passes the trimmed
 * text to InputCallback.onInputConfirmed and closes. Cancel notifies the callback and copies any
 * entered text to the clipboard. show() centers the dialog and, after a 500 ms delay, focuses the
 * field and raises the soft keyboard.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 输入对话框
 */
public class InputDialog extends ButtonDialog {
    /** 编辑框输入空间 */
    private EditText editText;
    /** 已输入文字个数/最大个数 */
    private TextView remainderText;
    /** 最大输入限制 */
    private int maxLength = 66;
    /**
     * Not read anywhere in this class; setContent works on its parameter instead.
     */
    private String content = "";

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = 0;
            if(s!=null){
                if(StringUtils.getChineseCharLength(s.toString()) > maxLength){
                    // Deleting from the Editable inside afterTextChanged fires the watcher again.
                    // On that second pass the text is within the limit, so only the counter
                    // updates.
                    s.delete(StringUtils.limitedCharLength(s.toString(), maxLength).length(), s.length());
                    length = StringUtils.getChineseCharLength(s.toString());
                    // The "{a}" placeholder in the toast is replaced by maxLength.
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", maxLength+""), false);

                }else{
                    length = StringUtils.getChineseCharLength(s.toString());
                }
            }
            updateCount(length);
        }

    };

    public InputDialog(Context context, int maxLength, InputCallback callback, String mType){
        super(context);
        // Overwrites the default of 66 before the counter is first drawn.
        this.maxLength = maxLength;
        addLayout(R.layout.dialog_common_input);
        // The title view is taken from the added layout, so setTitleText writes to this layout's
        // tvTitle.
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        editText = (EditText) rootView.findViewById(R.id.etText);
        remainderText = (TextView) rootView.findViewById(R.id.tvRemainder);
        editText.addTextChangedListener(textWatcher);
        // Shows "0/max" before any text is entered.
        updateCount(0);

        // Setting a click listener replaces any listener ButtonDialog attached to this button, so
        // ok behaves only as defined here.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // mType is compared with localized resources. A type matching neither resource
                    // allows an empty value through.
                    if(mType.equals(context.getString(R.string.user_name)) && TextUtils.isEmpty(editText.getText().toString().trim())){
                        ToastManager.showText(context.getString(R.string.nick_name_not_empty), false);
                    }else if(mType.equals(context.getString(R.string.folder_add)) && TextUtils.isEmpty(editText.getText().toString().trim())){
                        ToastManager.showText("文件夹名称不能为空！", false);
                    }else{
                        // The text is trimmed, so input of only spaces becomes an empty string
                        // here.
                        callback.onInputConfirmed(editText.getText().toString().trim());
                        InputDialog.this.dismiss();
                    }
                } else {
                    // Without a callback, ok just closes, with no empty-value check.
                    InputDialog.this.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != callback){
                    callback.cancel();
                    // Text is copied to the clipboard only when a callback exists, after it has
                    // been told of the cancel.
                    String string = EditTextUtil.isHaveContent(editText);
                    if(string.length() > 0){
                        ClipboardUtil.copy(string);
                        ToastManager.showText(App.app.getString(R.string.about_2bulu_text_16), true);
                    }
                }
                InputDialog.this.dismiss();
            }
        });
    }

    private void updateCount(int length) {
        remainderText.setText(length + "/" + maxLength);
    }

    public interface InputCallback {
        /**
         * 输入框确认按钮回调
         * @param input 输入框输入的内容
         */
        void onInputConfirmed(String input);
        void cancel();
    }

    /**
     * 设置输入框的输入类型（附加多行输入标志）
     * @param type 类型
     */
    public void setInputFlags(int type){
        // The multi-line flags are always ORed in, so callers cannot request a single-line field
        // through this method.
        editText.setInputType(type | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the focused view's window token still
        // belongs to the showing dialog.
        if(getCurrentFocus() != null)
            InputMethodUtil.hideSoftInput(getContext(), getCurrentFocus().getWindowToken());
        super.dismiss();
    }

    @Override
    public void show() {
        setCenter();
        super.show();
        // The 500 ms delay gives the window time to appear before focus is requested and the
        // keyboard shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodUtil.showSoftInput(getContext(), editText);
            }
        }, 500);

    }

    public void setContent(String content){
        int length = 0;
        // Null or empty content leaves the field unchanged and resets the counter to 0.
        if(!TextUtils.isEmpty(content)){
            if(StringUtils.getChineseCharLength(content) > maxLength)
                content = StringUtils.limitedCharLength(content, maxLength);
            editText.setText(content);
            length = StringUtils.getChineseCharLength(content);
            // Places the cursor after the last character of the possibly truncated text.
            editText.setSelection(content.length());
        }
        updateCount(length);
    }

    public void setTitleText(String title){
        if (TextUtils.isEmpty(title)) {
            this.titleView.setText(App.app.getString(R.string.edit_contents));
        } else {
            this.titleView.setText(title);
        }
        // Phone and account titles hide the counter with INVISIBLE, which keeps its space in the
        // layout.
        if(getContext().getString(R.string.phone).equals(title) || getContext().getString(R.string.title_dradebex_account).equals(title)){
            remainderText.setVisibility(View.INVISIBLE);
        }else{
            remainderText.setVisibility(View.VISIBLE);
        }
    }

    public InputDialog(Context context, int maxLength, String head, String ctx, final InputCallback callback) {
        // head serves both as the mType that selects empty-value validation and as the title text.
        this(context, maxLength, callback, head);
        setTitleText(head);
        setContent(ctx);
    }
}
