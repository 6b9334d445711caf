/*
 * Stores a Bluetooth message as an ORMLite row: either a typed position report with a timestamp,
 * or a plain chat text.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BluetoothMessage {
	/**
	 * Millisecond base that the seconds value in the position constructor is counted from.
	 */
	public final static long gmtTime20150101 = 1420070400000L;
		
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public long userId;
	@DatabaseField
	public String userName;
	@DatabaseField
	public float longitude;
	@DatabaseField
	public float latitude;
	@DatabaseField
	public float altitude;
	@DatabaseField
	public long gmtTime;
	@DatabaseField
	public byte type;
	@DatabaseField
	public String message;
	
	/**
	 * No-argument constructor that ORMLite uses when loading rows.
	 */
	public BluetoothMessage(){
	}
	
	public BluetoothMessage(String userName, long userId, byte type ,float longitude, float latitude, float altitude, int seconds) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		// seconds is converted to milliseconds and added to the millisecond constant gmtTime20150101.
		this.gmtTime = seconds * 1000L + gmtTime20150101;
		this.type = type;
		this.userName = userName;
		this.userId = userId;
	}
	
	/**
	 * Chat messages leave position, type and gmtTime at 0.
	 */
	public BluetoothMessage(long userId, String userName, String chat) {
		this.userId = userId;
		this.userName = userName;
		this.message = chat;
	}
}
