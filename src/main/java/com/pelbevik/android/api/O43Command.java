/*
 * Decodes a pushed O43Req and delivers it to the outing listener's onReceiveOutingCancel, and
 * skips delivery when no outing listener is set. The bean is built in init and filled by
 * bufferToObject, so both calls must come before action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O43Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**  户外时间修改/ 取消户外通知 **/
public class O43Command extends AbstractCommand {
	public O43Req reqBean;
	public O43Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		OutingListener outingListener= listenerManager.getOutingListener();
		if (outingListener != null) {
			outingListener.onReceiveOutingCancel(reqBean);
		}	
	}
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {	
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new O43Req();
	}
}
