/*
 * Decodes an F22Res and hands it to the listener manager's handleResultListenerResponse. init
 * creates the bean that bufferToObject fills and action forwards, so the calls must come in that
 * order.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.F22Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 搜索最近注册好友
 */
public class F22Command extends AbstractCommand {
	public F22Res resBean;
	public F22Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		listenerManager.handleResultListenerResponse(resBean);
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		resBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		resBean = new F22Res();
	}

}
