/*
 * Splits the incoming TCP byte stream into frames. It peeks at the header for the byte-order flag
 * and the two-byte length, then returns exactly that many bytes as a ByteBuffer, or null to wait
 * for more data. Every call also refreshes the client's receive time, even when only part of a
 * frame has arrived.
 */
package com.pelbevik.android.client.handle;

import com.pelbevik.android.client.Client;
import com.pelbevik.android.entity.po.NetBytSeq;
import com.pelbevik.android.util.Logger;

import java.nio.ByteBuffer;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class CommandDecoder extends FrameDecoder {
	private final static Logger log =  Logger.getLogger(CommandDecoder.class); 
	@Override
	protected ByteBuffer decode(ChannelHandlerContext ctx, Channel channel,	ChannelBuffer buffer) throws Exception {
		ByteBuffer frame = null;
		//有可能是心跳包
		Client.getInstance().updateRecvDataTime();
		//包头长度至少28字节
		if(buffer.readableBytes() >= 28){
			log.info("readableBytes->" + buffer.readableBytes());
			
			//用来随后重置readerIndex索引
			buffer.markReaderIndex();
			
			//版本标识
			buffer.readByte();
			//网络字节顺序标识
			byte netByteSeqFlag = buffer.readByte();
			//未使用
			buffer.readByte();
			
			
			//head-msgType
			byte first = buffer.readByte();
			byte second = buffer.readByte();
			
			log.info("command->" + (char) first + second);
			
			//跳到包长度字段
			buffer.readerIndex(buffer.readerIndex() + 23 - 5);//可以使用 skipBytes(int) 函数
			//包长度
			short packageLength = getShort(netByteSeqFlag, buffer);
			
			//重置reader的位置，设置为标记位置
			buffer.resetReaderIndex();
			
			//包长不正确，丢掉当前buffer数据
			if(packageLength < 34) {
				// A length under 34 clears all buffered bytes; this covers 0 from a flag that maps
				// to neither byte order and negative values from raw lengths of 0x8000 or more.
				log.info("lose package ,length->" + packageLength);
				buffer.clear();
			} else if (buffer.readableBytes() >= packageLength) {//包已收全
				log.info("prepare return ,readableBytes->" + buffer.readableBytes());
				// Copies exactly packageLength bytes; any bytes beyond that belong to the next
				// frame and stay for the following decode call.
				byte[] bytes = new byte[packageLength];
				buffer.readBytes(bytes);
				frame = ByteBuffer.wrap(bytes);
			}
		}
		return frame;
		
	}
	
	//转成short
	private short getShort(byte netByteSeqFlag ,ChannelBuffer buf) {
		short result = 0;
		
		// Bytes 0x00 0x40 give 64 when the flag maps to big-endian and 16384 when it maps to
		// little-endian.
		int first = buf.readByte();
		int second = buf.readByte();
		
		if(NetBytSeq.getNetBytSeq(netByteSeqFlag) == NetBytSeq.BIG_ENDIAN) {
			//&0xff 变为无符号,如果不进行此操作，当值大于127时候，后面移位填充值均为1
			result = (short) ((first & 0xff)<< 8 | second & 0xff);
		}
		else if(NetBytSeq.getNetBytSeq(netByteSeqFlag) == NetBytSeq.LITTLE_ENDIAN)
		{
			result = (short) ( (first & 0xff)| (second & 0xff)<< 8);
		}
		return result;
	}
}
