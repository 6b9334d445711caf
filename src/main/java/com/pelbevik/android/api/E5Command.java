/*
 * Decodes a match-start push into the nested E5Req, reading five strings through CommUtil and then
 * two ints, and passes the result to the match listener's matchStart.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IMatchListener;
import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class E5Command extends AbstractCommand {

	public E5Req reqBean;

	public E5Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new E5Req();
	}

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
		reqBean.bufferToObject(buf, dynamicPassword);
	}

	@Override
	public void action() {
		IMatchListener listener = listenerManager.getMatchListener();
		if (listener != null) {
			listener.matchStart(reqBean);
		}
	}

	public class E5Req extends AbstractReq {
		/** 赛事id */
		public String eventId;
		/** 赛事名称 */
		public String eventName;
		/** 群组id */
		public String groupId;
		/** 群组名称 */
		public String groupName;
		// 推送类型
		public int type;
		// 推送内容
		public String content;
		// 赛事状态
		public int status;

		/**
		 * Passes 69 and 5, the same pair that CommandFactory maps to the name E5Command.
		 */
		public E5Req() {
			super((byte) 69, (byte) 5);
		}

		@Override
		public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
			super.bufferToObject(buf, dynamicPassword);
			eventId = CommUtil.getStringField(buf, dynamicPassword);
			eventName = CommUtil.getStringField(buf, dynamicPassword);
			groupId = CommUtil.getStringField(buf, dynamicPassword);
			groupName = CommUtil.getStringField(buf, dynamicPassword);
			// content is read before type and status although it is declared after them: the wire
			// carries eventId, eventName, groupId, groupName and content, then type and status as
			// 4-byte big-endian ints, so reordering these reads shifts every later field.
			content = CommUtil.getStringField(buf, dynamicPassword);
			type = buf.readInt();
			status = buf.readInt();
		}
	}
}
