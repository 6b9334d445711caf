package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

/**
 * Full-screen confirm dialog. A tap outside the content area dismisses it.
 */
public class ConfirmDialog extends FullscreenBaseDialog {
    
    private TextView messageView;
    private TextView cancelButton;
    private TextView okButton;
    
    public ConfirmDialog(Context context, CharSequence message, CharSequence cancelText, CharSequence okText, final ButtonDialog.ButtonListener listener) {
        super(context);
        setContentView(R.layout.dialog_common_no_titlebar);
        findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 拦截内容区域的点击，避免触发外层的关闭
        findViewById(R.id.llContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        messageView = (TextView) findViewById(2131300303);
        cancelButton = (TextView) findViewById(2131300881);
        okButton = (TextView) findViewById(2131300013);
        messageView.setText(message);
        cancelButton.setText(cancelText);
        okButton.setText(okText);

        cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null listener neither button closes the dialog. Only an outside tap or
				// Back can close it.
				if (listener != null) {
					listener.cancel();
					ConfirmDialog.this.dismiss();
				}
			}

		});

        okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.ok();
					ConfirmDialog.this.dismiss();
				}
			}

		});
    }

    /**
     * Back always dismisses without calling listener.cancel().
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
