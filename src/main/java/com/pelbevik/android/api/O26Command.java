/*
 * Decodes an O26Res and passes it to the listener manager's handleResultListenerResponse. init
 * creates the bean, bufferToObject fills it and action forwards it, so the calls must come in that
 * order.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.outing.O26Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 获取指定户外在线成员列表 **/
public class O26Command extends AbstractCommand {
	public O26Res resBean;

	public O26Command(AbstractCommData abstractCommData) {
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
		resBean = new O26Res();
	}

}
