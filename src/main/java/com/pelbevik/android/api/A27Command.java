/*
 * Decodes an A27Req from the received buffer and passes the populated bean to the tribe listener's
 * onCardUpdate callback.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.A27Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ITribeListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class A27Command extends AbstractCommand {
    public A27Req reqBean;

    public A27Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new A27Req();
    }

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
        reqBean.bufferToObject(buf, dynamicPassword);
    }

    @Override
    public void action() {
        ITribeListener listener = listenerManager.getTribeListener();
        // The listener is looked up on every call and may be null; in that case the decoded update
        // is discarded without any error.
        if (listener != null) {
            listener.onCardUpdate(reqBean);
        }
    }
}
