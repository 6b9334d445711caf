/*
 * Decodes an outing push into an O63Req and delivers it to the outing listener's
 * onReceiveOutingPush. init creates the bean, bufferToObject fills it, and action reads it.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O63Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * 收到出行推送
 */
public class O63Command extends AbstractCommand{

    public O63Req reqBean;

    public O63Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new O63Req();
    }

    @Override
    public void bufferToObject(ByteBuf bb, StringEncode e) {
        reqBean.bufferToObject(bb, e);
    }

    @Override
    public void action() {
        // The listener is looked up at dispatch time, not at decode time, so a listener registered
        // before action runs still gets the push.
        OutingListener listener = listenerManager.getOutingListener();
        if(listener != null){
            listener.onReceiveOutingPush(reqBean);
        }
    }
}
