/*
 * Turns the role dialog's selected index into a role code and asks the fragment to change it.
 * Index 0 gives 4, 1 gives 3, 3 gives 6, and any other gives 2.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;

class RoleItemSelectListener implements SingleChoiceDialog.ChoiceListener {
    final OutingMemberFragment fragment;
    final OutingMemberApplyInfo info;

    RoleItemSelectListener(OutingMemberFragment fragment, OutingMemberApplyInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void itemSelected(int selectIndex) {
        int role = 2;
        if (selectIndex == 0) {
            role = 4;
        } else if (selectIndex == 1) {
            role = 3;
        } else if (selectIndex == 3) {
            role = 6;
        }
        // The index is passed as position so the refresh labels the row with
        // roleNames.get(selectIndex). For example, choosing 3 sends role 6 and shows the 财务 label.
        fragment.changeRole(selectIndex, role, info);
    }

}
