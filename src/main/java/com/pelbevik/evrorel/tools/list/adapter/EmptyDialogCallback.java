/*
 * Button listener for a dialog that only informs: both ok and cancel do nothing, and the stored
 * listener is never read here.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

class EmptyDialogCallback implements ButtonDialog. ButtonListener{

    final ItemClickListener listener;

    EmptyDialogCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void ok() {

    }

    @Override
    public void cancel() {

    }

}
