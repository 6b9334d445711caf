/*
 * Decodes a match-finish push into the nested E7Req, reading six strings through CommUtil and then
 * one int, and passes the result to the match listener's matchFinish.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IMatchListener;
import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class E7Command extends AbstractCommand {

	public E7Req reqBean;

	public E7Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new E7Req();
	}

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
		reqBean.bufferToObject(buf, dynamicPassword);
	}

	@Override
	public void action() {
		IMatchListener listener = listenerManager.getMatchListener();
		if (listener != null) {
			listener.matchFinish(reqBean);
		}
	}

	public class E7Req extends AbstractReq {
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
		// 网络成绩
		public String netResult;

		/**
		 * Passes 69 and 7, the same pair that CommandFactory maps to the name E7Command.
		 */
		public E7Req() {
			super((byte) 69, (byte) 7);
		}

		@Override
		public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
			super.bufferToObject(buf, dynamicPassword);
			eventId = CommUtil.getStringField(buf, dynamicPassword);
			eventName = CommUtil.getStringField(buf, dynamicPassword);
			groupId = CommUtil.getStringField(buf, dynamicPassword);
			groupName = CommUtil.getStringField(buf, dynamicPassword);
			content = CommUtil.getStringField(buf, dynamicPassword);
			netResult = CommUtil.getStringField(buf, dynamicPassword);
			// type comes last on the wire, after all six strings, even though it is declared
			// before content and netResult; moving this read earlier would misalign the strings
			// read after it.
			type = buf.readInt();
		}
	}
}
