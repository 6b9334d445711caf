/*
 * Decodes request 'F' 19, whose body is only a simple user info, read after the common request
 * fields into the instance created in the constructor.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class F19Req extends AbstractReq {
    public SimpleUserInfo userInfo;

    public F19Req() {
        super((byte) 'F', (byte) 19);
        userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        userInfo.bufferToObject(buffer, encode);
    }
}
