/*
 * Decodes an O12Res and reports it in two ways. It calls the result listener stored under the
 * header's sequence, passing the code, the message and the bean, and then removes that listener.
 * It also forwards the bean to handleResultListenerResponse. init, bufferToObject and action must
 * run in that order.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.outing.O12Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 改变用户在当前户外中的状态 **/
public class O12Command extends AbstractCommand {
	public O12Res resBean;

	public O12Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		short sequence = resBean.getHead().getSequence();
		OnResultTListener resultTListener = listenerManager
				.getListener(sequence);
		int resultCode = resBean.getResultCode();
		String resultCodeMsg = resBean.getResultCodeMsg();
		if (resultTListener != null) {
			resultTListener.onResponse(sequence, resultCode, resultCodeMsg,
					resBean);
			listenerManager.remove(sequence);
		}
		// This runs whether or not a sequence listener was found, so the bean always reaches the
		// manager's generic handling too.
		listenerManager.handleResultListenerResponse(resBean);
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		resBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		resBean = new O12Res();
	}

}
