/*
 * Decodes an O20Res and forwards it to the listener manager's handleResultListenerResponse. The
 * bean comes from init and is filled by bufferToObject, so both calls must come before action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.outing.O20Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 添加户外天气推送 **/
public class O20Command extends AbstractCommand {

	public O20Res resBean;

	public O20Command(AbstractCommData abstractCommData) {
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
		resBean = new O20Res();
	}

}
