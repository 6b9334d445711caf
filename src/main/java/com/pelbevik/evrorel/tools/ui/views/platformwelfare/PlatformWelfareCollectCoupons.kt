/*
 * Fills a coupon-centre layout from a PlatformWelfareModule. setData shows the first entry of
 * collectCoupons in the main slot. When a second entry exists, it reveals llCoupon1 and styles
 * that entry's button by its status. Both slots open CommonWebviewActivity with a fixed coupons
 * page as the fallback URL.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaGoods
import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import kotlinx.android.synthetic.main.view_platform_welfare_collect_coupons.view.*
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

/**
 * 领券中心(新人有礼)
 */

class PlatformWelfareCollectCoupons(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {
    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Null data, a null list or an empty list leaves every view as it was, and entries past the
     * second are ignored.
     */
    fun setData(data: PlatformWelfareModule?) {
        if (data?.collectCoupons != null && data.collectCoupons.size >= 1) {
            //优惠券礼包1
            val coupon = data.collectCoupons[0]
            ivCollectCouponsLogo.setDefaultResId(R.mipmap.ic_collect_coupons).loadFileImage(coupon.picId)
            if (!coupon.name.isNullOrEmpty()) tvCollectCouponsName.setText(coupon.name) else tvCollectCouponsName.setText("")
            sbCollectCoupons.setOnClickListener {
                // takeIf turns a null or empty url into null, so the elvis picks the fixed page.
                CommonWebviewActivity.start(context, coupon.url.takeIf { !it.isNullOrEmpty() } ?: "https://shop.example/v2/feature/coupons", "领取优惠券")
            }
            if (data.collectCoupons.size >= 2) {
                // With two coupons the first name may wrap to two lines; with only one it is held
                // to a single line.
                tvCollectCouponsName.setLines(2)
                llCoupon1.visibility = View.VISIBLE
                //优惠券礼包2
                val goods = data.collectCoupons[1]
                ivInsuranceCouponLogo.setDefaultResId(R.mipmap.ic_insurance_coupon).loadFileImage(goods.picId)
                tvInsuranceCouponName.text = goods.name
                // Status 1 shows R.string.is_received in the disabled colour and clears the
                // listener; any other status gets the green go2receive button that opens
                // goods.url.
                if (goods.status == 1.toByte()) {
                    sbInsuranceCoupon.textResource = R.string.is_received
                    sbInsuranceCoupon.textColorResource = R.color.btn_disabled_color
                    sbInsuranceCoupon.mStrokeColor = ContextCompat.getColor(context, R.color.btn_disabled_color)
                    sbInsuranceCoupon.setOnClickListener(null)
                } else {
                    sbInsuranceCoupon.textResource = R.string.go2receive
                    sbInsuranceCoupon.textColorResource = R.color.green_19ba1d
                    sbInsuranceCoupon.mStrokeColor = ContextCompat.getColor(context, R.color.green_19ba1d)
                    sbInsuranceCoupon.setOnClickListener(CouponClickListener(sbInsuranceCoupon, goods))
                }
            } else {
                tvCollectCouponsName.setLines(1)
                // INVISIBLE keeps the second slot's space in the layout, unlike GONE.
                llCoupon1.visibility = View.INVISIBLE
            }
        }
    }

    class CouponClickListener(val button: View, val goods: GreenPeaGoods) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only a null url falls back to the fixed page; an empty string is passed on as is.
            CommonWebviewActivity.start(button.context, goods.url ?: "https://shop.example/v2/feature/coupons", "领取新人保险券")
        }
    }
}
