/*
 * Formats a meter count: values above 1000 become kilometres with three decimals, so 1500 gives
 * "1.500km", while 1000 gives "1000m".
 */
package com.pelbevik.evrorel.tools.utils;

import java.text.DecimalFormat;

public class UnitUtil {

	public static String getMeterUnit(int meter) {
		String meterStr = "";
		if (meter > 1000) {
			meterStr =new DecimalFormat("0.000").format(meter/1000d) + "km";
		} else {
			meterStr = meter + "m";
		}
		return meterStr;
	}


}
