/*
 * Decodes request 'F' 13 in this order: the applicant's simple user info, the reply type byte, the
 * order number and the text message. The userInfo instance is created in the constructor so
 * decoding fills it in place.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * <p>Description: 回复一个好友请求消息的请求。如果是同意加为好友则要携带申请人的简单信息</p>
 *
 */
public class F13Req extends AbstractReq {
    public SimpleUserInfo userInfo;
    public byte type;// 0回绝，1同意加入员信好友，2 只是赠送坐骑
    public String orderNum;// 订单编号
    public String text; //留言

    public F13Req() {
        super((byte) 'F', (byte) 13);
        userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        // User info comes first here, before the type byte; F17Req reads its user info last, so
        // the two layouts differ.
        userInfo.bufferToObject(buffer,encode);
        type = buffer.readByte();
        orderNum = CommUtil.getStringField(buffer, encode);
        text = CommUtil.getStringField(buffer,encode);
    }

}
