/*
 * Mutable snapshot of a satellite fix: position, dilution values, counts and per-satellite data
 * keyed by PRN, sent between components as a Parcelable. fromGpsStatus builds one from the
 * platform GpsStatus and a Location. Other code can fill it field by field, with setUtcTime and
 * setTimestamp tracking the timing. writeToParcel and the Parcel constructor must keep the same
 * field order. The used-satellite list methods are synchronized; the satellite map methods are
 * not.
 */
package com.pelbevik.evrorel.tools.utils;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GnssStatus implements Parcelable{
	
	/**
	 * Latched by the first setTimestamp call with a non-zero value, and zeroed by resetStartTime.
	 */
	private long startTime = 0;
	
	public void resetStartTime() {
		startTime = 0;
	}

	/**
	 * Example: setUtcTime(1000) latches firstTime 1000, and setTimestamp(1500) latches startTime
	 * 1500, so this returns 500. Later timestamps do not change it.
	 */
	public long getDuration() {
		if (startTime!=0 && firstTime!=0 && startTime>=firstTime) {
			return startTime-firstTime;
		}
		return 0;
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		// This also overwrites utcTime, so a following setUtcTime with the same value does not
		// zero satelliteCount.
		this.utcTime = timestamp;
		this.timestamp = timestamp;
		if (startTime == 0) {
			startTime = this.utcTime;
		}
	}

	private byte fixType;
	private long utcTime;
	private long timestamp;
	private long firstTime;
	private float pdop;
	private float hdop;
	private float vdop;
	/**
	 * reset sets this to 10; getAccuracy multiplies it by hdop when no accuracy was given.
	 */
	private float uere; // 单位： 米
	private double latitude;
	private double longitude;
	private double altitude;
	private float accuracy;
	private double course;
	private float speed; // 单位： 米/秒
	private float bearing;
	private int usedSatelliteCount; // 使用的卫星数
	private int satelliteCount; // 能看到的卫星数
	private int fixCount;
	private int rateCount;
	private String status;

	/**
	 * Keyed by getRpn; putSatellite replaces any satellite with the same key.
	 */
	private volatile HashMap<Integer, GnssSatellite> satellites = new HashMap<Integer, GnssSatellite>();
	private volatile ArrayList<Integer> usedSatellites = new ArrayList<Integer>();

	public void putSatellite(GnssSatellite satellite) {
		satellites.put(satellite.getRpn(), satellite);
	}

	public void clearSatellites() {
		satellites.clear();
	}

	/**
	 * 删除已消失的卫星
	 */
	public void removeSatellitesNotIn(ArrayList<Integer> prns) {
		// Keys are copied first so removals do not change the map while its key set is being
		// iterated.
		ArrayList<Integer> prnList = new ArrayList<Integer>();
		for (Integer prn : satellites.keySet()) {
			prnList.add(prn);
		}

		for (Integer prn : prnList) {
			if (!prns.contains(prn)) {
				removeSatellite(prn);
			}
		}
	}

	public GnssSatellite removeSatellite(int prn) {
		return satellites.remove(prn);
	}

	public GnssSatellite getSatellite(int prn) {
		return satellites.get(prn);
	}

	public Iterator<Map.Entry<Integer, GnssSatellite>> satelliteIterator() {
		// Live iterator: removing through it removes from the map.
		return satellites.entrySet().iterator();
	}

	public ArrayList<GnssSatellite> getSatellitesSorted() {
		Collection<GnssSatellite> collection = satellites.values();
		// A new list, so sorting does not touch the map; the local name shadows the field.
		ArrayList<GnssSatellite> satellites = new ArrayList<GnssSatellite>(
				collection);
		Collections.sort(satellites, new Comparator<GnssSatellite>() {
			@Override
			public int compare(GnssSatellite lhs, GnssSatellite rhs) {
				return lhs.getRpn() - rhs.getRpn();
			}
		});
		return satellites;
	}

	public synchronized void setUsedSatellites(ArrayList<Integer> prns) {
		// Clear and add run under one lock, so other synchronized readers never see a half-filled
		// list.
		clearUsedSatellites();
		usedSatellites.addAll(prns);
	}

	public synchronized void addUsedSatellite(int prn) {
		usedSatellites.add(prn);
	}

	public synchronized ArrayList<Integer> getUsedSatellites() {
		// Sorts in place and returns the internal list itself, not a copy.
		Collections.sort(usedSatellites);
		return usedSatellites;
	}

	public synchronized void clearUsedSatellites() {
		usedSatellites.clear();
	}

	protected GnssStatus(Parcel in, ClassLoader cl) {
		// Must read in exactly the order writeToParcel writes.
		fixType = in.readByte();
		utcTime = in.readLong();
		timestamp = in.readLong();
		firstTime = in.readLong();
		startTime = in.readLong();
		pdop = in.readFloat();
		hdop = in.readFloat();
		vdop = in.readFloat();
		uere = in.readFloat();
		latitude = in.readDouble();
		longitude = in.readDouble();
		altitude = in.readDouble();
		accuracy = in.readFloat();
		course = in.readDouble();
		speed = in.readFloat();
		bearing = in.readFloat();
		usedSatelliteCount = in.readInt();
		satelliteCount = in.readInt();
		fixCount = in.readInt();
		rateCount = in.readInt();
		status = in.readString();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			in.readMap(satellites, cl);
			in.readList(usedSatellites, cl);
		}
	}

	public GnssStatus() {
	}

	/**
	 * Android finds this static field by name to rebuild instances. The creator's class loader,
	 * the app's, is passed on for the map and list contents.
	 */
	public static Creator<GnssStatus> CREATOR;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			CREATOR = new Creator<GnssStatus>() {
				public GnssStatus createFromParcel(Parcel in) {
					return new GnssStatus(in, getClass().getClassLoader());
				}

				public GnssStatus[] newArray(int size) {
					return new GnssStatus[size];
				}
			};
		} else {
			CREATOR = new Creator<GnssStatus>() {
				public GnssStatus createFromParcel(Parcel in) {
					return new GnssStatus(in, getClass().getClassLoader());
				}

				public GnssStatus[] newArray(int size) {
					return new GnssStatus[size];
				}
			};
		}
	}

	/**
	 * fixType is left unchanged. With uere at 10 and accuracy at 0, getAccuracy becomes hdop × 10.
	 */
	public void reset() {
		resetStartTime();
		clearSatellites();
		clearUsedSatellites();
		utcTime = 0;
		firstTime = 0;
		timestamp = 0;
		uere = 10F;
		pdop = 0;
		hdop = 0;
		vdop = 0;
		latitude = 0;
		longitude = 0;
		altitude = 0;
		accuracy = 0;
		course = 0;
		speed = 0;
		bearing = 0;
		usedSatelliteCount = 0;
		satelliteCount = 0;
		fixCount = 0;
		rateCount = 0;
		status = "N";
	}

	public Location toLocation() {
		Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Elapsed time is stamped with the current time, not the fix time; the call exists
			// only from API 17.
			location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		}
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(timestamp);
		location.setAltitude(altitude);
		location.setAccuracy(getAccuracy());
		Bundle bnd = new Bundle();
		// The extra "satellites" holds the used count, not the visible count; course is not
		// copied.
		bnd.putInt("satellites", usedSatelliteCount);
		location.setExtras(bnd);
		location.setBearing(bearing);
		location.setSpeed(speed);
		return location;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public float getUere() {
		return uere;
	}

	public void setUere(float uere) {
		this.uere = uere;
	}

	public double getPdop() {
		return pdop;
	}

	public void setPdop(float pdop) {
		this.pdop = pdop;
	}

	public double getHdop() {
		return hdop;
	}

	public void setHdop(float hdop) {
		this.hdop = hdop;
	}

	public double getVdop() {
		return vdop;
	}

	public void setVdop(float vdop) {
		this.vdop = vdop;
	}

	public double getCourse() {
		return course;
	}

	public void setCourse(double course) {
		this.course = course;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public double getBearing() {
		return bearing;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public int getRateCount() {
		return rateCount;
	}

	public void setRateCount(int rateCount) {
		this.rateCount = rateCount;
	}

	public int getUsedSatelliteCount() {
		return usedSatelliteCount;
	}

	public void setUsedSatelliteCount(int usedSatelliteCount) {
		this.usedSatelliteCount = usedSatelliteCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSatelliteCount() {
		return satelliteCount;
	}

	public void setSatelliteCount(int satelliteCount) {
		this.satelliteCount = satelliteCount;
	}

	public void addSatelliteCount(int satelliteCount) {
		this.satelliteCount += satelliteCount;
	}

	public int getFixCount() {
		return fixCount;
	}

	public void setFixCount(int fixCount) {
		this.fixCount = fixCount;
	}
	
	public byte getFixType() {
		return fixType;
	}
	
	public void setFixType(byte fixType) {
		this.fixType = fixType;
	}
	
	public float getAccuracy() {
		// Example: accuracy 0, hdop 1.5, uere 10 gives 15 m.
		return accuracy>0? accuracy : hdop*uere;
	}

	public static GnssStatus fromGpsStatus(GpsStatus status, Location location, byte type) {
		// A fresh instance skips reset, so uere stays 0 and status null; timestamp and firstTime
		// are not set either.
		GnssStatus gnssStatus = new GnssStatus();
		
		// Without a location, the wall-clock time is used and the position fields stay 0.
		gnssStatus.utcTime = location != null ? location.getTime() : System.currentTimeMillis();
		gnssStatus.fixType = type;
		int usedSatelliteCount = 0;
		int satelliteCount = 0;
		for (GpsSatellite info : status.getSatellites()) {
			int prn = info.getPrn();
			GnssSatellite satellite = new GnssSatellite(prn, info.hasEphemeris(), info.hasAlmanac());
			satellite.setStatus(info.getElevation(), info.getAzimuth(), info.getSnr());

			boolean usedInFix = info.usedInFix();
			satellite.setUsedInFix(usedInFix);
			// Used satellites are both counted and recorded by PRN; every reported satellite adds
			// to satelliteCount.
			if (usedInFix) {
				usedSatelliteCount++;
				gnssStatus.addUsedSatellite(prn);
			}
            satelliteCount++;
			gnssStatus.putSatellite(satellite);
		}

		if (location != null) {
			gnssStatus.latitude = location.getLatitude();
			gnssStatus.longitude = location.getLongitude();
			gnssStatus.altitude = location.getAltitude();
			gnssStatus.accuracy = location.getAccuracy();
			gnssStatus.speed = location.getSpeed();
			gnssStatus.bearing = location.getBearing();
		}
		gnssStatus.usedSatelliteCount = usedSatelliteCount;
		gnssStatus.satelliteCount = satelliteCount;
		return gnssStatus;
	}
	
	@Override
	public int describeContents() {
		// 0: the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(fixType);
		dest.writeLong(utcTime);
		dest.writeLong(timestamp);
		dest.writeLong(firstTime);
		dest.writeLong(startTime);
		dest.writeFloat(pdop);
		dest.writeFloat(hdop);
		dest.writeFloat(vdop);
		dest.writeFloat(uere);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(altitude);
		dest.writeFloat(accuracy);
		dest.writeDouble(course);
		dest.writeFloat(speed);
		dest.writeFloat(bearing);
		dest.writeInt(usedSatelliteCount);
		dest.writeInt(satelliteCount);
		dest.writeInt(fixCount);
		dest.writeInt(rateCount);
		dest.writeString(status);
		dest.writeMap(this.satellites);
		dest.writeList(this.usedSatellites);
	}

	public static final int GNSS_UNKNOWN = 0x0;
	public static final int GNSS_GPS = 0x1;
	public static final int GNSS_SBAS = 0x2;
	public static final int GNSS_GLONASS = 0x3;
	public static final int GNSS_QZSS = 0x4;
	public static final int GNSS_BEIDOU = 0x5;
	public static final int GNSS_GALILEO = 0x6;

	public void setUtcTime(long time) {
		// The first time seen is latched into firstTime for getDuration.
		if (this.firstTime == 0) {
			this.firstTime = time;
		}
		// A new epoch time zeroes the count so addSatelliteCount adds up per epoch. Example:
		// setUtcTime(1000), then add 8 and 4, gives 12; setUtcTime(2000) gives 0.
		if (this.utcTime != time) {
			satelliteCount = 0;
		}
		this.utcTime = time;
	}
	
	public long getUtcTime() {
		return utcTime;
	}
}
