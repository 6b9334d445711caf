/*
 * Decodes request 'M' 3: a chat message through BaseMessage's type dispatch, then the sender's
 * simple user info.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class M3Req extends AbstractReq {

    public SimpleUserInfo userInfo;
    public BaseMessage baseMessage;

    public M3Req() {
        super((byte) 'M', (byte) 3);
        userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf buffer,StringEncode encode) {
        super.bufferToObject(buffer, encode);
        // Null for message types that BaseMessage has no subclass for.
        baseMessage = BaseMessage.bufferToObject(buffer,encode);
        userInfo.bufferToObject(buffer,encode);
    }

}
