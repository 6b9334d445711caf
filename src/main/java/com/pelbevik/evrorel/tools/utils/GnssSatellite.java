/*
 * Models one navigation satellite: its number, constellation, sky position, signal strength and
 * almanac, ephemeris and used-in-fix flags, and carries it between Android components as a
 * Parcelable. The constellation comes from the number through GpsTestUtil.getGnssType unless a
 * GnssStatus constellation constant overrides it, and getSystem recomputes it whenever the field
 * is null. Names, prefixes, the is-system checks, equals and hashCode all go through getSystem, so
 * the number and constellation together identify a satellite.
 */
package com.pelbevik.evrorel.tools.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class GnssSatellite implements Parcelable {
	private int svType;
	public float elevation;
	public float azimuth;
	public float snr;
	private boolean mHasAlmanac;
	private boolean mHasEphemeris;
	private boolean isUsedInFix;
	/**
	 * Null means not yet resolved; getSystem fills it lazily from svType, so read it through
	 * getSystem rather than directly.
	 */
	private GnssType system;

	/**
	 * 卫星信息
	 * @param type 卫星编号
	 * @param hasEmphemeris 星历标志
	 * @param hasAlmanac 历书标志
	 */
	public GnssSatellite(int type, boolean hasEmphemeris, boolean hasAlmanac) {
		svType = type;
		system = GpsTestUtil.getGnssType(type);
		mHasEphemeris = hasEmphemeris;
		mHasAlmanac = hasAlmanac;
	}

	/**
	 * 卫星信息，系统由星座类型（android.location.GnssStatus 的 CONSTELLATION_*）给出
	 */
	public GnssSatellite(int type, int constellationType, boolean hasEmphemeris, boolean hasAlmanac) {
		// The number-based lookup runs first, so a constellation constant not listed below, such
		// as CONSTELLATION_UNKNOWN, leaves that lookup result in place instead of clearing it.
		this(type, hasEmphemeris, hasAlmanac);
		switch (constellationType) {
			case android.location.GnssStatus.CONSTELLATION_GPS: system = GnssType.GPS; break;
			case android.location.GnssStatus.CONSTELLATION_SBAS: system = GnssType.SBS; break;
			case android.location.GnssStatus.CONSTELLATION_GLONASS: system = GnssType.GLONASS; break;
			case android.location.GnssStatus.CONSTELLATION_QZSS: system = GnssType.QZSS; break;
			case android.location.GnssStatus.CONSTELLATION_BEIDOU: system = GnssType.BEIDOU; break;
			case android.location.GnssStatus.CONSTELLATION_GALILEO: system = GnssType.GALILEO; break;
			default: break;
		}
	}

	/**
	 * 按 PRN 编号段得到星座类型（android.location.GnssStatus 的 CONSTELLATION_*）
	 */
	public static int getConstellationTypeFromPrn(int prn) {
		// Both NAVSTAR and GPS map to CONSTELLATION_GPS, which the two-argument constructor turns
		// back into GPS; UNKNOWN and anything else give CONSTELLATION_UNKNOWN.
		switch (GpsTestUtil.getGnssType(prn)) {
			case NAVSTAR:
			case GPS: return android.location.GnssStatus.CONSTELLATION_GPS;
			case SBS: return android.location.GnssStatus.CONSTELLATION_SBAS;
			case GLONASS: return android.location.GnssStatus.CONSTELLATION_GLONASS;
			case QZSS: return android.location.GnssStatus.CONSTELLATION_QZSS;
			case BEIDOU: return android.location.GnssStatus.CONSTELLATION_BEIDOU;
			case GALILEO: return android.location.GnssStatus.CONSTELLATION_GALILEO;
			default: return android.location.GnssStatus.CONSTELLATION_UNKNOWN;
		}
	}

	/**
	 * 根据前缀设置系统类型
	 *
	 * @param prefix 系统类型前缀
	 */
	private void setSystem(String prefix) {
		switch (prefix) {
			case "GA":
				system = GnssType.GALILEO;
				break;
			case "GL":
				system = GnssType.GLONASS;
				break;
			case "GP":
				system = GnssType.GPS;
				break;
			case "BD":
				system = GnssType.BEIDOU;
				break;
			case "QZ":
				system = GnssType.QZSS;
				break;
			case "SB":
				system = GnssType.SBS;
				break;
			default:
				system = GnssType.UNKNOWN;
				break;
		}
	}

	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof GnssSatellite)) {
			return false;
		}
		GnssSatellite sv2 = (GnssSatellite) object;
		// Equal only when both the number and the two-letter system prefix match, so one number
		// under different constellations counts as different satellites; position, signal and
		// flags are ignored.
		return !(sv2.getRpn() != svType || !sv2.getSystemPrefix().equals(getSystemPrefix()));
	}

	/**
	 * @return 方位角
	 */
	public float getAzimuth() {
		return azimuth;
	}

	/**
	 * @return 高度角
	 */
	public float getElevation() {
		return elevation;
	}

	/**
	 * @return 卫星编号
	 */
	public String getName() {
		int number = svType;
		// Turns the raw number into a per-constellation number by subtracting an offset: GLONASS
		// 65 becomes L1, BeiDou 201 becomes B1, QZSS 193 becomes Q1; GPS, Galileo, SBAS and the
		// rest keep the raw number, so GPS 5 is G5.
		switch (getSystem()) {
			case GLONASS:
				number = svType - 64;
				break;
			case BEIDOU:
				number = svType - 200;
				break;
			case QZSS:
				number = svType - 192;
				break;
		}
		return getSystemPrefix(1) + Integer.toString(number);
	}

	/**
	 * @return RPN编号
	 */
	public int getRpn() {
		return svType;
	}

	/**
	 * @return 信噪比
	 */
	public float getSnr() {
		return snr;
	}

	/**
	 * @return 系统类型
	 */
	public GnssType getSystem() {
		if (system == null) {
			system = GpsTestUtil.getGnssType(svType);
		}
		return system;
	}

	/**
	 * @param length 系统编号长度
	 * @return 系统编号
	 */
	public String getSystemPrefix(int length) {
		// Only lengths 2 and 1 are recognised and any other length returns an empty string;
		// unknown systems give UN or U, and Galileo's one-letter form is E.
		if (length == 2) {
			switch (getSystem()) {
				case QZSS:
					return "QZ";
				case BEIDOU:
					return "BD";
				case GALILEO:
					return "GA";
				case GLONASS:
					return "GL";
				case GPS:
					return "GP";
				case SBS:
					return "SB";
				default:
					return "UN";
			}
		} else if (length == 1) {
			switch (getSystem()) {
				case QZSS:
					return "Q";
				case BEIDOU:
					return "B";
				case GALILEO:
					return "E";
				case GLONASS:
					return "L";
				case GPS:
					return "G";
				case SBS:
					return "S";
				default:
					return "U";
			}
		}
		return "";
	}

	/**
	 * @return 前缀
	 */
	public String getSystemPrefix() {
		return getSystemPrefix(2);
	}

	/**
	 *是否存在历书
	 */
	public boolean hasAlmanac() {
		return mHasAlmanac;
	}

	/**
	 *是否存在星历
	 */
	public boolean hasEphemeris() {
		return mHasEphemeris;
	}

	@Override
	public int hashCode() {
		// Adds the constellation's position in GnssType times 1000 to the number, e.g. BeiDou
		// (ordinal 3) with number 201 gives 3201; reordering GnssType changes every value.
		return svType + getSystem().ordinal() * 1000;
	}

	/**
	 * 是否为北斗系统卫星
	 */
	public boolean isBeidou() {
		return getSystem() == GnssType.BEIDOU;
	}

	/**
	 * 是否为伽利略系统卫星
	 */
	public boolean isGalileo() {
		return getSystem() == GnssType.GALILEO;
	}

	/**
	 * 是否为格洛纳斯系统卫星
	 */
	public boolean isGlonass() {
		return getSystem() == GnssType.GLONASS;
	}

	/**
	 * 是否为GPS系统卫星
	 */
	public boolean isGps() {
		return getSystem() == GnssType.GPS;
	}

	/**
	 * 是否为QZSS系统卫星
	 */
	public boolean isQzss() {
		return getSystem() == GnssType.QZSS;
	}

	/**
	 * 卫星编号是否一致
	 */
	public boolean isRpn(int rpn) {
		return rpn == svType;
	}

	/**
	 * 是否为SBAS系统卫星
	 */
	public boolean isSBS() {
		return getSystem() == GnssType.SBS;
	}

	/**
	 * 是否用于定位
	 */
	public boolean isUsedInFix() {
		return isUsedInFix;
	}

	/**
	 * 方位角
	 * @param azimuth 方位角
	 */
	public void setAzimuth(float azimuth) {
		this.azimuth = azimuth;
	}

	/**
	 * 高度角
	 * @param elevation 高度角
	 */
	public void setElevation(float elevation) {
		this.elevation = elevation;
	}

	public void setSnr(float snr) {
		this.snr = snr;
	}

	/**
	 * @param elevation 高度角
	 * @param azimuth   方位角
	 * @param snr       信噪比
	 */
	public void setStatus(float elevation, float azimuth, float snr) {
		// Unlike the plain setters this clamps its inputs, elevation to 0..90 and signal to 0..99,
		// e.g. (95, 370, 120) stores elevation 90, azimuth 0, signal 99.
		if (elevation < 0) {
			this.elevation = 0;
		} else if (elevation > 90) {
			this.elevation = 90;
		} else {
			this.elevation = elevation;
		}

		// Azimuth outside 0..360 is not clamped to the nearer end but reset to 0, both below and
		// above the range.
		if (azimuth < 0) {
			this.azimuth = 0;
		} else if (azimuth > 360) {
			this.azimuth = 0;
		} else {
			this.azimuth = azimuth;
		}

		if (snr < 0) {
			this.snr = 0;
		} else if (snr > 99) {
			this.snr = 99;
		} else {
			this.snr = snr;
		}
	}

	public void setUsedInFix(boolean isUsedInFix) {
		this.isUsedInFix = isUsedInFix;
	}

	protected GnssSatellite(Parcel in) {
		// Reads in exactly the order writeToParcel writes: three floats, the number, the fix byte,
		// the serialized system, then ephemeris and almanac as ints; changing one side alone
		// corrupts every later field.
		azimuth = in.readFloat();
		elevation = in.readFloat();
		snr = in.readFloat();
		svType = in.readInt();
		isUsedInFix = in.readByte() != 0;
		system = (GnssType) in.readSerializable();
		mHasEphemeris = in.readInt()!=0;
		mHasAlmanac = in.readInt()!=0;
	}

	public void setSystem(GnssType system) {
		this.system = system;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(azimuth);
		dest.writeFloat(elevation);
		dest.writeFloat(snr);
		dest.writeInt(svType);
		dest.writeByte((byte) (isUsedInFix ? 1 : 0));
		// A null system is written as null and read back as null, and getSystem later derives it
		// from the number.
		dest.writeSerializable(system);
		dest.writeInt(mHasEphemeris?1:0);
		dest.writeInt(mHasAlmanac?1:0);
	}

	/**
	 * Android finds this public static CREATOR field by name to rebuild instances, delegating to
	 * the protected Parcel constructor.
	 */
	public static final Creator<GnssSatellite> CREATOR = new Creator<GnssSatellite>() {
		@Override
		public GnssSatellite createFromParcel(Parcel in) {
			return new GnssSatellite(in);
		}

		@Override
		public GnssSatellite[] newArray(int size) {
			return new GnssSatellite[size];
		}
	};
}
