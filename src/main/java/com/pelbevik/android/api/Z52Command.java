/*
 * Decodes a Z52Res and completes the pending request registered under the header's sequence
 * number. It reports only a result code and message, with a null payload. init must run before
 * bufferToObject so that resBean exists.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.Z52Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class Z52Command extends AbstractCommand {
    public Z52Res resBean;

    public Z52Command(AbstractCommData data) {
        super(data);
    }


    @Override
    public void init() {
        resBean = new Z52Res();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        resBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        short sequence = resBean.getHead().getSequence();
        OnResultTListener listener = listenerManager.getListener(sequence);
        int resultCode = resBean.getResultCode();
        String resultCodeMsg = resBean.getResultCodeMsg();
        // For example, a code of 2008 reaches the listener as 0 with an empty message, while any
        // other code passes through unchanged. If no listener is found for the sequence, nothing
        // is reported.
        if (listener != null) {
            //该错误码视为成功
            if (resultCode == 2008) {
                resultCode = 0;
                resultCodeMsg = "";
            }
            listener.onResponse(sequence, resultCode, resultCodeMsg, null);
            // The entry is removed only after onResponse returns, so an exception thrown inside
            // the callback skips this removal.
            listenerManager.remove(sequence);
        }
    }
}
