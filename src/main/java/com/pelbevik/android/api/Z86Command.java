/*
 * Decodes a Z86Res response from a Netty buffer and passes it to the inherited listenerManager's
 * generic handleResultListenerResponse. init must run before bufferToObject, which fills the
 * resBean created there. action then hands over that same bean.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.Z86Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z86Command extends AbstractCommand {
    public Z86Res resBean;

    public Z86Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        resBean = new Z86Res();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        resBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        listenerManager.handleResultListenerResponse(resBean);
    }
}
