/*
 * A three-button dialog whose body is the dialog_show_text layout. It sets the given title and
 * content text and forwards button events to the supplied listener through setCallback.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ThreeButtonDialog;

/**
 * 显示文本内容对话框
 */
public class TextContentDialog extends ThreeButtonDialog {
    private TextView contentView2;

    public TextContentDialog(Context context, String title, String content, ButtonDialog.ButtonListener listener) {
        super(context);
        addContentLayout(R.layout.dialog_show_text);
        // contentView holds the layout added by addContentLayout, so this lookup must come after
        // that call.
        contentView2 = (TextView) contentView.findViewById(R.id.tvContent);
        setTitleText(title);
        contentView2.setText(content);
        setCallback(listener);
    }
}
