/*
 * Decodes a match push into the nested E1Req, reading two strings and one byte after the common
 * part, and passes it to the match listener's joinExistMatch.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IMatchListener;
import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class E1Command extends AbstractCommand {
	public E1Req reqBean;

	public E1Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new E1Req();
	}

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
		reqBean.bufferToObject(buf, dynamicPassword);
	}

	@Override
	public void action() {
		IMatchListener listener = listenerManager.getMatchListener();
		if (listener != null) {
			listener.joinExistMatch(reqBean);
		}
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing E1Command; its constructor
	 * passes 69 and 1, the pair CommandFactory turns into the name E1Command.
	 */
	public class E1Req extends AbstractReq {
		/** 赛事id */
		public String eventId;
		/** 赛事名称 */
		public String eventName;
		/** 报名时选择的入口类型 */
		public byte entryType;
		public int actionType;

		public E1Req() {
			super((byte) 69, (byte) 1);
		}

		@Override
		public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
			// Superclass fields are read first; the reads below must follow the wire order exactly
			// or later fields are misparsed.
			super.bufferToObject(buf, dynamicPassword);
			eventId = CommUtil.getStringField(buf, dynamicPassword);
			eventName = CommUtil.getStringField(buf, dynamicPassword);
			entryType = buf.readByte();
		}
	}
}
