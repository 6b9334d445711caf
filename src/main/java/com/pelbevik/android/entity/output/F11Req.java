/*
 * Encodes request 'F' 11: friend id, one-byte greeting type, then the text as a string field.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class F11Req extends AbstractReq {
    public long friendId;
    public byte type;// 打招呼方式 0 请求加为好友、1 打招呼、 2 赠送坐骑
    public String text;

    public F11Req() {
        super((byte) 'F', (byte) 11);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        buffer.writeLong(friendId);
        buffer.writeByte(type);
        // A null text becomes an empty string before writing, and the field keeps "" afterwards.
        if (text == null) {
            text = "";
        }
        CommUtil.putArrTypeField(text, buffer, getHead().getEncode());
    }

}
