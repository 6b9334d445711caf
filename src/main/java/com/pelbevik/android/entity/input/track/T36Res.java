/*
 * Response with no fields of its own; its decoding consists only of the common base-field read.
 */
package com.pelbevik.android.entity.input.track;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 从轨迹升级为文章
 */

public class T36Res extends AbstractRes {

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        super.bufferToObject(buf, strEncode);
    }
}
