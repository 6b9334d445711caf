/*
 * Decodes an outing-edit message: after the base class's part it reads the outing id, name, a
 * 1-byte type, URL, an 8-byte cover id and the content text.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.79 修改活动信息请求
 */
public class O79Req extends AbstractReq {

    public long outingId;
    public String outingName;
    /**
     * 活动类型 0:约跑，1:赛事
     */
    public byte type;
    /**
     * 活动Url
     */
    public String url;
    /**
     * 封面id
     */
    public long coverId;
    public String content;

    public O79Req() {
        super((byte) 0x4f, (byte) 0x4f);
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);

        this.outingId = bufer.readLong();
        this.outingName = CommUtil.getStringField(bufer, stringEncode);
        // The type sits between the name and the URL, so reading it with the wrong width would
        // shift every later field.
        this.type = bufer.readByte();
        this.url = CommUtil.getStringField(bufer, stringEncode);
        this.coverId = bufer.readLong();
        this.content = CommUtil.getStringField(bufer, stringEncode);
    }

    /**
     * Lets a caller or subclass reuse this field layout under other main and sub codes; the no-arg
     * constructor fixes both to 0x4f.
     */
    public O79Req(byte mainCode, byte subCode) {
        super(mainCode, subCode);
    }
}
