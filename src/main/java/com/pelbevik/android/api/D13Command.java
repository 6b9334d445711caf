/*
 * Decodes a D13Req and delivers it to the dynamic listener's comment callback; nothing happens if
 * no dynamic listener is set.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.D13Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.DynamicListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class D13Command extends AbstractCommand {
    /**
     * Must stay without an initializer, since init() assigns it during the superclass constructor.
     */
    public D13Req reqBean;

    public D13Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new D13Req();
    }

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
        reqBean.bufferToObject(buf, dynamicPassword);
    }

    @Override
    public void action() {
        DynamicListener listener = listenerManager.getDynamicListener();
        if (null != listener) {
            listener.onReceiveCommentMsg(reqBean);
        }
    }
}
