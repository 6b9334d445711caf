/*
 * Client-side inbound handler that keeps connection state in a static flag and reacts to idle
 * events by reconnecting or sending a heartbeat. It turns each received packet into a CommData and
 * reports it to the comm layer. Connection changes are passed to SocketManager: channelActive asks
 * it to get ready, and channelInactive asks it to check the connection. Each incoming ByteBuf is
 * expected to hold one whole packet, header first.
 */
package com.pelbevik.android.connect.handler;

import app.util.AppContext;

import com.pelbevik.android.comm.CommLayerImpl;
import com.pelbevik.android.comm.ICommLayer;
import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.Head;
import com.pelbevik.android.inf.impl.SystemImpl;
import com.pelbevik.android.resource.CommData;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Arrays;

public class NettyClientHandler extends SimpleChannelInboundHandler<ByteBuf> {

    /**
     * Static, so every handler instance shares one value; it is set true in channelActive and
     * false in channelInactive.
     */
    public static boolean isChannelActive;//通道是否处于连接状态



    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        isChannelActive = true;
        SocketManager.getInstance().requestReady();
        FloatLogUtil.w(AppContext.getContext(), "channelActive通道连接成功");
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        isChannelActive = false;
        FloatLogUtil.w(AppContext.getContext(), "channelInactive断线了，检查重连");

        SocketManager.getInstance().checkConnect();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        FloatLogUtil.w(AppContext.getContext(), "tcp异常：" + cause.toString());
    }

    @Override
    public void userEventTriggered(final ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            switch (e.state()) {
                case READER_IDLE:// 读取数据超时

                    LogUtil.e("userEventTriggered  READER_IDLE");
                    // connectOnce runs as a background task, so it does not run on the Netty
                    // thread that delivered the idle event.
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            SocketManager.getInstance().connectOnce();
                        }
                    });
                    break;
                case WRITER_IDLE:
                    LogUtil.e("userEventTriggered  WRITER_IDLE");
                    // When nothing has been written for the writer-idle period, a heartbeat is
                    // sent to keep traffic on the link; null is passed as its argument.
                    SystemImpl.sendHeart(null);
                    break;
                case ALL_IDLE:
                    LogUtil.e("userEventTriggered  ALL_IDLE");
                    break;
            }
        }
    }


    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf) throws Exception {//可以只做交给商务逻辑层独立的代码块

        // The whole backing array is wrapped, so the header is parsed from its offset 0.
        byte[] bytes1 = byteBuf.array();
        LogUtil.i(Arrays.toString(bytes1));
        LimitEndianByteBuf limitEndianByteBuf = new LimitEndianByteBuf(Unpooled.wrappedBuffer(bytes1));
        // The mark lets the header be parsed here and then rewound, so the comm layer receives the
        // full packet starting at the header.
        limitEndianByteBuf.markReaderIndex();

        ICommLayer commLayer = CommLayerImpl.getInstance();
        CommData commData = new CommData();
        Head head = commData.getHead();
        head.bufferToObject(limitEndianByteBuf,null);

        // Packets whose declared length is 32 or less are dropped here and never reported.
        if (commData.getHead().getPackLen()<=32){
            LogUtil.d("package lose because of package length lessing than 28 bit");
            return ;
        }
        limitEndianByteBuf.resetReaderIndex();
        commData.setBuf(limitEndianByteBuf);
        commLayer.report(commData);
    }

}
