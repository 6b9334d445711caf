/*
 * Response with no fields of its own; decoding reads only the common base fields through the
 * superclass.
 */
package com.pelbevik.android.entity.input.outing;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 新建完后去租赁
 *
 */

public class O42Res extends AbstractRes {

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        super.bufferToObject(buf, strEncode);
    }
}
