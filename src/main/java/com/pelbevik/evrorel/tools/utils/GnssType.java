package com.pelbevik.evrorel.tools.utils;

/**
 * 系统类型
 */

public enum GnssType {
	/**
	 * 美国系统GPS(The United States)
	 * 欧盟系统GALILEO(The European Union)
	 * 俄罗斯系统GLONASS(Russia)
	 * 中国系统BeiDou(China)
	 * 日本系统QZSS(Japan)
	 */
	NAVSTAR, GLONASS, QZSS, BEIDOU, GALILEO, GPS, SBS, UNKNOWN
}
