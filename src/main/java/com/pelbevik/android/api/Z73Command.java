/*
 * Decodes a Z73Req from a Netty buffer and passes it to the ZTeam listener's
 * onReceiveMemberPersonalSet callback. init must precede bufferToObject, which fills the reqBean
 * that init allocates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.Z73Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z73Command extends AbstractCommand {
    public Z73Req reqBean;

    public Z73Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        reqBean = new Z73Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        IZTeamListener zTeamListener = listenerManager.getZTeamListener();
        // If no ZTeam listener is registered, the member setting notice is discarded without
        // error.
        if (zTeamListener != null) {
            zTeamListener.onReceiveMemberPersonalSet(reqBean);
        }
    }
}
