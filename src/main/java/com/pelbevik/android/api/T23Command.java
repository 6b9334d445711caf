/*
 * Decodes a pushed comment on a track into a T23Req and passes it to the track listener's
 * onReceiveTrackComment. init must run before bufferToObject.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.track.T23Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.TrackListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * [推送]-轨迹评论推送
 * 
 */
public class T23Command extends AbstractCommand {

	public T23Req reqBean;
	
	public T23Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		reqBean = new T23Req();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		reqBean.bufferToObject(bb, e);
	}

	@Override
	public void action() {
		
		TrackListener trackListener = listenerManager.getTrackListener(); 
		// A missing track listener means the comment push is discarded.
		if(trackListener != null){
			trackListener.onReceiveTrackComment(reqBean);
		}
	}
}
