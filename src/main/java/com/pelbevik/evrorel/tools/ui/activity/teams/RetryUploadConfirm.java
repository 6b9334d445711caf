/*
 * Answers the retry prompt after a failed icon upload: confirming uploads the same path again
 * through the stored callback's activity, and cancelling does nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

class RetryUploadConfirm implements ButtonDialog.ButtonListener {
    final IconUploadCallback callback;
    RetryUploadConfirm(IconUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void ok() {
        callback.activity.uploadIcon(callback.path);
    }

    @Override
    public void cancel() {

    }
}
