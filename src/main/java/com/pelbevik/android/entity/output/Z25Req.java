/*
 * Request that encodes an accept byte, then the order number and reason strings.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class Z25Req extends AbstractReq {
	
	/**订单编号*/
	public String orderNum;
	/**解散，退出，移除(1)*/
	public byte accept;
	/**理由*/
	public String text;

	public Z25Req() {
		super((byte)0x5A,(byte)0x19);
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf) {
		super.objectToBuffer(byteBuf);
		// The accept byte goes first even though orderNum is declared first, because the write
		// order here is the order in the buffer.
		byteBuf.writeByte(accept);
		CommUtil.putArrTypeField(orderNum, byteBuf, getHead().getEncode());
		CommUtil.putArrTypeField(text, byteBuf, getHead().getEncode());
	}

}
