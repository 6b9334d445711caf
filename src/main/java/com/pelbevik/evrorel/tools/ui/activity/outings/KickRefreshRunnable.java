/*
 * Rebuilds the host activity's apply list after a kick. It joins the activity's unconfirmedMembers
 * with the fragment's current memberList and passes the result to setApplyList.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;

import java.util.ArrayList;
import java.util.List;

class KickRefreshRunnable implements Runnable {

    final KickResultListener listener;

    KickRefreshRunnable(KickResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A new list is built on each run, so setApplyList never gets the fragment's own
        // memberList. Unconfirmed entries come first, followed by the remaining members.
        List<OutingMemberApplyInfo> listNow = new ArrayList<>();
        listNow.addAll(listener.callback.fragment.activity.unconfirmedMembers);
        listNow.addAll(listener.callback.fragment.memberList);
        listener.callback.fragment.activity.setApplyList(listNow);
    }
}
