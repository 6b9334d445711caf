/*
 * Adds a one-argument objectToBuffer that takes the string encoding from the object's own header.
 */
package com.pelbevik.android.entity.input;

import io.netty.buffer.ByteBuf;

public class H14Res  extends AbstractRes {
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer,getHead().getEncode());
    }
}
