/*
 * Holds an insurance order for an outing: ids, a payment order number, start time, prices, green
 * peas, pay type and status. It is decoded and encoded in the same fixed order: order id, order
 * number string, outing id, start time, two floats, an int, then two single bytes.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * 保险订单信息
 */
public class OutingApplyOrderInfo implements IInput, IOutput, Serializable {

    /** 订单ID **/
    public long orderId;
    /** 第三方 订单号 **/
    public String payOrderNum;
    /** 保险ID **/
    public long outingId;
    /** 购买保险起始时间 **/
    public long startTime;
    /** 购买道具现金价格 **/
    public float cash;
    public float money;
    public int greePea;
    /** 支付方式 **/
    public byte payType;
    /** 用户ID **/
    public long memberId;
    /** 订单状态 **/
    public byte status;

    public OutingApplyOrderInfo() {
    }

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        this.orderId = in.readLong();
        this.payOrderNum = CommUtil.getStringField(in, encode);
        this.outingId = in.readLong();
        this.startTime = in.readLong();
        this.cash = in.readFloat();
        this.money = in.readFloat();
        this.greePea = in.readInt();
        this.payType = in.readByte();
        this.status = in.readByte();
    }

    @Override
    public void objectToBuffer(ByteBuf out, StringEncode encode) {
        // Writes must stay in the order that bufferToObject reads; numbers go through CommUtil
        // writers here but through direct ByteBuf reads when decoding.
        CommUtil.writeLong(out, this.orderId);
        CommUtil.putArrTypeField(this.payOrderNum, out, encode);
        CommUtil.writeLong(out, this.outingId);
        CommUtil.writeLong(out, this.startTime);
        CommUtil.writeFloat(out, this.cash);
        CommUtil.writeFloat(out, this.money);
        CommUtil.writeInt(out, this.greePea);
        CommUtil.writeBytes(out, this.payType);
        CommUtil.writeBytes(out,this.status);
    }
}
