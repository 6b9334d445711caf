/*
 * Decodes a pushed O21Req and passes it to the outing listener's onReceiveInviteJoinOuting.
 * Nothing happens when no outing listener is set. init must run before bufferToObject, because it
 * creates the bean that is filled there and later read by action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O21Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 户外邀请好友 **/
public class O21Command extends AbstractCommand {

	public O21Req reqBean;

	public O21Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		OutingListener outingListener = listenerManager.getOutingListener();
		if (outingListener != null) {
			outingListener.onReceiveInviteJoinOuting(reqBean);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new O21Req();
	}

}
