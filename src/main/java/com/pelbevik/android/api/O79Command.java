/*
 * Decodes an outing message push into an O79Req and delivers it to the outing listener's
 * onReceiveOuting79. init creates the bean that bufferToObject fills and action passes on.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O79Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * [推送]-出行消息
 */
public class O79Command extends AbstractCommand{

    public O79Req reqBean;

    public O79Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new O79Req();
    }

    @Override
    public void bufferToObject(ByteBuf bb, StringEncode e) {
        reqBean.bufferToObject(bb, e);
    }

    @Override
    public void action() {
        // The listener is fetched only at dispatch time, and a missing one drops the message.
        OutingListener listener = listenerManager.getOutingListener();
        if(listener != null){
            listener.onReceiveOuting79(reqBean);
        }
    }
}
