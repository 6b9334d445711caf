/*
 * Decodes an M2Res and reports its result code, message and the whole bean to the result listener
 * stored under the header's sequence number. The bean is private here. It is created by init and
 * must be filled by bufferToObject before action reads it.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.input.M2Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class M2Command extends AbstractCommand {
	private M2Res resBean;

	public M2Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}
	@Override
	public void action() {
		short sequence = resBean.getHead().getSequence();
		// The lookup goes through ListenerManager.getInstance(), and the removal goes through the
		// inherited listenerManager field.
		OnResultTListener resultTListener = ListenerManager
				.getInstance().getListener(sequence);
		if (resultTListener != null) {
			resultTListener.onResponse(sequence, resBean.getResultCode(),
					resBean.getResultCodeMsg(), resBean);
			// Removing the listener after the callback means a repeated sequence finds no listener
			// and gets no second callback.
			listenerManager.remove(sequence);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		resBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		resBean = new M2Res();
	}
}
