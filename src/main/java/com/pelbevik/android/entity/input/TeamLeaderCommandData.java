/*
 * One object inside a team leader command, a track, interest point or GPS point, with its own
 * binary layout: id, type, endTime, size, tempId, lon, lat, name. bufferToObject reads exactly the
 * order objectToBuffer writes, with longitude before latitude, so both must be edited together.
 * The two constructors fill different fields depending on whether a shared object or a member's
 * GPS point is described.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 	对象指令集合
 *
 */
public class TeamLeaderCommandData implements IInput, IOutput{

	/**
	 * 轨迹ID
	 */
	public final static byte COMMAND_OBJECT_TYPE_TRACK = 1;
	/**
	 * 兴趣点ID
	 */
	public final static byte COMMAND_OBJECT_TYPE_INTEREST_POINT = 2;
	/**
	 * GPS点
	 */
	public final static byte COMMAND_OBJECT_TYPE_POINT = 3;
	/**
	 * 对象唯一标识
	 */
	public long id;
	/**
	 * 对象类型 轨迹 兴趣点 点
	 */
	public byte type;
	/**
	 * 结束时间 0已结束
	 */
	public long endTime;
	/**
	 * 文件大小
	 */
	public Integer size;
	/**
	 * 加载到地图界面显示用的临时id
	 */
	public long tempId;
	/**
	 * 经度
	 */
	public float lon;
	/**
	 * 纬度
	 */
	public float lat;
	/**
	 * 名称或者队员名称
	 */
	public String name;
	

	public TeamLeaderCommandData() {
	}
	
	/**
	 * 
	 * @param id
	 * @param type
	 * @param endTime
	 * @param size
	 * @param name
	 */
	public TeamLeaderCommandData(long id, byte type, long endTime, int size, String name) {
		super();
		this.id = id;
		this.type = type;
		this.endTime = endTime;
		this.size = size;
		// id << 15 multiplies id by 32768, so id 2 gives the current milliseconds plus 65536,
		// keeping temporary ids of different objects apart when created at the same instant.
		this.tempId = System.currentTimeMillis() + (id << 15);
		this.name = name;
	}

	/**
	 * 队员发送GPS点指令
	 */
	public TeamLeaderCommandData(long id, String name, byte type, long endTime, double lat, double lon) {
		super();
		// In this form the caller's id goes to tempId only; id stays 0 and size stays null.
		this.tempId = id;//13位时间戳
		this.name = name;
		this.type = type;
		this.endTime = endTime;
		// Coordinates are narrowed from double to float, keeping roughly seven significant digits.
		this.lat = (float)lat;
		this.lon = (float)lon;
	}

	/**
	 * 字节流-》消息体
	 */
	@Override
	public void bufferToObject(ByteBuf body, StringEncode stringEncode) {
		this.id = body.readLong();
		this.type = body.readByte();
		this.endTime = body.readLong();
		this.size =  body.readInt();
		this.tempId = body.readLong();
		this.lon = body.readFloat();
		this.lat = body.readFloat();
		this.name = CommUtil.getStringField(body, stringEncode);
	}

	/**
	 * 对象-》字节流
	 */
	@Override
	public void objectToBuffer(ByteBuf body, StringEncode stringEncode) {
		CommUtil.writeLong(body, id);
		CommUtil.writeBytes(body, type);
		CommUtil.writeLong(body, endTime);
		CommUtil.writeInt(body, size);
		CommUtil.writeLong(body, tempId);
		CommUtil.writeFloat(body, lon);
		CommUtil.writeFloat(body, lat);
		CommUtil.putArrTypeField(name, body, stringEncode);
	}

	
	
}
