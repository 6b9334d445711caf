/*
 * Defines the W1 push and its command. W1Req reads a header, an int and two strings from a Netty
 * buffer, and action forwards the filled bean to the welfare listener. init creates the bean,
 * bufferToObject fills it and action delivers it, in that order.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.IWelfareListener;
import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class W1Command extends AbstractCommand {
    public W1Req reqBean;

    public W1Command(AbstractCommData data) {
        super(data);
    }

    @Override
    public void init() {
        reqBean = new W1Req();
    }

    @Override
    public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
        reqBean.bufferToObject(msg, stringEncode);
    }


    @Override
    public void action() {
        IWelfareListener welfareListener = listenerManager.getWelfareListener();
        // If no welfare listener is registered, the push is dropped silently.
        if (welfareListener != null) {
            welfareListener.onReceiveWelfare(reqBean);
        }
    }

    /**
     * W1 福利推送
     */
    public static class W1Req extends AbstractReq {
        /**
         * 推送类型
         */
        public int type;
        /**
         * 领取对象ID
         */
        public String targetId;
        /**
         * 信息内容
         */
        public String content;

        public W1Req() {
            super((byte) 87, (byte) 1);
        }

        @Override
        public void bufferToObject(ByteBuf msg, StringEncode stringEncode) {
            // The base header is read first so that the buffer sits at the body. The int and the
            // two string reads must stay in this order to match the byte layout, or every later
            // field shifts.
            super.bufferToObject(msg, stringEncode);
            type = msg.readInt();
            targetId = CommUtil.getStringField(msg, stringEncode);
            content = CommUtil.getStringField(msg, stringEncode);

        }
    }
}
