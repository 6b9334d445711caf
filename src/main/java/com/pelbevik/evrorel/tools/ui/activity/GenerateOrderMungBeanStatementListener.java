package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.ui.dialog.MungBeanReadStatementDialog;

/**
 * Shows the mung bean deduction notes. The dialog is built on first use and kept.
 */
class GenerateOrderMungBeanStatementListener implements View.OnClickListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderMungBeanStatementListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.statementDialog == null) {
            activity.statementDialog = new MungBeanReadStatementDialog(activity);
        }
        activity.statementDialog.show();
    }
}
