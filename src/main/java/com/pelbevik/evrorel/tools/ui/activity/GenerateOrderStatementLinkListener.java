/*
 * Click handler that opens CommonWebviewActivity on AppWebUrls.EVENT_AGREEMENT_URL.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;

import app.config.AppWebUrls;

/**
 * The link in the statement text opens the outing application notes.
 */
class GenerateOrderStatementLinkListener implements View.OnClickListener {

    /**
     * Used only as the context that starts the web screen.
     */
    private final GenerateOrderAvtivity activity;

    GenerateOrderStatementLinkListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonWebviewActivity.start(activity, AppWebUrls.EVENT_AGREEMENT_URL, "");
    }
}
