/*
 * Decodes a pushed O13Req and passes it to the outing listener's onReceiveJoinOutingReq. Nothing
 * happens when no outing listener is set. init must precede bufferToObject, because it creates the
 * bean that is filled there and read in action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O13Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 进入户外成员状态推送 **/
public class O13Command extends AbstractCommand {
	public O13Req reqBean;

	public O13Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		OutingListener outingListener = listenerManager.getOutingListener();
		if (outingListener != null) {
			outingListener.onReceiveJoinOutingReq(reqBean);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new O13Req();
	}

}
