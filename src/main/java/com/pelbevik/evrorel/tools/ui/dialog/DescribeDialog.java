/*
 * Description input on InputDialog: the limit argument is 500, the starting text is empty, the
 * caller supplies the title and hint, and input uses plain text flags.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.pelbevik.evrorel.tools.R;

/**
 * 多行描述输入框：标题、输入提示，最多 500 字
 */
public class DescribeDialog extends InputDialog {

    public DescribeDialog(Context context, String title, String hint, InputCallback callback) {
        super(context, 500, title, "", callback);
        ((EditText) rootView.findViewById(R.id.etText)).setHint(hint);
        setInputFlags(InputType.TYPE_CLASS_TEXT);
    }
}
