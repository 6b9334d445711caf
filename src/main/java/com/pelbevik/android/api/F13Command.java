/*
 * Decodes an F13Req and delivers it to the friend listener's add-request callback; it is skipped
 * when no friend listener is set.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.F13Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.FriendListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class F13Command extends AbstractCommand {
    /**
     * Kept without an initializer, because init() fills it from the superclass constructor before
     * field initializers would run.
     */
    public F13Req reqBean;

    public F13Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new F13Req();
    }

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
        reqBean.bufferToObject(buf, dynamicPassword);
    }

    @Override
    public void action() {
        FriendListener listener = listenerManager.getFriendListener();
        if (null != listener) {
            listener.onReceiveAddReq(reqBean);
        }
    }
}
