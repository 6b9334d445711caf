/*
 * Applies a successful role change on the UI thread. It writes the new role into the member model,
 * relabels the visible row found by its tag, and notifies confirmAdapter so that rebinding uses
 * the new role.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.widget.TextView;

class RoleChangeRefreshRunnable implements Runnable{

    final RoleChangeResultListener listener;

    RoleChangeRefreshRunnable(RoleChangeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The model is changed before notifying so the next bind, for example role 4 after picking
        // index 0, draws the new label.
        listener.info.memberInfo.role=(byte)listener.role;
        TextView role= (TextView) listener.fragment.confirmListView.findViewWithTag("outing_member"+listener.info.memberInfo.userId);
        // 该成员的行不在屏幕上时查找不到
        if (role != null) {
            // position is the dialog index, so for example 0 shows roleNames.get(0), the
            // collaboration label.
            role.setText(listener.fragment.roleNames.get(listener.position));
        }
        listener.fragment.confirmAdapter.notifyDataSetChanged();
    }
}
