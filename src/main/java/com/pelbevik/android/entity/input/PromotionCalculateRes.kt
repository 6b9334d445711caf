package com.pelbevik.android.entity.input

/**
 * 描述　计算优惠券返回的数据
 */
data class PromotionCalculateRes(
    //平台帮助支付的金额
    val platformOffer: Float? = 0f,
    //用户实际应该支付的金额
    val shouldPay: Float? = 0f,
    //订单金额
    val totalPrice: Float? = 0f,
    //优惠规则ID
    val promotionId: Long? = 0,
    //可用的优惠券id列表
    val matchPromotionIds: ArrayList<Long>? = ArrayList(),
    //是否达到优惠券使用的门槛（一家活动组织dl 或者 分期购买的DL 不满足优惠门槛 直接会导致 不能使用优惠券）
    var isReachPromotionCondition: Boolean = true,
    //提示信息 由于某些业务，比如合并购买分期购买优惠券，可能会出现订购商品不能使用此优惠券，只有其中某些分期条目能够使用优惠券是合法的，
    //此时会携带提示信息
    var showInfo: String? = null
) {
    // 与 isReachPromotionCondition 相同，另提供 get/set 前缀的访问方法
    fun getIsReachPromotionCondition(): Boolean {
        return isReachPromotionCondition
    }

    /**
     * Kotlin names the generated accessors isReachPromotionCondition and
     * setReachPromotionCondition, so these add the get/set-prefixed names. Both pairs reach the
     * same field.
     */
    fun setIsReachPromotionCondition(isReachPromotionCondition: Boolean) {
        this.isReachPromotionCondition = isReachPromotionCondition
    }
}
