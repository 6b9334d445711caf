/*
 * Decodes a pushed O17Req and delivers it to the outing listener's onReceiveJoinOutingResponse,
 * and skips delivery when no outing listener is set. The bean is built in init and filled by
 * bufferToObject, so both must run before action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O17Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 取消/拒绝户外邀请 **/
public class O17Command extends AbstractCommand {
	public O17Req reqBean;
	public O17Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		OutingListener outingListener= listenerManager.getOutingListener();
		if (outingListener != null) {
			outingListener.onReceiveJoinOutingResponse(reqBean);
		}	
	}
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {	
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new O17Req();
	}
}
