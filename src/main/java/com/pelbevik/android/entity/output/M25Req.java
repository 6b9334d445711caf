/*
 * Decodes request 'M' 25: type, target id and subtype, then title, url and text as string fields,
 * then time and picture id as longs.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class M25Req extends AbstractReq {
    public int type;//类型
    public long targetId;//目标id
    public int subType;//附加类型
    public String title = "";//标题
    public String text = "";//消息内容
    public String url = "";//链接地址
    public long time;//时间
    public long picId;//图片id

    public M25Req() {
        super((byte) 'M', (byte) 25);
        // These reassign the same defaults as the field initializers; time and picId stay 0.
        type = 0;
        targetId = 0;
        subType = 0;
        title = "";
        url = "";
        text = "";
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        type = buffer.readInt();
        targetId = buffer.readLong();
        subType = buffer.readInt();
        title = CommUtil.getStringField(buffer,encode);
        // Wire order is title, url, text, unlike the declaration order title, text, url.
        url = CommUtil.getStringField(buffer, encode);
        text = CommUtil.getStringField(buffer,encode);
        time = buffer.readLong();
        picId = buffer.readLong();
    }

}
