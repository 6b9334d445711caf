/*
 * Ad slot grouping: a slot type that defaults to -1, plus its nullable list of ads.
 */
package com.pelbevik.evrorel.tools.business.models.ad

class AdvertAdInfo(

        /**
         * 广告位的类型
         */
        var type: Int = -1,

        /**
         * 广告列表
         */
        var adInfoList: List<AdvertInfo>? = null
)
