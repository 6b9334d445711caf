/*
 * A product entry that is read from and written to a netty ByteBuf in the same order: id, url,
 * pic, name, price, originalPrice. Strings go through the CommUtil helpers, while the numbers use
 * ByteBuf reads and writes directly.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class CommodityInfo implements IOutput,IInput,Serializable {
    public long id;
    /**
     * 商品链接地址
     */
    public String url;
    /**
     * 商品图标
     */
    public long pic;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品价格
     */
    public float price;
    /**
     * 商品原价
     */
    public float originalPrice;

    /**
     * Reads 8-byte longs and 4-byte floats in between the two strings. Changing the order here
     * without changing objectToBuffer shifts every later field.
     */
    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
        id=buffer.readLong();
        url=CommUtil.getStringField(buffer,stringEncode);
        pic=buffer.readLong();
        name=CommUtil.getStringField(buffer,stringEncode);
        price=buffer.readFloat();
        originalPrice=buffer.readFloat();
    }


    @Override
    public void objectToBuffer(ByteBuf buffer, StringEncode stringEncode) {
        // Mirror of bufferToObject; both methods must change together.
        buffer.writeLong(id);
        CommUtil.putArrTypeField(url,buffer,stringEncode);
        buffer.writeLong(pic);
        CommUtil.putArrTypeField(name,buffer,stringEncode);
        buffer.writeFloat(price);
        buffer.writeFloat(originalPrice);
    }


    @Override
    public String toString() {
        return "CommodityInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", pic=" + pic +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", originalPrice=" + originalPrice +
                '}';
    }
}
