/*
 * Team leader command sent and received over the binary protocol as a command type byte, an int
 * count, then an array of TeamLeaderCommandData. Reading and writing follow that same order, so
 * the two methods must change together. The count travels as its own value, separate from the
 * array written after it.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 	队长指令实体
 *
 */
public class TeamLeaderCommand implements IInput, IOutput{
	
	/**
	 * 位置共享
	 */
	public static final byte COMMAND_TYPE_SHARED_LOCATION = 1;
	/**
	 * 加载到地图
	 */
	public static final byte COMMAND_TYPE_LOAD_TO_MAP = 2;
	/**
	 * 发送获吧
	 */
	public static final byte COMMAND_TYPE_TRACK = 3;
	/**
	 * 发送点
	 */
	public static final byte COMMAND_TYPE_POINT = 4;
	/**
	 * 命令类型 1 队长同意位置共享、2 加载到地图、3 发送获吧、4 发送点
	 */
	public byte commandType;
	/**
	 * 命令数量
	 */
	public Integer count;
	/**
	 * 指令
	 */
	public TeamLeaderCommandData[] data;

	public TeamLeaderCommand() {
	}
	
	public TeamLeaderCommand(byte commandType, Integer count, TeamLeaderCommandData[] data) {
		super();
		this.commandType = commandType;
		this.count = count;
		this.data = data;
	}

	/**
	 * 字节流-》消息体
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void bufferToObject(ByteBuf body, StringEncode stringEncode) {
		this.commandType = body.readByte();
		this.count = body.readInt();
		// Type and count must already be consumed here; the cast expects CommUtil.getInputArrField
		// to return an array of TeamLeaderCommandData built from the remaining bytes.
		this.data = (TeamLeaderCommandData[]) CommUtil.getInputArrField(TeamLeaderCommandData.class, body, stringEncode);
	}

	/**
	 * 对象-》字节流
	 */
	@Override
	public void objectToBuffer(ByteBuf body, StringEncode stringEncode) {
		CommUtil.writeBytes(body, commandType);
		CommUtil.writeInt(body, count);
		CommUtil.putArrTypeField(data, body, stringEncode);
	}

}
