/*
 * Asks the user to confirm a kick, then sends the kick request. When the user confirms, ok shows a
 * loading dialog and sends the outing id and the member's numeric user id through
 * OutingProxy.removeOtherMember. The reply goes to a KickResultListener, which keeps this callback
 * to reach the fragment and the member. cancel does nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

import app.util.StringFormatUtil;

class KickConfirmCallback implements ButtonDialog.ButtonListener {
    final OutingMemberFragment fragment;
    final OutingMemberApplyInfo info;

    KickConfirmCallback(OutingMemberFragment fragment, OutingMemberApplyInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void ok() {
        fragment.activity.showLoading("正在踢除活动成员,请稍候......");
        // userId is stored as a string on the member and converted with
        // StringFormatUtil.stringToLong. Passing this to KickResultListener lets the reply handler
        // reach both the fragment and the member being kicked.
        OutingProxy.removeOtherMember(fragment.activity.outingId, StringFormatUtil.stringToLong(info.memberInfo.userId), new KickResultListener(this));
    }

    @Override
    public void cancel() {

    }
}
