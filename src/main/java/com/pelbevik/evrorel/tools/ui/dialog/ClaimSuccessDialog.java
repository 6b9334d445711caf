/*
 * Shows a full-screen dialog from a fixed layout, whose title bar gets a fixed title and a back
 * button that is handed this dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public class ClaimSuccessDialog extends FullscreenBaseDialog {

    private TitleBar titleBar;

    public ClaimSuccessDialog(Context context) {
        super(context);
        // The content must be set before initTitleBar, because findViewById there searches this
        // layout.
        setContentView(R.layout.dialog_claim_outing_success);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("认领成功");
        titleBar.addBackButton(this);
    }
}
