/*
 * Shows a message with a single confirm button and reports the user's answer through a callback.
 * The button reports true, and cancelling the dialog (back key or a touch outside) reports false.
 */
package com.dradebex.hailiaosdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Simple prompts of the SDK. */
public class DialogUtil {
    /**
     * Each of the dialog's two listeners calls this, and each call carries one answer.
     */
    public interface DialogCallBack {
        void isConfirm(boolean isConfirm);
    }

    /** A message with one button ("确定"); pressing it reports true, cancelling reports false. */
    public static void showOneChooseDialog(Context context, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callBack is used without a null check, so callers must pass one.
                        callBack.isConfirm(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.isConfirm(false);
                    }
                })
                .show();
    }
}
