/*
 * Carries an outing order cancellation: an order id, a reason string and uploaded picture file
 * ids, read from and written to a Netty ByteBuf in that order. bufferToObject appends to
 * uploadPics without clearing it first, so decoding twice into one object adds the ids twice.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 取消约跑订单消息体
 *
 */
public class CancelOutingOrderInfo implements IInput,IOutput,Serializable{

	public long orderId;
	public String cancelReason;
	public ArrayList<Long> uploadPics = new ArrayList<Long>();

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode encode) {
		orderId = buf.readLong();
		cancelReason = CommUtil.getStringField(buf, encode);
		long[] picIdArr = CommUtil.getIdArrField(buf);
		for (long fileId : picIdArr) {
			uploadPics.add(fileId);
		}
	}

	@Override
	public void objectToBuffer(ByteBuf buf, StringEncode encode) {
		CommUtil.writeLong(buf, orderId);
		CommUtil.putArrTypeField(cancelReason, buf, encode);
		// When uploadPics is null, a null array is passed to putArrTypeField.
		long[] picIdArr = null;
		if (uploadPics != null) {
			picIdArr = new long[uploadPics.size()];
			for (int i = 0; i < picIdArr.length; i++) {
				picIdArr[i] = uploadPics.get(i);
			}
		}
		CommUtil.putArrTypeField(picIdArr, buf);
	}
}
