/*
 * Handles a reply: decodes an F12Res, finds the result listener registered under the header's
 * sequence number, reports the result code and message with no payload, and removes the listener
 * so the sequence is not answered twice.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.F12Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class F12Command extends AbstractCommand {
    public F12Res resBean;

    public F12Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        resBean = new F12Res();
    }

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
        resBean.bufferToObject(buf, dynamicPassword);
    }

    @Override
    public void action() {
        short sequence = resBean.getHead().getSequence();
        OnResultTListener listener = listenerManager.getListener(sequence);
        if (null != listener) {
            int resCode = resBean.getResultCode();
            String resCodeMsg = resBean.getResultCodeMsg();
            // 结果码 2007 按成功处理
            if(resCode== 2007){
                resCode=0;
                resCodeMsg="";
            }
            // Unlike D12, no payload array is attached; only the code and the message are
            // reported.
            listener.onResponse(sequence, resCode, resCodeMsg, null);
            listenerManager.remove(sequence);
        }
    }
}
