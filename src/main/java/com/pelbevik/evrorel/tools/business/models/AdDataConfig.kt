package com.pelbevik.evrorel.tools.business.models

/**
 * 广告配置
 *
 * @param adType 0:腾讯, 1:Dalletia, 2:Adview, 3:Evrorel
 * @param num 次数
 * @param index 序号
 */
data class AdDataConfig @JvmOverloads constructor(var adType: Int = AD_TYPE_QQ, var num: Int = 0, var index: Int = 0){

    companion object
	{
        // These codes match the adType values listed above; 0 is the constructor default.
        const val AD_TYPE_QQ = 0
        const val AD_TYPE_DALLETIA = 1
        const val AD_TYPE_ADVIEW = 2
        const val AD_TYPE_EVROREL = 3
	}
}
