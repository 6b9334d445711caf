/*
 * Decodes a U35Req from a Netty buffer and passes it to the system listener's
 * club-insurance-expired callback. init must run before bufferToObject, because bufferToObject
 * fills the reqBean that init allocates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.U35Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class U35Command extends AbstractCommand {
    public U35Req reqBean;

    public U35Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        reqBean = new U35Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        ISystemListener systemListener = listenerManager.getSystemListener();
        // If no system listener is registered, the message is discarded without any error.
        if (systemListener != null) {
            systemListener.onReceiveClubInsuranceExpired(reqBean);
        }
    }
}
