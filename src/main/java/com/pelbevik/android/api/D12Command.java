/*
 * Handles a reply: decodes a D12Res, finds the result listener registered under the header's
 * sequence number, and reports the result code, the message and an array of num and commentId. It
 * then removes that listener, so each sequence is answered at most once.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.input.D12Res;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

public class D12Command extends AbstractCommand {

    public D12Res resBean;

    public D12Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        resBean = new D12Res();
    }

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode dynamicPassword) {
        resBean.bufferToObject(buf, dynamicPassword);
    }

    @Override
    public void action() {
        short sequence = resBean.getHead().getSequence();
        OnResultTListener listener = listenerManager.getListener(sequence);
        int resCode = resBean.getResultCode();
        String msg = resBean.getResultCodeMsg();
        // A reply whose sequence has no listener, such as a repeat of one already answered, is
        // ignored.
        if (null != listener) {
            listener.onResponse(sequence, resCode, msg,new Object[]{resBean.num,resBean.commentId});
            //用完就撕毁
            listenerManager.remove(sequence);
        }
    }
}
