/*
 * Opens the role dialog for a confirmed member, with the current role preselected. It maps the
 * member's role to a roleNames index (6→3, 4→0, 3→1, anything else→2), which is the reverse of
 * RoleItemSelectListener. The choice is handled by a RoleItemSelectListener.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.view.View;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;

class RoleButtonClickListener implements View.OnClickListener {
    final OutingMemberFragment fragment;
    final OutingMemberApplyInfo info;
    public RoleButtonClickListener(OutingMemberFragment fragment, OutingMemberApplyInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        //设置成员权限
        int chosenItem=2;
        // For example, a member with role 3 opens with index 1, roleNames' rear-personnel entry,
        // already checked. A role 2 member falls through to index 2, 成员.
        if(info.memberInfo.role==6){
            chosenItem=3;
        }else if(info.memberInfo.role==4){
            chosenItem=0;
        }else if(info.memberInfo.role==3){
            chosenItem=1;
        }
        // roleNames is filled by ConfirmAdapter, which builds the rows that carry this button, so
        // it is set before any click.
        SingleChoiceDialog dialog = new SingleChoiceDialog(fragment.activity, "设置成员权限", fragment.roleNames, chosenItem, new RoleItemSelectListener(fragment, info));
        dialog.setCenter();
        dialog.show();
    }
}
