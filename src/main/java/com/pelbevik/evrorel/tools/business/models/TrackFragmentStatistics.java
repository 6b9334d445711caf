/*
 * Computes a summary of a list of track points once, in the constructor: start and end by time,
 * duration, distance, climb and descent, and the ranges of altitude, speed and coordinates. Each
 * point after the first is paired with the previous point for distance and with a base point for
 * AltitudeUtil's altitude check.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.evrorel.common.AltitudeUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;

import java.util.List;

/**
 * 用于轨迹定位数据的统计
 * 
 */
public class TrackFragmentStatistics {		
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
	
	public TrackFragmentStatistics(List<LineLatlng> transList) {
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
		// If ListUtil.isEmpty reports the list as empty, the method returns here with every number
		// at zero and startPoint and endPoint null. Callers must check for null before reading
		// them.
		if(ListUtil.isEmpty(transList))
			return;
		LineLatlng beginLatlng = transList.get(0);
		LineLatlng endLatlng = transList.get(transList.size() - 1);
		// A reversed list still gives a non-negative time. For example, a first time of 100 and a
		// last of 40 make the last element the start, with time 60.
		if(beginLatlng.time <= endLatlng.time){
			startPoint = beginLatlng;
			endPoint = endLatlng;
		}else{
			endPoint = beginLatlng;
			startPoint = endLatlng;
		}
		
		time = endPoint.time - startPoint.time;
		
		LineLatlng preLatlng = beginLatlng;
		LineLatlng baseLatlng = beginLatlng;
		double tmpMaxAltitude = beginLatlng.altitude;
		double tmpMinAltitude = beginLatlng.altitude;
		float tmpMaxSpeed = beginLatlng.speed;
		float tmpMinSpeed = beginLatlng.speed;
		double tmpMaxLat = beginLatlng.gpsLatlng.latitude;
		double tmpMinLat = beginLatlng.gpsLatlng.latitude;
		double tmpMaxLon = beginLatlng.gpsLatlng.longitude;
		double tmpMinLon = beginLatlng.gpsLatlng.longitude;
		// The counter skips the first element, which already seeded preLatlng, baseLatlng and the
		// ranges. A one-point list therefore ends with zero distance and zero time.
		int j = 0;
		for (LineLatlng curLatlng : transList) {
			j++;
			if(j == 1)
				continue;
			// 统计里程
			totalDistance += LocationUtils.getDistanceData(preLatlng.gpsLatlng, curLatlng.gpsLatlng);
			// 统计海拔
			double[] altitude = AltitudeUtil.countAltitude(preLatlng.altitude, preLatlng.time,
					curLatlng.gpsLatlng.latitude, curLatlng.gpsLatlng.longitude, curLatlng.altitude, curLatlng.time,
					baseLatlng.gpsLatlng.latitude, baseLatlng.gpsLatlng.longitude, baseLatlng.altitude);
			// 返回值第一项大于0则有里程变化,第二项为海拔升降
			if (altitude[0] > 0) {
				// A positive first result adds extra distance, sorts the second result into climb
				// or descent by its sign, and moves the base point forward.
				totalDistance += altitude[0];
				if (altitude[1] > 0)
					totalUp += altitude[1];
				else
					totalDown += -altitude[1];
				baseLatlng = curLatlng;
			}
			else if(altitude[0]==-1){
				// This changes the altitude stored on a list element, because baseLatlng refers to
				// an object held in the caller's list.
				baseLatlng.altitude = curLatlng.altitude; 
			}
			preLatlng = curLatlng;
			
			// The ranges update for every point after the first, whatever AltitudeUtil returned.
			if(curLatlng.altitude>tmpMaxAltitude) tmpMaxAltitude = curLatlng.altitude;
			if(curLatlng.altitude<tmpMinAltitude) tmpMinAltitude = curLatlng.altitude;
			if(curLatlng.speed>tmpMaxSpeed) tmpMaxSpeed = curLatlng.speed;
			if(curLatlng.speed<tmpMinSpeed) tmpMinSpeed = curLatlng.speed;
			if (curLatlng.gpsLatlng.latitude > tmpMaxLat) tmpMaxLat = curLatlng.gpsLatlng.latitude;
			if (curLatlng.gpsLatlng.latitude < tmpMinLat) tmpMinLat = curLatlng.gpsLatlng.latitude;
			if (curLatlng.gpsLatlng.longitude > tmpMaxLon) tmpMaxLon = curLatlng.gpsLatlng.longitude;
			if (curLatlng.gpsLatlng.longitude < tmpMinLon) tmpMinLon = curLatlng.gpsLatlng.longitude;
		}
		maxAltitude = tmpMaxAltitude;
		minAltitude = tmpMinAltitude;
		maxSpeed = tmpMaxSpeed;
		minSpeed = tmpMinSpeed;
		maxLat = tmpMaxLat;
		minLat = tmpMinLat;
		maxLon = tmpMaxLon;
		minLon = tmpMinLon;
	}
	
}
