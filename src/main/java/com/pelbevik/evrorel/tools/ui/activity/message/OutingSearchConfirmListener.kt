/*
 * On the dialog's confirm button, opens the business outing search screen from the message list's
 * host activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.content.Intent
import android.view.View

import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog

class OutingSearchConfirmListener(
        private val clickListener: NoticeClickListener,
        private val view: View
) : ButtonDialog.ButtonListener {
    override fun ok() {
        val searchTarget = BusiOutingSearchActivity.searchTarget
        val activity = MessageInfoActivity.getActivity(clickListener.item.host)
        activity.startActivity(Intent(activity, searchTarget.O000000o()))
    }

    /**
     * Declining the suggestion runs no code here.
     */
    override fun cancel() {

    }
}
