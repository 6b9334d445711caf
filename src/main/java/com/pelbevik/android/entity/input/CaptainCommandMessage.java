/*
 * Message whose body is a single team leader command. Both bodyToBuffer and bufferToBody first
 * create an empty TeamLeaderCommand if none is set, then hand the body's bytes to it. So writing
 * without a command serializes a default one instead of throwing.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 通讯协议 队长指令 消息体
 *
 */
public class CaptainCommandMessage extends BaseMessage {
	/** 队长指令 */
	public TeamLeaderCommand teamLeaderCommand;

	public CaptainCommandMessage(MessageHeader messageHeader) {
		this.messageHeader=messageHeader;
	}

	public CaptainCommandMessage(MessageHeader messageHeader, TeamLeaderCommand teamLeaderCommand) {
		this.messageHeader=messageHeader;
		this.teamLeaderCommand=teamLeaderCommand;
	}

	@Override
	public void bodyToBuffer(ByteBuf buf, StringEncode encode) {
		if (teamLeaderCommand == null)
			teamLeaderCommand = new TeamLeaderCommand();
		teamLeaderCommand.objectToBuffer(buf, encode);
	}

	@Override
	public void bufferToBody(ByteBuf buf, StringEncode encode) {
		if (teamLeaderCommand == null)
			teamLeaderCommand = new TeamLeaderCommand();
		teamLeaderCommand.bufferToObject(buf, encode);
	}

}
