/*
 * Decodes a pushed underwriting result for an outing insurance policy into an O67Req and hands it
 * to the outing listener's onReceiveOutingInsuranceAuditing. bufferToObject depends on init having
 * created the bean.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.outing.O67Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/**
 * [推送]-出行保单的核保结果
 */
public class O67Command extends AbstractCommand{

    public O67Req reqBean;

    public O67Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new O67Req();
    }

    @Override
    public void bufferToObject(ByteBuf bb, StringEncode e) {
        reqBean.bufferToObject(bb, e);
    }

    @Override
    public void action() {
        OutingListener listener = listenerManager.getOutingListener();
        // A null listener means the result is silently lost.
        if(listener != null){
            listener.onReceiveOutingInsuranceAuditing(reqBean);
        }
    }
}
