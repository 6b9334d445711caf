/*
 * Each click flips the activity's agreementAccepted flag and shows the matching checkbox image. It
 * also keeps the next button's enabled state equal to the flag, so the user can only go on while
 * the agreement is ticked.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.R;

/**
 * 勾选或取消用户协议；未同意时不能下一步
 */
class RegisterEmailAgreementClickListener implements View.OnClickListener {
    final RegisterEmailActivity activity;

    RegisterEmailAgreementClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreementAccepted = !activity.agreementAccepted;
        activity.agreementCheckBox.setImageResource(activity.agreementAccepted ? R.mipmap.checkbox_select : R.mipmap.checkbox_un_select);
        // The next button may be null, so it is only updated when it exists.
        if (activity.nextButton != null) {
            activity.nextButton.setEnabled(activity.agreementAccepted);
        }
    }
}
