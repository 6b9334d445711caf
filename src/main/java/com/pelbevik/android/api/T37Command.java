/*
 * Decodes a pushed collection of a track into a T37Req and hands it to the track listener's
 * onReceiveTrackCollection. init creates the bean that bufferToObject fills.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.track.T37Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.TrackListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * [推送]-轨迹收藏推送
 */
public class T37Command extends AbstractCommand {

	public T37Req reqBean;
	
	public T37Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new T37Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		TrackListener listener = listenerManager.getTrackListener();
		// A null track listener means the push is dropped.
		if (listener != null) {
			listener.onReceiveTrackCollection(reqBean);
		}
	}
}
