/*
 * Decodes a U4Res response from a Netty buffer and passes it to the inherited listenerManager's
 * generic handleResultListenerResponse. init must run before bufferToObject, which fills the
 * resBean created there. action then hands over that same bean.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.U4Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class U4Command extends AbstractCommand {
    public U4Res resBean;

    public U4Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        resBean = new U4Res();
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
