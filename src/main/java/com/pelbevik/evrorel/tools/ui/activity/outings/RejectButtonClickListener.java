/*
 * Opens the reject-reason dialog when a pending member's reject button is tapped. An EditDialog
 * titled 拒绝理由 asks for a reason and passes it to a RejectReasonListener for the same fragment and
 * member.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.view.View;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.evrorel.tools.ui.dialog.base.EditDialog;

class RejectButtonClickListener implements View.OnClickListener {

    final OutingMemberFragment fragment;
    final OutingMemberApplyInfo info;

    public RejectButtonClickListener(OutingMemberFragment fragment, OutingMemberApplyInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The fragment's host activity is the dialog context. Nothing is sent until
        // RejectReasonListener accepts the text.
        new EditDialog(fragment.activity, "拒绝理由", new RejectReasonListener(fragment, info)).setHintText("输入拒绝的理由").show();
    }
}
