/*
 * Keeps an in-memory list of gift goods from the server and runs the claim flow for them.
 * tryQueryGiveGoods lets queryGiveGoods run only when the network is usable, the user is logged in
 * and a half-hour throttle allows it. A successful query replaces mGiveGoods and may show one
 * GiveGoodDialog. fetchGoods claims one item. If a phone must be bound first, it stores that item
 * in giveGoods.
 */
package com.pelbevik.evrorel.tools.utils

import android.app.Activity
import android.content.Context

import app.util.NetworkUtils

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.GiveGoods
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog as DialogHelper
import com.pelbevik.evrorel.tools.ui.dialog.FetchGiveGoodSuccessDialog
import com.pelbevik.evrorel.tools.ui.dialog.GiveGoodDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog

/**
 * 赠送商品 管理器
 */
object GiveGoodsManager {
    /**
     * A successful query with a non-null list replaces the whole list. Single items are removed
     * through GiveGoods equality.
     */
    var mGiveGoods = ArrayList<GiveGoods>()

    /**
     * Holds the item whose claim stopped at the phone-binding prompt, so that a later
     * fetchGoods(context) call with no goods argument retries it.
     */
    var giveGoods: GiveGoods? = null

    fun clearGiveGoodsList() {
        mGiveGoods.clear()
    }

    /**
     * Returns at once when both the argument and giveGoods are null. The loading spinner shows
     * only when context is a BaseActivity.
     */
    fun fetchGoods(context: Context, goods: GiveGoods? = this.giveGoods) {
        if (goods == null) return
        if (context is BaseActivity) context.showLoading("领取中")
        EvrorelApiProxy.getGiveGoodsDetail(goods.id, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(httpResult: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (context is BaseActivity) context.dismissLoading()
                // 0 means the item was claimed and 18000 means a bound phone is required. Any
                // other code shows errorInfo as a toast.
                when (resultCode) {
                    0 -> {
                        // 从已查询的商品列表中移除
                        mGiveGoods.remove(goods)
                        // 更新领取商品列表本地记录
                        SpUtils.resetIgnoreGiveGoods(goods.id)
                        // 显示领取成功界面
                        FetchGiveGoodSuccessDialog(context, goods).show()
                    }
                    // 需要先绑定手机
                    18000 ->
                        DialogHelper.showTwoButtonDialog(context, "绑定手机", "领取保险券需要绑定手机，每个手机号仅能领取一次。",
                                "去绑定", context.getString(R.string.cancel),
                                object : ButtonDialog.ButtonListener {
                                    override fun ok() {
                                        GiveGoodsManager.giveGoods = goods
                                        BindingPhoneActivity.start(context, 3)
                                    }

                                    override fun cancel() {
                                    }

                                })
                    else -> shortToast(errorInfo)
                }
            }
        })
    }

    fun queryGiveGoods(activity: Activity) {
        EvrorelApiProxy.getGiveGoods(object : HttpCallback<List<GiveGoods>>() {
            override fun onAfterUIThread(giveGoodsList: List<GiveGoods>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // The time is stamped before the result is checked, so a failed query also waits
                // out the throttle.
                mLastQueryGiveGoodsTime = System.currentTimeMillis()
                when {
                    resultCode == 0 -> {
                        // This private flag is cleared only here. After one successful query,
                        // tryQueryGiveGoods never queries again. A null list keeps the old list
                        // and shows no dialog.
                        needQueryGiveGoods = false
                        if (giveGoodsList != null) {
                            clearGiveGoodsList()
                            mGiveGoods.addAll(giveGoodsList)
                            queryIfNeedPopUpGiveGoodsDialog(activity)
                        }
                    }
                }
            }
        })
    }

    private var giveGoodDialog: GiveGoodDialog? = null
    /**
     * Items must match page_type and either have fromType 3 or pass SpUtils.canIgnoreGiveGoods.
     * any stops at the first type-1 item, so for eligible types [2, 1, 1] only the middle item can
     * get a dialog.
     */
    fun queryIfNeedPopUpGiveGoodsDialog(activity: Activity, page_type: Byte = 0) {
        mGiveGoods.filter { it.page_type == page_type }
                .filter { it.fromType == 3.toByte() || SpUtils.canIgnoreGiveGoods(it.id) }
                .any {
                    if (it.type == 1.toByte()) {
                        // While a dialog is open, no new one is shown. The dismiss listener clears
                        // the field so that a later call can show a dialog again.
                        if (giveGoodDialog == null) {
                            giveGoodDialog = GiveGoodDialog(activity, it)
                            giveGoodDialog!!.show()
                            giveGoodDialog!!.setOnDismissListener { giveGoodDialog = null }
                        }
                        return@any true
                    } else {
                        return@any false
                    }
                }
    }

    fun removeGiveGoods(goods: GiveGoods) {
        mGiveGoods.remove(goods)
    }

    private var mLastQueryGiveGoodsTime: Long = 0
    private var needQueryGiveGoods = true

    fun tryQueryGiveGoods(activity: Activity) {
        if (needQueryGiveGoods && NetworkUtils.isUseable()) {
            //每半小时查询一次
            if (AuthManager.getInstance().isLoggedIn && System.currentTimeMillis() - mLastQueryGiveGoodsTime > 1800000) {
                queryGiveGoods(activity)
            }
        }
    }
}
