package com.pelbevik.android.connect.handler;

import app.util.AppContext;

import com.pelbevik.android.entity.Head;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class ByteBufferDecoder extends ByteToMessageDecoder { //我们这里是自己定义解码器的
    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {

        int size = byteBuf.readableBytes();
        // The header is 28 bytes; until more than that is readable nothing is consumed, and the
        // next call tries again.
        if (size > 28) {  //必须大于大于包头长度才拼写数据包，否则读下一次
            //标记原始读取位置
            byteBuf.markReaderIndex();
            //读取包头
            byte[] hbyte = new byte[28];
            byteBuf.readBytes(hbyte);
            LimitEndianByteBuf limitEndianByteBuf = new LimitEndianByteBuf(Unpooled.wrappedBuffer(hbyte));
            Head head = new Head();
            head.bufferToObject(limitEndianByteBuf);
            //读取消息体
            short packLen = head.getPackLen();
            // packLen counts header plus body and is checked against everything readable. When
            // data is incomplete the reader index goes back to the mark, so the header is read
            // again next time; an invalid length drops the buffered data and closes the channel.
            if (packLen <= 28) {  //包长无效
                byteBuf.skipBytes(byteBuf.readableBytes());
                channelHandlerContext.close();
                return;
            }
            if (packLen > size) {  //数据不完整
                //还原到原始位置，等下读
                byteBuf.resetReaderIndex();
                return;
            }
            limitEndianByteBuf = new LimitEndianByteBuf(Unpooled.buffer(packLen));

            limitEndianByteBuf.writeBytes(hbyte);

            // The body excludes the header: packLen 40 gives a 12-byte body.
            byte[] bbyte = new byte[packLen - 28];
            byteBuf.readBytes(bbyte);
            limitEndianByteBuf.writeBytes(bbyte);
            list.add(limitEndianByteBuf);
            FloatLogUtil.w(AppContext.getContext(), "收到消息：" + (char) head.getCmdCode()[0] + head.getCmdCode()[1] + "   " + size + " byte");
        }

    }
}
