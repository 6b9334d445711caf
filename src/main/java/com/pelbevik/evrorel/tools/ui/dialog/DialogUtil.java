/*
 * Adapts ConfirmDialog2 to a single-callback style. toConfirmListener wraps an OnClickListener so
 * that ok becomes onClick(1) and cancel becomes onClick(0). The static helpers build the dialog,
 * set its buttons, show it and return it. The int-id overload and the tip dialog set the
 * ConfirmListener field directly instead. setNegativeText can drop the cancel button and leave ok
 * on its own.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;

/**
 * 提示/确认对话框。OnClickListener 收到 1 表示确定，0 表示取消（含返回键）。
 */
public class DialogUtil extends ConfirmDialog2 {

    public DialogUtil(Context context, String title, String message, OnClickListener listener) {
        // A null listener stays null, because toConfirmListener returns null for it.
        super(context, title, message, toConfirmListener(listener));
    }

    /**
     * 取消按钮的文字；null 或空时只留确定按钮
     */
    public DialogUtil setNegativeText(CharSequence text) {
        // Hides both the cancel button and its divider. showTwoButton makes them visible again, so
        // call this after the mode is set.
        if (TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.GONE);
            buttonMidLine.setVisibility(View.GONE);
        } else {
            cancelButton.setText(text);
        }
        return this;
    }

    /**
     * Returns tvContent, the message view, so callers can restyle the text.
     */
    public TextView getMessageView() {
        return tvContent;
    }

    public static DialogUtil showConfirmDialog(Context context, String title, String message, String okText, String cancelText, OnClickListener listener) {
        DialogUtil dialog = new DialogUtil(context, title, message, listener);
        dialog.showTwoButton(okText, cancelText);
        dialog.show();
        return dialog;
    }

    public static DialogUtil showConfirmDialog(Context context, String title, String message, OnClickListener listener) {
        // The default labels are the app's confirm and cancel strings.
        return showConfirmDialog(context, title, message, context.getString(R.string.confirm), context.getString(R.string.cancel), listener);
    }

    public static DialogUtil showConfirmDialog(Context context, int title, int message, int okText, int cancelText, ConfirmDialog.ConfirmListener listener) {
        DialogUtil dialog = new DialogUtil(context, context.getString(title), context.getString(message), null);
        // This overload takes a ConfirmListener, so it goes straight into the field after
        // construction instead of being wrapped.
        dialog.listener = listener;
        dialog.showTwoButton(context.getString(okText), context.getString(cancelText));
        dialog.show();
        return dialog;
    }

    public static DialogUtil showDialog(Context context, String title, String message, OnClickListener listener) {
        // The same as the two-button confirm dialog with the default labels.
        return showConfirmDialog(context, title, message, listener);
    }

    /**
     * 只有“知道了”按钮的提示
     */
    public static DialogUtil showMessage(Context context, String message, boolean cancelable) {
        DialogUtil dialog = new DialogUtil(context, context.getString(R.string.prompt), message, null);
        dialog.showKnownButton(null);
        // With cancelable set to false, the back key cannot close the message.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 只有“知道了”按钮的提示，点击后把按钮交给 onKnown
     */
    public static DialogUtil showTipDialog(Context context, String title, String message, final RunnableOneParam<View> onKnown) {
        final DialogUtil dialog = new DialogUtil(context, title, message, null);
        // Assigned after construction because the listener needs the dialog itself to reach
        // knownButton.
        dialog.listener = new ConfirmListener() {
            @Override
            public void ok() {
                if (onKnown != null) {
                    // onKnown receives the known button view and may be null, in which case the
                    // tap runs no action of the caller's.
                    onKnown.run(dialog.knownButton);
                }
            }

            @Override
            public void cancel() {
            }
        };
        dialog.showKnownButton(null);
        dialog.show();
        return dialog;
    }

    private static ConfirmListener toConfirmListener(final OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new ConfirmListener() {
            @Override
            public void ok() {
                // 1 stands for ok and 0 for cancel. These are the only values this wrapper sends.
                listener.onClick(1);
            }

            @Override
            public void cancel() {
                listener.onClick(0);
            }
        };
    }

    public interface OnClickListener {
        void onClick(int which);
    }
}
