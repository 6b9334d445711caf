/*
 * Decodes a pushed H13Req and passes it to the activity listener's onVolunteerChanged. Nothing
 * happens when no activity listener is set. init must run before bufferToObject, because it
 * creates the bean that is filled and later read by action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.H13Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IActivityListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

//志愿者变化
public class H13Command extends AbstractCommand {
	public H13Req reqBean;
	public H13Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		IActivityListener l = listenerManager.getActivityListener();
		if (l != null) {
			l.onVolunteerChanged(reqBean);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new H13Req();
	}

}
