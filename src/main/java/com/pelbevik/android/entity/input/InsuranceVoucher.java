/*
 * Insurance voucher record read from and written to a Netty ByteBuf in the order name, num,
 * expirationTime, otherExplain, url, myInsuranceVoucherPage.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * 保险卷
 */
public class InsuranceVoucher implements IOutput,IInput,Serializable {
    /**
     * 保险券名称
     */
    public String name;
    /**
     * 保险券数量
     */
    public int num;
    /**
     * 保险券过期时间
     */
    public long expirationTime;
    /**
     * 保险券其他说明
     */
    public String otherExplain;
    /**
     * 保险券获取地址
     */
    public String url;
    /**
     * 我的保险券地址
     */
    public String myInsuranceVoucherPage;

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        name = CommUtil.getStringField(buffer, encode);
        // num is a 4-byte int between the name and the 8-byte expiry, so readInt here must match
        // writeInt below; any change of type or order must be made on both sides.
        num = buffer.readInt();
        expirationTime = buffer.readLong();
        otherExplain = CommUtil.getStringField(buffer, encode);
        url = CommUtil.getStringField(buffer, encode);
        myInsuranceVoucherPage = CommUtil.getStringField(buffer, encode);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
        // Strings are written with CommUtil.putArrTypeField, the counterpart of
        // CommUtil.getStringField used when reading.
        CommUtil.putArrTypeField(name, buffer, encode);
        buffer.writeInt(num);
        buffer.writeLong(expirationTime);
        CommUtil.putArrTypeField(otherExplain, buffer, encode);
        CommUtil.putArrTypeField(url, buffer, encode);
        CommUtil.putArrTypeField(myInsuranceVoucherPage, buffer, encode);
    }

    @Override
    public String toString() {
        // Lists all six fields.
        return "InsuranceVoucher{" +
                "name='" + name + '\'' +
                ", num=" + num +
                ", expirationTime=" + expirationTime +
                ", otherExplain='" + otherExplain + '\'' +
                ", url='" + url + '\'' +
                ", myInsuranceVoucherPage='" + myInsuranceVoucherPage + '\'' +
                '}';
    }
}
