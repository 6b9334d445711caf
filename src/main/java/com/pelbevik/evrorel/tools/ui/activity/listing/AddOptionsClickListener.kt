/*
 * Handles a tap on a classify's add-option button. A member whose vipLevel is 0 gets a membership
 * prompt. Anyone else gets an option added to the classify at position off the main thread, after
 * which the activity's selected count and classify list are refreshed on the UI thread. Nothing
 * happens while an input field is still being edited.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 添加选项按钮的点击事件
 */
class AddOptionsClickListener(private val view: View, private val activity: OutdoorListingActivity,
                              private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (view as ShapeButton).apply {
            // A missing authInfo or vipLevel counts as 0, so it also shows the membership prompt.
            if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) == 0) {
                //如果是非正式会员
                ConfirmDialog2.showNeedVip(activity.mActivity, true,
                        ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223890_17))
            } else if (activity.focusedEditText == null) { //判断是否有正在编辑的输入框
                this.doAsync {
                    activity.listingInfo?.addOptionsInfo(activity.status, position)
                    this.uiThread {
                        activity.updateSelectedCount()
                        activity.classifyAdapter.notifyDataChanged(activity.listingInfo?.classifyList, true)
                    }
                }
            }
        }
    }
}
