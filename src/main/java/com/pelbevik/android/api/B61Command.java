/*
 * Decodes a B61Req from the received buffer and forwards the populated bean to the outing
 * listener's praise-reward callback once decoding has finished.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.businessouting.B61Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.BOutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class B61Command extends AbstractCommand {
    /**
     * Left without an initializer because init() assigns it while the superclass constructor runs;
     * an explicit initializer would reset it to null afterwards.
     */
    public B61Req reqBean;

    public B61Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new B61Req();
    }

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
        reqBean.bufferToObject(buf, dynamicPassword);
    }

    @Override
    public void action() {
        BOutingListener listener = listenerManager.getbOutingListener();
        if (listener != null) {
            listener.onReceiveOutingPraiseReward(reqBean);
        }
    }
}
