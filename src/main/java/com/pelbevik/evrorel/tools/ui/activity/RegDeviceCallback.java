/*
 * HTTP result callback that, when the request finishes with error code zero, calls
 * SpUtils.markReported through a background task; any other code leaves nothing recorded.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

class RegDeviceCallback extends HttpCallback<HttpResult> {

    final WelcomeActivity activity;

    RegDeviceCallback(final WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    private static void markReported() {
        SpUtils.markReported();
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String failMsg, @Nullable Exception ex) {
        // Only zero counts as success; the result object and failure message are not checked.
        if (errorCode == 0) {
            // The mark is handed to BoltsUtil rather than written inline, so this callback returns
            // without waiting on it.
            BoltsUtil.excuteInBackground(() -> markReported());
        }
    }

}
