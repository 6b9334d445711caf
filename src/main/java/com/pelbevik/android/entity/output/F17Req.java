/*
 * Decodes request 'F' 17: the accept byte, then the text, then the giver's simple user info, read
 * last into the instance made in the constructor.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 赠送坐骑回调
 */
public class F17Req extends AbstractReq {
    public byte accept;//1接受赠送 0拒绝接受赠送
    public SimpleUserInfo userInfo;
    public String text;

    public F17Req() {
        super((byte) 'F', (byte) 17);
        userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        accept = buffer.readByte();
        // Text is read before the user info here, the reverse of F13Req's order.
        text = CommUtil.getStringField(buffer,encode);
        userInfo.bufferToObject(buffer,encode);
    }
}
