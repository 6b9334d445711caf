/*
 * Returns the chosen shop to whoever started ShopSelectListActivity: it puts the ShopInfo in a
 * result Intent under RESULT_SELECT_SHOP_INFO, sets RESULT_OK and finishes that activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.app.Activity
import android.content.Intent
import com.pelbevik.android.entity.input.ShopInfo

class ShopSelectCallback(private val activity: ShopSelectListActivity) : ShopSelectBaseFragment.OnShopSelectListener {
    override fun selectShop(info: ShopInfo) {
        val intent = Intent()
        intent.putExtra(ShopSelectListActivity.RESULT_SELECT_SHOP_INFO, info)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

}
