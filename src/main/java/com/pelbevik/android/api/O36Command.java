/*
 * Decodes an O36Res and reports its result code and message to the result listener stored under
 * the header's sequence number, then removes that listener. If no listener is stored for that
 * sequence, nothing is reported. init, bufferToObject and action must run in that order.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.outing.O36Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 根据状态获取当前在户外的成员数量 **/
public class O36Command extends AbstractCommand {
	public O36Res resBean;

	public O36Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		short sequence = resBean.getHead().getSequence();
		OnResultTListener resultTListener = listenerManager.getListener(sequence);
		int resultCode = resBean.getResultCode();
		String resultCodeMsg = resBean.getResultCodeMsg();
		if (resultTListener != null) {
			// Only the num field is passed as the data argument, not the whole bean, so the
			// listener receives just the count.
			resultTListener.onResponse(sequence, resultCode, resultCodeMsg, resBean.num);
			listenerManager.remove(sequence);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		resBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		resBean = new O36Res();
	}

}
