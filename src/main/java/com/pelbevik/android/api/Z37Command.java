/*
 * Decodes a Z37Req from a Netty buffer and passes it to the ZTeam listener's onMemberJoin
 * callback. init must precede bufferToObject, which fills the reqBean that init allocates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.Z37Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z37Command extends AbstractCommand {
    public Z37Req reqBean;

    public Z37Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        reqBean = new Z37Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        IZTeamListener zTeamListener = listenerManager.getZTeamListener();
        // If no ZTeam listener is registered, the member-join notice is dropped silently.
        if (zTeamListener != null) {
            zTeamListener.onMemberJoin(reqBean);
        }
    }
}
