/*
 * Decodes a Z23Req from a Netty buffer and passes it to the ZTeam listener's onReceiveJoinReq
 * callback. init must precede bufferToObject, which fills the reqBean that init allocates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.Z23Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z23Command extends AbstractCommand {
    public Z23Req reqBean;

    public Z23Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        reqBean = new Z23Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        IZTeamListener zTeamListener = listenerManager.getZTeamListener();
        // If no ZTeam listener is registered, the join request is discarded without error.
        if (zTeamListener != null) {
            zTeamListener.onReceiveJoinReq(reqBean);
        }
    }
}
