/*
 * Response with no fields of its own; bufferToObject only delegates, so just the base fields are
 * read.
 */
package com.pelbevik.android.entity.input.outing;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 删除我的订单
 */

public class O46Res extends AbstractRes {
    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        super.bufferToObject(buf, strEncode);
    }
}
