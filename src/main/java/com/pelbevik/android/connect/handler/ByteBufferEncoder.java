/*
 * Writes each outgoing ByteBuf into Netty's output buffer after logging a short tag and the
 * message size. Any exception along the way is logged and swallowed instead of propagating through
 * the pipeline.
 */
package com.pelbevik.android.connect.handler;

import app.util.AppContext;

import com.pelbevik.android.util.NetLogUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class ByteBufferEncoder extends MessageToByteEncoder<ByteBuf> {

    /**
     * 将编码缓存从@param msg转移到@param out
     * @param ctx
     * @param msg
     * @param out
     * @throws Exception
     */
    @Override
    protected void encode(ChannelHandlerContext ctx, ByteBuf msg, ByteBuf out) throws Exception {
        try {
            //在这里实现encode的逻辑
            //取得待编码过得消息的byte[] ，写到out这个缓冲等待编码
            char c1 = (char) msg.getByte(3);
            byte c2 = msg.getByte(4);//获取字节
            FloatLogUtil.w(AppContext.getContext(), "发送消息：" + c1 + (int) c2 + "   " + msg.readableBytes() + " byte");
            NetLogUtil.log("TCP  发送消息：" + c1 + (int) c2 + "   " + msg.writableBytes() + " byte");
            // array() needs a heap buffer with an accessible backing array; if it has none, the
            // exception goes to the catch below.
            out.writeBytes(msg.array());
        } catch (Exception e) {
            LogUtil.e(ByteBufferEncoder.class, e.toString());
        }

    }
}
