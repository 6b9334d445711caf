/*
 * Decodes an incoming message into a Z91Req and passes it to the registered team listener's
 * onTouristClear callback. init must run before bufferToObject, which fills the bean that init
 * creates; action then hands that bean on.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.Z91Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z91Command extends AbstractCommand {

	public Z91Req reqBean;

	public Z91Command(AbstractCommData presentation) {
		super(presentation);
	}

	@Override
	public void action() {
		IZTeamListener zTeamListener = listenerManager.getZTeamListener();
		// If no team listener is registered, the decoded request is discarded.
		if (zTeamListener != null) {
			zTeamListener.onTouristClear(reqBean);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode encode) {
		reqBean.bufferToObject(buf, encode);
	}

	@Override
	public void init() {
		this.reqBean = new Z91Req();
	}

}
