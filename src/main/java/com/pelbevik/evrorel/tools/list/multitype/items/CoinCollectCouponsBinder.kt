/*
 * Binds platform welfare modules of type 6 to a coupon-collecting list row: the adapter picks this
 * delegate by type, inflates its layout, and the row view then fills itself from the module.
 */
package com.pelbevik.evrorel.tools.list.multitype.items

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareCollectCoupons
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 积分领优惠
 */
class CoinCollectCouponsBinder : ItemViewDelegate<PlatformWelfareModule> {
    override fun isForViewType(item: PlatformWelfareModule, position: Int) = item.type == 6

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_coin_collect_coupons
    }

    /**
     * The layout's root must be a PlatformWelfareCollectCoupons, or the cast throws.
     */
    override fun convert(holder: ViewHolder, pwModule: PlatformWelfareModule, position: Int) {
        (holder.convertView as PlatformWelfareCollectCoupons).setData(pwModule)
    }
}
