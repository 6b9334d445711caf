/*
 * Computes a summary of a list of track points once, in the constructor. The summary holds the
 * start and end points, duration, distance, climb and descent, and the ranges of altitude, speed,
 * latitude and longitude. The list is walked from index 0 in order. Each point is paired with the
 * previous one for distance and with a base point that AltitudeUtil uses to measure altitude
 * change.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.evrorel.common.AltitudeUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;

import java.util.List;

/**
 * 用于轨迹定位数据的统计
 * 
 */
public class SportFragmentStatistics {		
	// 必须项
	public LineLatlng startPoint = null; // 轨迹的起点
	public LineLatlng endPoint = null; // 轨迹的终点
	public double totalDistance; // 轨迹的总距离
	public long time; // 轨迹的总时长
	
	// 统计项
	public double maxAltitude;
	public double minAltitude;
	public float maxSpeed;
	public float minSpeed;
	public double totalUp;
	public double totalDown;
	public double maxLat;
	public double minLat;
	public double maxLon;
	public double minLon;
	
	/**
	 * The list must hold at least one point. There is no empty check, so an empty list makes
	 * get(0) throw IndexOutOfBoundsException.
	 */
	public SportFragmentStatistics(List<LineLatlng> transList) {
		caculate(transList);
	}
	
	private void caculate(List<LineLatlng> transList){
		startPoint = null;
		endPoint = null;
		totalDistance = 0;
		time = 0;
		maxAltitude = 0;
		minAltitude = 00;
		maxSpeed = 0;
		minSpeed = 0;
		totalUp = 0;
		totalDown = 0;
		maxLat = 0;
		minLat = 0;
		maxLon = 0;
		minLon = 0;
		// Start and end are the earlier and later of the first and last elements, so a reversed
		// list still gives a non-negative time. For example, a first time of 100 and a last of 40
		// give start = last, end = first and time 60. Points in between are not checked for order.
		if(transList.get(0).time<=transList.get(transList.size()-1).time){
			startPoint = transList.get(0);
			endPoint = transList.get(transList.size()-1);
		}else{
			endPoint = transList.get(0);
			startPoint = transList.get(transList.size()-1);
		}
		
		time = endPoint.time - startPoint.time;
		
		// The ranges are seeded from the first point, so a one-point list reports that point as
		// both minimum and maximum, with zero distance.
		LineLatlng latlng = transList.get(0);
		LineLatlng baseLatlng = latlng;
		double mMaxAltitude = latlng.altitude;
		double mMinAltitude = latlng.altitude;
		float mMaxSpeed = latlng.speed;
		float mMinSpeed = latlng.speed;
		double meMaxLat = latlng.gpsLatlng.latitude;
		double meMinLat = latlng.gpsLatlng.latitude;
		double mMaxLon = latlng.gpsLatlng.longitude;
		double mMinLon = latlng.gpsLatlng.longitude;
		int size = transList.size();
		for (int j = 1; j < size; j++) {
			LineLatlng curLatlng = transList.get(j);
			// 统计里程
			totalDistance += LocationUtils.getDistanceData(latlng.gpsLatlng, curLatlng.gpsLatlng);
			// 统计海拔
			double[] altitude = AltitudeUtil.countAltitude(latlng.altitude, latlng.time,
					curLatlng.gpsLatlng.latitude, curLatlng.gpsLatlng.longitude, curLatlng.altitude, curLatlng.time,
					baseLatlng.gpsLatlng.latitude, baseLatlng.gpsLatlng.longitude, baseLatlng.altitude);
			// 返回值第一项大于0则有里程变化,第二项为海拔升降
			if (altitude[0] > 0) {
				// A positive first result adds extra distance on top of the LocationUtils
				// distance, books the second result as climb or descent, and moves the base point
				// forward.
				totalDistance += altitude[0];
				if (altitude[1] > 0)
					totalUp += altitude[1];
				else
					totalDown += -altitude[1];
				baseLatlng = curLatlng;
			}
			else if(altitude[0]==-1){
				// This writes into the base point object, which is an element of the caller's
				// list, so the list's stored altitude changes.
				baseLatlng.altitude = curLatlng.altitude; 
			}
			// The previous point advances on every step, while the base point moves only on a
			// positive first result.
			latlng = curLatlng;
			
			if(curLatlng.altitude>mMaxAltitude) mMaxAltitude = curLatlng.altitude;
			if(curLatlng.altitude<mMinAltitude) mMinAltitude = curLatlng.altitude;
			if(curLatlng.speed>mMaxSpeed) mMaxSpeed = curLatlng.speed;
			if(curLatlng.speed<mMinSpeed) mMinSpeed = curLatlng.speed;
			if (curLatlng.gpsLatlng.latitude > meMaxLat) meMaxLat = curLatlng.gpsLatlng.latitude;
			if (curLatlng.gpsLatlng.latitude < meMinLat) meMinLat = curLatlng.gpsLatlng.latitude;
			if (curLatlng.gpsLatlng.longitude > mMaxLon) mMaxLon = curLatlng.gpsLatlng.longitude;
			if (curLatlng.gpsLatlng.longitude < mMinLon) mMinLon = curLatlng.gpsLatlng.longitude;
		}
		maxAltitude = mMaxAltitude;
		minAltitude = mMinAltitude;
		maxSpeed = mMaxSpeed;
		minSpeed = mMinSpeed;
		maxLat = meMaxLat;
		minLat = meMinLat;
		maxLon = mMaxLon;
		minLon = mMinLon;
	}
	
}
