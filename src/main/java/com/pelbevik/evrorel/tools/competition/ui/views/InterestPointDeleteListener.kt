/*
 * Confirm handler for a delete dialog: ok() removes the given interest point through
 * InterestPointDB and shows a success or failure toast, while cancel() does nothing.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import app.toast.ToastManager
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.LogUtil
import java.sql.SQLException

class InterestPointDeleteListener(private val interestPoint: InterestPoint) : ButtonDialog.ButtonListener {
    override fun ok() {
        try {
            val result = InterestPointDB.getInstace().delete(interestPoint, true)
            // A result of zero or less counts as failure and shows the same toast as an
            // SQLException.
            if(result <= 0){
                ToastManager.showText("删除失败，请重试！", false)
            } else {
                ToastManager.showText("删除成功！", false)
            }
        } catch (e: SQLException) {
            LogUtil.e(e)
            ToastManager.showText("删除失败，请重试！", false)
        }
    }

    override fun cancel() {
    }
}
