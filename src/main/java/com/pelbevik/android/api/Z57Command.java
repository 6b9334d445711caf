/*
 * Decodes a Z57Req from a Netty buffer and passes it to the ZTeam listener's onMemberRemoved
 * callback, the same method name that Z55Command calls. init must precede bufferToObject, which
 * fills the reqBean.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.Z57Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z57Command extends AbstractCommand {
    public Z57Req reqBean;

    public Z57Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        reqBean = new Z57Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        IZTeamListener zTeamListener = listenerManager.getZTeamListener();
        // If no ZTeam listener is registered, the notice is discarded without error.
        if (zTeamListener != null) {
            zTeamListener.onMemberRemoved(reqBean);
        }
    }
}
