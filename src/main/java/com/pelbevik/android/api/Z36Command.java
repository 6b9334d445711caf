/*
 * Decodes a Z36Res and completes the pending request registered under the header's sequence
 * number, passing resBean.teamInfo as the payload. No result code is remapped here: the code and
 * message reach the listener exactly as decoded. init must run before bufferToObject.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.Z36Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z36Command extends AbstractCommand {

    public Z36Res resBean;


    public Z36Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        resBean = new Z36Res();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        resBean.bufferToObject(msg, stringEncode);
    }

    @Override
    public void action() {
        short sequence = resBean.getHead().getSequence();
        OnResultTListener listener = listenerManager.getListener(sequence);
        // If no listener is found for the sequence, the response is ignored. Otherwise the entry
        // is removed only after onResponse returns.
        if (listener != null) {
            listener.onResponse(sequence, resBean.getResultCode(), resBean.getResultCodeMsg(), resBean.teamInfo);
            listenerManager.remove(sequence);
        }
    }
}
