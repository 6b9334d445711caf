/*
 * Decodes an O32Res and hands it to the listener manager's handleResultListenerResponse. The bean
 * comes from init and is filled by bufferToObject, so both must run before action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.outing.O32Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 创建/编辑户外签到 **/
public class O32Command extends AbstractCommand {

	public O32Res resBean;

	public O32Command(AbstractCommData abstractCommData) {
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
		resBean = new O32Res();
	}

}
