/*
 * Decodes a Z103Req from a Netty buffer and passes it to the ZTeam listener's onZteamCommentReq
 * callback. init must precede bufferToObject, which fills the reqBean that init allocates.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.Z103Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IZTeamListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z103Command extends AbstractCommand {
    public Z103Req reqBean;

    public Z103Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new Z103Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        IZTeamListener zteamReqListener = listenerManager.getZTeamListener();
        // If no ZTeam listener is registered, the request is ignored without error.
        if (zteamReqListener != null) {
            zteamReqListener.onZteamCommentReq(reqBean);
        }
    }
}
