/*
 * Decodes an A13Req from the received buffer and then signals the tribe listener through
 * onReduxNumberChange, which takes no arguments, so none of the decoded fields reach the listener.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.A13Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ITribeListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class A13Command extends AbstractCommand {
    public A13Req reqBean;

    public A13Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new A13Req();
    }

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
        reqBean.bufferToObject(buf, dynamicPassword);
    }

    @Override
    public void action() {
        ITribeListener listener = listenerManager.getTribeListener();
        // With no tribe listener registered, the message is still decoded but nothing is notified.
        if (listener != null) {
            listener.onReduxNumberChange();
        }
    }
}
