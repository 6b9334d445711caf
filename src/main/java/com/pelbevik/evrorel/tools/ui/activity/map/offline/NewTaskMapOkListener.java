/*
 * Adapts a confirm dialog's buttons to the owning NewTaskMapActivity, calling its
 * onDialogConfirmed when OK is pressed.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;

class NewTaskMapOkListener implements ConfirmDialog.ConfirmListener {
    final NewTaskMapActivity activity;

    NewTaskMapOkListener(NewTaskMapActivity newTaskMapActivity) {
        this.activity = newTaskMapActivity;
    }

    @Override
    public void ok() {
        this.activity.onDialogConfirmed();
    }

    /**
     * Cancel makes no call back into the activity.
     */
    @Override
    public void cancel() {
    }
}
