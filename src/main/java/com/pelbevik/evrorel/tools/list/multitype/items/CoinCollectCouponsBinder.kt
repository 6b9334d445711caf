package com.pelbevik.evrorel.tools.list.multitype.items

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareCollectCoupons
import app.adapter.recycler.multitype.base.ItemViewDelegate
import app.adapter.recycler.multitype.base.ViewHolder

/**
 * 积分领优惠
 */
class CoinCollectCouponsBinder : ItemViewDelegate<PlatformWelfareModule> {
    /**
     * Only modules whose type is 6 use this layout.
     */
    override fun matches(item: PlatformWelfareModule, position: Int) = item.type == 6

    override fun getItemLayoutId(): Int {
        return R.layout.itemview_coin_collect_coupons
    }

    /**
     * The layout's root view must be a PlatformWelfareCollectCoupons, otherwise this cast throws.
     */
    override fun bind(holder: ViewHolder, pwModule: PlatformWelfareModule, position: Int) {
        (holder.convertView as PlatformWelfareCollectCoupons).setData(pwModule)
    }
}
