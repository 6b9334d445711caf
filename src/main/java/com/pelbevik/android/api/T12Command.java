/*
 * Decodes a track-related reply into a T12Res and passes it to the listener manager's generic
 * result handler. The bean exists only after init, so init must precede bufferToObject.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.track.T12Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 轨迹相关应答
 */
public class T12Command extends AbstractCommand {

	public T12Res resBean;
	
	public T12Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		// Each init replaces the bean, which keeps one frame's fields out of the next.
		resBean = new T12Res();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		resBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		listenerManager.handleResultListenerResponse(resBean);
	}
}
