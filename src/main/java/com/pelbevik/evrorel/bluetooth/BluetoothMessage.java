/*
 * Holds one teammate record, either a position fix or a text message, that ORMLite stores in a
 * table. The seven-argument constructor takes a time sent over Bluetooth as seconds from a base
 * instant and turns it into absolute GMT milliseconds. The other constructors store their values
 * unchanged. getLocalTime converts the stored GMT value for display. TeammatesPoiDB queries these
 * rows by the FIELD_* column names.
 */
package com.pelbevik.evrorel.bluetooth;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.utils.TimeUtils;

/**
 * The FIELD_* strings equal the field names, which ORMLite uses as column names by default, so
 * renaming a field also means changing its constant.
 */
@DatabaseTable
public class BluetoothMessage {
	
	/** id */
	public static final String FIELD_ID = "id";
	/** 时间 */
	public static final String FIELD_TIME = "gmtTime";
	/** 用户姓名 */
	public static final String FIELD_USER_NAME = "userName";
	/** 用户ID */
	public static final String FIELD_USER_ID = "userId";
	/** 类型 */
	public static final String FIELD_TYPE = "type";

	
	/**
	 * The database assigns the id on insert, so it stays 0 until the object has been created
	 * through the DAO.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	
	@DatabaseField
	/** 队友ID */
	public long userId;

	@DatabaseField
	/** 队友姓名 */
	public String userName;

	@DatabaseField
	/** 位置类型 */
	public byte type;

	@DatabaseField
	/** 经度 */
	public float longitude;
	
	@DatabaseField
	/** 纬度 */
	public float latitude;
	
	@DatabaseField 
	/** 海拔 */
	public float altitude;
	
	@DatabaseField 
	/** gmt时间 */
	public long gmtTime;
	
	@DatabaseField
	/** 报警信息：为0表示没有报警信息，<br/>
	 * 否则表示为报警信息ID */
	public long emergencyCallId;

	/** 是否为网络接收到的定位点(主要用于队友同步， 非队友同步时为空) */
	public byte isNetworkCall;
	
	@DatabaseField
	public String message;
	
	// sqlite里记录的是GMT时间戳， 蓝牙传输的是和基准时间戳的差值（秒）
	// 即 系统时间 = 基准时间戳 + 参数值
	public static final long gmtTime20150101 = 1420070400000L;

	
	/**
	 * ORMLite needs a no-argument constructor to build objects from query rows.
	 */
	public BluetoothMessage(){}
	
	/**
	 * 构建基本定位信息对象
	 */
	public BluetoothMessage(long userId, String userName, byte type,
			float longitude, float latitude, float altitude, long gmtTime,
			long emergencyCallId,byte isNetworkCall) {
		// Sets every stored field except message.
		super();
		this.userId = userId;
		this.userName = userName;
		this.type = type;
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.gmtTime = gmtTime;
		this.emergencyCallId = emergencyCallId;
		this.isNetworkCall = isNetworkCall;
	}
	
	/**
	 * 通过蓝牙传输过来的数据是 和基准时间 相差多少秒 因此需要加上基准时间才能转换成GMT时间
	 * @param userName
	 * @param userId
	 * @param type
	 * @param longitude
	 * @param latitude
	 * @param altitude
	 * @param gmtTime  单位秒
	 */
	public BluetoothMessage(String userName, long userId, byte type, 
			float longitude, float latitude, float altitude, int gmtTime) {
		// emergencyCallId and isNetworkCall stay 0 with this constructor.
		super();
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		// The seconds are widened to long before multiplying, so large int values do not overflow;
		// for example, 60 seconds becomes 60000 ms plus gmtTime20150101.
		this.gmtTime = gmtTime * 1000L + gmtTime20150101;
		this.type = type;
		this.userName = userName;
		this.userId = userId;
	}

	/**
	 * type keeps its default of 0, so text-message rows also match queries that filter on type 0.
	 */
	public BluetoothMessage(long userId, String userName, String message) {
		super();
		this.userId = userId;
		this.userName = userName;
		this.message = message;
	}

	public long getLocalTime() {
		return TimeUtils.gmtToLocal(gmtTime);
	}

}
