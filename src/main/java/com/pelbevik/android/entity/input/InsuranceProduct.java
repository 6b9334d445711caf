/*
 * Insurance product record that decodes from and encodes to a Netty ByteBuf. Both directions use
 * the order id, name, picId, description, price, url, with longs as 8 bytes and strings handled
 * through CommUtil.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * 保险产品
 */
public class InsuranceProduct implements IOutput,IInput,Serializable {
    /**
     * 保险产品ID
     */
    public long id;
    /**
     * 保险产品名称
     */
    public String name;
    /**
     * 保险产品名称图标
     */
    public long picId;
    /**
     * 保险产品描述
     */
    public String description;
    /**
     * 保险产品价钱
     */
    public long price;
    /**
     * 保险产品页地址
     */
    public String url;

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        // Reads back exactly what objectToBuffer writes, so adding or moving a field means
        // changing both methods together; otherwise decoding reads the wrong bytes.
        id = buffer.readLong();
        name = CommUtil.getStringField(buffer, encode);
        picId = buffer.readLong();
        description = CommUtil.getStringField(buffer, encode);
        price = buffer.readLong();
        url = CommUtil.getStringField(buffer, encode);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
        // Longs go straight to the buffer; strings go through CommUtil.putArrTypeField, which
        // CommUtil.getStringField reads back.
        buffer.writeLong(id);
        CommUtil.putArrTypeField(name, buffer, encode);
        buffer.writeLong(picId);
        CommUtil.putArrTypeField(description, buffer, encode);
        buffer.writeLong(price);
        CommUtil.putArrTypeField(url, buffer, encode);
    }

    @Override
    public String toString() {
        return "InsuranceProduct{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", picId=" + picId +
                ", description='" + description + '\'' +
                ", price=" + price +
                ", url='" + url + '\'' +
                '}';
    }
}
