/*
 * Receives each decoded frame as a ByteBuffer, parses its header into a CommData and hands it to
 * the communication layer. It also writes outgoing buffers to a channel. Connection events are
 * only logged.
 */
package com.pelbevik.android.client.handle;

import com.pelbevik.android.comm.CommLayerImpl;
import com.pelbevik.android.comm.ICommLayer;
import com.pelbevik.android.resource.CommData;
import com.pelbevik.android.util.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class ClientHandler extends SimpleChannelHandler {
	private static Logger log =  Logger.getLogger(ClientHandler.class); 
	
	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		ByteBuffer bf = (ByteBuffer)e.getMessage();
		ICommLayer commLayer = CommLayerImpl.getInstance();
		CommData cd = new CommData();
		// Reads the header through a Netty 4 wrapper around the frame; a frame whose header length
		// is 32 or less is dropped and never reported.
		cd.getHead().bufferToObject(io.netty.buffer.Unpooled.wrappedBuffer(bf),  null);
		if(cd.getHead().getPackLen() <= 32) {
			System.out.println("package lose because of package length lessing than 28 bit");
			return;
		}
		((Buffer) bf).rewind();
		cd.setBuf(io.netty.buffer.Unpooled.wrappedBuffer(bf));
	
		commLayer.report(cd);
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)  {
		e.getCause().printStackTrace();
		log.info("netty client" + e.getCause().getMessage());  
	}

	public ChannelFuture process(Channel channel,ByteBuffer bf) {
		// Returns the write future without waiting, so Client.send reports success once the write
		// is queued, not once it is delivered.
		return channel.write(bf);
	}
	
	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		super.channelClosed(ctx, e);
		log.info("netty client channel close");  
	}
	
	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		super.channelConnected(ctx, e);
		log.info("netty client channel connected");  
	}
	
}
