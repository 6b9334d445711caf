/*
 * Decodes a pushed O23Req and hands it to the outing listener's onReceiveOutingMemberChange, and
 * skips the call when no outing listener is set. The bean is created in init and filled in
 * bufferToObject, so the calls must come in that order, before action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O23Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 户外成员变化推送 **/
public class O23Command extends AbstractCommand {
	public O23Req reqBean;
	public O23Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		OutingListener outingListener= listenerManager.getOutingListener();
		if (outingListener != null) {
			outingListener.onReceiveOutingMemberChange(reqBean);
		}	
	}
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {	
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new O23Req();
	}
}
