/*
 * Response with no fields of its own; bufferToObject only delegates to the base decoder.
 */
package com.pelbevik.android.entity.input.track;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class T32Res extends AbstractRes {

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        super.bufferToObject(buf, strEncode);
    }
}
