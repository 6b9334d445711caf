/*
 * Decodes a track reply that carries a comment id into a T22Res and dispatches it itself, not
 * through the generic result handler, so the id reaches the caller. action looks up the listener
 * stored under the frame header's sequence number, calls onResponse, and then removes that entry.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.track.T22Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 轨迹相关应答，结果中附带评论 id
 */
public class T22Command extends AbstractCommand{

	public T22Res resBean;
	
	public T22Command(AbstractCommData data) {
		super(data);
	}

	@Override
	public void init() {
		resBean = new T22Res();
	}

	@Override
	public void bufferToObject(ByteBuf bb, StringEncode e) {
		resBean.bufferToObject(bb, e);
	}

	/**
	 * OnResultTListener is used here as a raw type, so the onResponse call is unchecked and these
	 * warnings are suppressed.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void action() {
		short sequence = resBean.getHead().getSequence();
		OnResultTListener listener = listenerManager.getListener(sequence);
		int resultCode = resBean.getResultCode();
		String resultCodeMsg = resBean.getResultCodeMsg();
		// remove runs only when a listener was found and only after onResponse returns, so the
		// callback gets the sequence, code, message and comment id first.
		if(listener != null){
			listener.onResponse(sequence, resultCode, resultCodeMsg, resBean.commentId);
			listenerManager.remove(sequence);
		}
	}
}
