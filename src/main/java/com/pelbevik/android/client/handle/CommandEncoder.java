/*
 * Turns each outgoing ByteBuffer into a dynamic ChannelBuffer by copying its whole backing array,
 * ignoring position and limit, so the buffer must be array-backed and sized to the message.
 */
package com.pelbevik.android.client.handle;

import java.nio.ByteBuffer;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class CommandEncoder extends OneToOneEncoder {
	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
		ByteBuffer dst = (ByteBuffer) msg;
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		buffer.writeBytes(dst.array());
		return buffer;
	}

}
