/*
 * Delivers one reverse-geocode outcome: the resolved address info, or an error with no detail.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail

/**
 * 地址信息回调
 */
interface GeocodeCallback {

    /**
     * 信息回调
     */
    fun onSuccess(info: QuaryLocationDetail.AddressInfo)

    fun onError()

}
