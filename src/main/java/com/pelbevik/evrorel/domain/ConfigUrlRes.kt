/*
 * Carries four optional URLs as a serializable value, with a check for whether any of them is
 * missing.
 */
package com.pelbevik.evrorel.domain

import com.fasterxml.jackson.annotation.JsonIgnore

import java.io.Serializable

data class ConfigUrlRes(
    //活动
    var joinEventUrl:String? = null,
    //商品
    var commArtUrl:String? = null,
    //保险
    var insuranceOrderUrl:String? = null,
    //商城的
    var storeOrderUrl:String? = null
):Serializable{

    @JsonIgnore
    fun isNull():Boolean{
        // True if even one URL is null or empty, not only when all four are.
        return joinEventUrl.isNullOrEmpty() || commArtUrl.isNullOrEmpty()  || insuranceOrderUrl.isNullOrEmpty()  || storeOrderUrl.isNullOrEmpty()
    }
}
