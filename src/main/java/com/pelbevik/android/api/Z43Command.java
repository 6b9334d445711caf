/*
 * Decodes a Z43Req from a Netty buffer and passes it to the ZTeam listener's onTeamDismiss
 * callback. init must precede bufferToObject, which fills the reqBean that init allocates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.Z43Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z43Command extends AbstractCommand {
    public Z43Req reqBean;

    public Z43Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        reqBean = new Z43Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        IZTeamListener zTeamListener = listenerManager.getZTeamListener();
        // If no ZTeam listener is registered, the dismissal notice is discarded without error.
        if (zTeamListener != null) {
            zTeamListener.onTeamDismiss(reqBean);
        }
    }
}
