/*
 * Response with no fields of its own; its decoding stops after the common base fields read by the
 * superclass.
 */
package com.pelbevik.android.entity.input.outing;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 添加保险报名信息接口
 *
 */

public class O28Res extends AbstractRes {
    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        super.bufferToObject(buf, strEncode);
    }
}
