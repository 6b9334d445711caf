/*
 * Decodes a request from a Netty buffer: the base-class fields, the article id, the content, the
 * amount and the title, then the nested user info, which SimpleUserInfo reads itself.
 */
package com.pelbevik.android.entity.output

import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class D17Req:AbstractReq(68,17) {
    //遇到动态Id
    var articleId: Long = 0
    //遇到动态内容
    var content: String? = null
    //物品名称
    var title: String? = null
    //订单总金额
    var money: Float? = 0f
    //用户信息
    var userInfo: SimpleUserInfo? = SimpleUserInfo()

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        super.bufferToObject(buf, encode)
        articleId = buf.readLong()
        content = CommUtil.getStringField(buf, encode)
        // Money is read before title, so the order on the wire differs from the order the fields
        // are declared in.
        money = buf.readFloat()
        title = CommUtil.getStringField(buf, encode)
        // If userInfo has been set to null, nothing is read here and its bytes stay in the buffer.
        userInfo?.bufferToObject(buf, encode)
    }
}
