/*
 * Stores a location-based alarm as an ORMLite table row and gives map code its position in three
 * coordinate systems. The latitude and longitude columns hold the GPS position. getLatLng,
 * getBaiduLatLng and getGcjLatLng build LatLng objects from them on first use and cache them in
 * transient fields. setLatLng is the way to move the alarm so that the caches stay in step. The
 * two fromInterestPoint factories copy name, position and address from an InterestPoint and start
 * the alarm enabled and not running.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evrorel.map.model.interfaces.HasIndex;

import java.io.Serializable;

/**
 * 警告
 */
@DatabaseTable
public class Alarm implements Serializable, HasIndex {
	/**
	 * These constants equal the names of the persisted fields.
	 */
	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_LATITUDE = "latitude";
	public static final String FIELD_LONGITUDE = "longitude";
	public static final String FIELD_IS_ENABLED = "isEnabled";
	public static final String FIELD_DISTANCE = "distance";
	public static final String FIELD_ADDRESS = "address";
	public static final String FIELD_RING = "ring";
	public static final String FIELD_IS_DESTALARM = "isDestAlarm";
	/**
	 * Distance given to alarms built by the one-argument fromInterestPoint.
	 */
	public static final int DEFAULT_DISTANCE = 200;
	private static final long serialVersionUID = 134634654764L;
	@DatabaseField(generatedId = true)
	public int id;
	// 终点提醒
	@DatabaseField
	public boolean isDestAlarm;
	@DatabaseField
	public boolean isEnabled = true;// 是否生效
	@DatabaseField
	public boolean isAutoDelete = true;
	@DatabaseField
	public String name;
	@DatabaseField
	public double latitude;
	@DatabaseField
	public double longitude;
	@DatabaseField
	public int distance;//距离
	@DatabaseField
	public String address;
	@DatabaseField(canBeNull = true)
	public String ring;//提醒铃声
	@DatabaseField
	public boolean isRunning;

	/**
	 * Transient caches with no DatabaseField: they are left out of Java serialization and the
	 * table, so they start null after loading and are rebuilt lazily.
	 */
	private transient LatLng gpsLatLng = null;
	private transient LatLng baiduLatLng = null;
	private transient LatLng gcjLatLng = null;

	public Alarm() {}

	public static Alarm fromInterestPoint(InterestPoint point) {
		Alarm alarm = new Alarm();
		alarm.name = point.name;
		alarm.latitude = point.latitude;
		alarm.longitude = point.longitude;
		alarm.distance = DEFAULT_DISTANCE;
		alarm.address = point.address;
		alarm.isAutoDelete = true;
		alarm.isEnabled = true;
		alarm.isRunning = false;
		return alarm;
	}
	
	public static Alarm fromInterestPoint(InterestPoint point, int defaultDistance, boolean isAutoDelete) {
		Alarm alarm = new Alarm();
		alarm.name = point.name;
		alarm.latitude = point.latitude;
		alarm.longitude = point.longitude;
		alarm.distance = defaultDistance;
		alarm.address = point.address;
		alarm.isAutoDelete = isAutoDelete;
		alarm.isEnabled = true;
		alarm.isRunning = false;
		return alarm;
	}

	/** 获取百度坐标*/
	public LatLng getBaiduLatLng() {
		// The Baidu point is converted from the cached GPS point once, and stays cached until
		// setLatLng clears it.
		if(baiduLatLng == null)baiduLatLng = GeoUtils.gpsToBaidu(getLatLng());
		return baiduLatLng;
	}

	/** 获取火星坐标*/
	public LatLng getGcjLatLng(){
		if(gcjLatLng == null)gcjLatLng = GeoUtils.wgsToGcj(getLatLng());
		return gcjLatLng;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public long getIndex() {
		// The index and the id are both the generated row id.
		return id;
	}

	@Override
	public LatLng getLatLng() {
		// Built once from latitude and longitude; assigning those fields directly afterwards does
		// not refresh this cache, whereas setLatLng does.
		if(gpsLatLng == null)gpsLatLng = new LatLng(latitude,longitude,false);
		return gpsLatLng;
	}

	public LatLng getPosition() {
		return getLatLng();
	}

	@Override
	public void setLatLng(LatLng latLng) {
		this.gpsLatLng = latLng;
		// The derived caches are cleared so the next getBaiduLatLng or getGcjLatLng call converts
		// the new point.
		this.baiduLatLng = null;
		this.gcjLatLng = null;
		this.latitude = latLng.latitude;
		this.longitude = latLng.longitude;
	}
}
