/*
 * Decodes a pushed O29Req and passes it to the outing listener's onReceiveRemovedFromOuting.
 * Nothing happens when no outing listener is set. init must run before bufferToObject, because it
 * creates the bean that is filled there and read in action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O29Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 通知“被踢出户外”推送 **/
public class O29Command extends AbstractCommand {
	public O29Req reqBean;
	public O29Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		OutingListener outingListener= listenerManager.getOutingListener();
		if (outingListener != null) {
			outingListener.onReceiveRemovedFromOuting(reqBean);
		}	
	}
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {	
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new O29Req();
	}
}
