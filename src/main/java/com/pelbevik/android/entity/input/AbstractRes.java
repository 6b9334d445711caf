/*
 * Decodes and encodes response messages on a Netty ByteBuf. The parent's fields come first, then
 * an int result code, its message string, and a long timestamp that is present only when the
 * header's command type is REQ or REMIND. While decoding, the registered system listener is called
 * with flag 0 for code 8800 and with flag 1 for codes -1005 or -1. objectToBuffer writes the
 * fields in the same order and under the same condition that bufferToObject reads them, so the two
 * must change together.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.po.CommandType;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public abstract class AbstractRes extends AbstractCommData {

	private int resultCode; // 错误码
	private String resultCodeMsg;// 错误码对应的消息
	private long resultTime;// 时间戳,仅在REQ,REMIND中出现

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode encode) {
		super.bufferToObject(buf, encode);
		resultCode = buf.readInt();
		resultCodeMsg = CommUtil.getStringField(buf, encode);
		// For other command types resultTime is not read and keeps its previous value, which is 0
		// on a fresh object.
		if (getHead().getCommandType() == CommandType.REQ || getHead().getCommandType() == CommandType.REMIND) {
			resultTime = buf.readLong();
		}
		// 通知系统监听器当前不在线
		if (resultCode == 8800 && ListenerManager.getInstance().getSystemListener() != null) {
			ListenerManager.getInstance().getSystemListener().onNotOnlineRequest((byte) 0, resultCodeMsg, null);
		}
		// Both checks always run, but a single code can match at most one of them. Each one calls
		// the listener only when a listener is registered.
		if ((resultCode == -1005 || resultCode == -1) && ListenerManager.getInstance().getSystemListener() != null) {
			ListenerManager.getInstance().getSystemListener().onNotOnlineRequest((byte) 1, resultCodeMsg, null);
		}
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultCodeMsg() {
		return resultCodeMsg;
	}

	public long getResultTime() {
		return resultTime;
	}

	@Override
	public void objectToBuffer(ByteBuf buf, StringEncode encode) {
		super.objectToBuffer(buf, encode);
		buf.writeInt(resultCode);
		CommUtil.putArrTypeField(resultCodeMsg, buf, encode);
		// This must stay the same as the condition in bufferToObject, or the reader and writer
		// would disagree on where the message ends.
		if (getHead().getCommandType() == CommandType.REQ || getHead().getCommandType() == CommandType.REMIND) {
			buf.writeLong(resultTime);
		}
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultCodeMsg(String resultCodeMsg) {
		this.resultCodeMsg = resultCodeMsg;
	}

}
