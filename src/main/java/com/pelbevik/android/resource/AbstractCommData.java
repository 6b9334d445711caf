/*
 * Base for protocol messages: each object owns one Head and, at this level, reads and writes only
 * that header through the IInput and IOutput methods. The two-byte constructor fills the header
 * for an outgoing request, stamping the current auth code as session id and a sequence number from
 * SequenceUtil. The no-argument constructor leaves a bare new Head, to be decoded into or replaced
 * with setHead.
 */
package com.pelbevik.android.resource;

import com.pelbevik.android.entity.Head;
import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.CommandType;
import com.pelbevik.android.entity.po.NetBytSeq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.entity.po.TerminalType;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.SequenceUtil;

import io.netty.buffer.ByteBuf;

/**
 * 协议数据的基类，持有协议头
 */
public abstract class AbstractCommData implements IInput,IOutput  {
	
	private Head head = new Head();
	
	public AbstractCommData(byte mainCode, byte branchCode) {
		super();
		head.setVersion(CommConst.COMM_PROTOCOL_VERSION);
		head.setBigEndian(NetBytSeq.LITTLE_ENDIAN);
		head.setHeadLen(CommConst.HEAD_LEN);
		head.getCmdCode()[0] = mainCode;
		head.getCmdCode()[1] = branchCode;
		// The auth code is read when the object is built, so a request created before setAuthCode
		// runs carries the code held at that moment.
		head.setSessionId(BusinessConst.getAuthCode());
		head.setSequence(SequenceUtil.getSequence());
		head.setTerminalType(TerminalType.ANDROID);
		head.setEncode(StringEncode.UTF8);
		head.setCommandType(CommandType.REQ);
		head.setEncryptType((byte)0);
	}
	
	@Override
	public void bufferToObject(ByteBuf byteBuffer, StringEncode encode) {
		getHead().bufferToObject(byteBuffer, encode);
	}
	
	

	public Head getHead()
	{
		return head;
	}

	@Override
	public void objectToBuffer(ByteBuf cb, StringEncode encode) {
		getHead().objectToBuffer(cb, encode);
	}

	public void setHead(Head head) {
		this.head = head;
	}	

	public AbstractCommData() {
	}
}
