/*
 * Holds one shop item's id, texts, prices, links and promotion strings in a mutable data class
 * that can be passed through Java serialization.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

/**
 * Every parameter has a default, so JvmOverloads lets Java callers omit trailing arguments. Note
 * that image defaults to empty rather than null.
 */
data class ShopInfo @JvmOverloads constructor(var itemId: Long = 0, var title: String? = null, var subTitle: String? = null,
                                         var price: Long = 0, var image: String = "", var detailUrl: String? = null,
                                         var commissionPrice: Long = 0, var discountPrice: Long = 0, var umpPromotionList: List<String>? = null) : Serializable
