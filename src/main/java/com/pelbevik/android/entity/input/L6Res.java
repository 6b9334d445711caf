/*
 * A response encoded with the string encoding taken from its own header through getHead().
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

public class L6Res extends AbstractRes {
    public L6Res() {
    }

    public void objectToBuffer(ByteBuf out) {
        super.objectToBuffer(out, getHead().getEncode());
    }
}
