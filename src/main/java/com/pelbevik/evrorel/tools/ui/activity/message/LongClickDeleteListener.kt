/*
 * On a long press, opens a ListSelectDialog with one delete option. DeleteConfirmListener receives
 * the constructor's view rather than the pressed one.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.view.View
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog

/**
 * 长按删除
 */
class LongClickDeleteListener(private val view:View,val orderItemView:MessageInfoActivity.OrderItemView,val position:Int):View.OnLongClickListener{
    override fun onLongClick(view: View?): Boolean {
        val items = arrayListOf("删除消息")
        ListSelectDialog(orderItemView.activity,items, DeleteConfirmListener(this.view,this)).show()
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
