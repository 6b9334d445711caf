/*
 * Decodes an activity push into a T43Req and delivers it to the track listener's activity
 * callback. The calls run in the order init, bufferToObject, action, because decoding writes into
 * the bean that init creates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.track.T43Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.TrackListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * [推送]-佳明活动推送
 */
public class T43Command extends AbstractCommand{

	public T43Req reqBean;
	
	public T43Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new T43Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		TrackListener listener = listenerManager.getTrackListener();
		// If no track listener is registered, the activity push is ignored.
		if(listener != null){
			listener.onReceiveGarminActivitys(reqBean);
		}
	}
}
