/*
 * Carries a LineShareInfo as a message body and moves it to and from a Netty ByteBuf through the
 * BaseMessage hooks, passing the string encoding along.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class ShareLineMessage extends BaseMessage {
	
	public LineShareInfo lineShareInfo;
	
	public ShareLineMessage(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	@Override
	public void bodyToBuffer(ByteBuf byteBuf, StringEncode encode) {
		// If none was set, an empty LineShareInfo is written, so encoding never meets null.
		if (lineShareInfo == null) {
			lineShareInfo = new LineShareInfo();
		}
		lineShareInfo.objectToBuffer(byteBuf, encode);
	}
	
	@Override
	public void bufferToBody(ByteBuf byteBuf, StringEncode encode) {
		// Decoding fills the existing instance in place and creates one first if needed.
		if (lineShareInfo == null) {
			lineShareInfo = new LineShareInfo();
		}
		lineShareInfo.bufferToObject(byteBuf, encode);
	}

	public ShareLineMessage(MessageHeader messageHeader, LineShareInfo lineShareInfo) {
		this.messageHeader = messageHeader;
		this.lineShareInfo = lineShareInfo;
	}
}
