/*
 * The message can be set before or after the views exist. setMessage always stores it and updates
 * the TextView only once initViews has found it, and initViews then applies whatever was stored.
 */
package com.pelbevik.evrorel.tools.progresss;

import android.content.Context;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseLoadingDialog;

/**
 * 加载中对话框:显示一条提示文字,setMessage 可在显示后更新
 */
public class LoadingDialog extends BaseLoadingDialog {

    private TextView messageView;
    private CharSequence message;

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    @Override
    public void initViews() {
        messageView = findViewById(R.id.loading_text);
        // A message that was never set is null here, which TextView shows as empty text.
        messageView.setText(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_loading;
    }
}
