/*
 * A fullscreen confirmation dialog with a message and two text buttons, cancel and ok, that
 * forward to a ButtonDialog.ButtonListener. The static helpers build common variants and return
 * the shown dialog. Those variants are a two-button confirm with default or custom labels, a
 * one-button prompt with cancel hidden, a "know" tip, and a confirm-only wrapper around
 * BaseDialog.OnConfirmListener. Tapping the dim area outside the content, or pressing back,
 * dismisses without calling the listener.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

public class ConfirmDialog extends FullscreenBaseDialog {
    
    private TextView messageView;
    private TextView cancelButton;
    private TextView okButton;
    
    public ConfirmDialog(Context context, CharSequence message, CharSequence cancelText, CharSequence okText, final ButtonDialog.ButtonListener listener) {
        super(context);
        setContentView(R.layout.dialog_common_no_titlebar);
        // The outer container fills the screen, so a tap anywhere outside the content box closes
        // the dialog.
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
        messageView = (TextView) findViewById(R.id.tvContent);
        cancelButton = (TextView) findViewById(R.id.tvNotAgree);
        okButton = (TextView) findViewById(R.id.tvAgree);
        messageView.setText(message);
        cancelButton.setText(cancelText);
        okButton.setText(okText);

        cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal sits inside the null check. With a null listener, the button does
				// nothing and the dialog stays open.
				if (listener != null) {
					listener.cancel();
					ConfirmDialog.this.dismiss();
				}
			}

		});

        okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as cancel: the dialog closes only after a non-null listener has been
				// told.
				if (listener != null) {
					listener.ok();
					ConfirmDialog.this.dismiss();
				}
			}

		});
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * 显示确认对话框（确定/取消）. The layout has no title bar, so the title is not shown.
     */
    public static ConfirmDialog showConfirm(Context context, CharSequence title, CharSequence message,
                                            CharSequence okText, CharSequence cancelText, ConfirmDialogListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, message, cancelText, okText, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Fills in the confirm and cancel labels from string resources and delegates to the full
     * overload.
     */
    public static ConfirmDialog showConfirm(Context context, CharSequence title, CharSequence message, ConfirmDialogListener listener) {
        return showConfirm(context, title, message, context.getString(R.string.confirm), context.getString(R.string.cancel), listener);
    }

    /**
     * 显示只有一个按钮的提示对话框
     */
    public static ConfirmDialog showPrompt(Context context, CharSequence title, CharSequence message,
                                           CharSequence okText, ConfirmDialogListener listener) {
        // The cancel label is null because the cancel button is hidden right after construction,
        // before show.
        ConfirmDialog dialog = new ConfirmDialog(context, message, null, okText, listener);
        dialog.cancelButton.setVisibility(View.GONE);
        dialog.show();
        return dialog;
    }

    /**
     * 只有一个“知道了”按钮的提示
     */
    public static ConfirmDialog showTip(Context context, CharSequence title, CharSequence message, ConfirmDialogListener listener) {
        return showPrompt(context, title, message, context.getString(R.string.know), listener);
    }

    /**
     * 轨迹暂时不能恢复记录时的提示
     */
    public static ConfirmDialog showTip(BaseActivity activity) {
        // Uses an empty adapter, so "know" only closes the dialog, since the listener is non-null.
        return showTip(activity, activity.getString(R.string.prompt), activity.getString(R.string.track_cannot_resume), new ClickListenerAdapter());
    }

    /**
     * 确认对话框，只关心确定
     */
    public static ConfirmDialog show(Context context, CharSequence title, CharSequence message, final BaseDialog.OnConfirmListener listener) {
        // Only ok is overridden. Cancel falls through to the adapter's empty method, which still
        // lets the dialog close.
        return showConfirm(context, title, message, new ClickListenerAdapter() {
            @Override
            public void ok() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * 确认/取消回调
     */
    public interface ConfirmDialogListener extends ButtonDialog.ButtonListener {
    }

    /**
     * 空实现，按需覆写
     */
    public static class ClickListenerAdapter implements ConfirmDialogListener {
        @Override
        public void ok() {
        }

        @Override
        public void cancel() {
        }
    }
}
