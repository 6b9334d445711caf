/*
 * Scrambles a 24-hex-digit string built from a user id and a server number, and reverses the
 * scrambling. encUserIdAndServerNumber shifts each 6-digit group digit by digit against a static
 * key with addMethod, then reorders slices of the result. decUseridAndServernumber puts the slices
 * back and undoes the shift with minusMethod. The static needDec flag links the two: a call to
 * encUserIdAndServerNumber with enc false makes later decodes return their input unchanged.
 */
package com.dradebex.hailiaosdk.protocal;

/**
 * 用户ID与服务号的加解密
 */
public class H3Encrypt {
	
	private static String key = "123456";
	/**
	 * Shared by every caller, and each encode call overwrites it.
	 */
	private static boolean needDec = true;
	
	// 逐位十六进制数字加上密钥对应位
	private static String addMethod(String a) {
		String resultStr = "";
		for (int i = 0; i < 6; i++) {
			String sub = a.substring(i, i+1);
			String keySub = key.substring(i, i+1);
			Integer subV = Integer.parseInt(sub, 16);
			Integer keywordV = Integer.parseInt(keySub, 16);
			resultStr += Integer.toHexString(subV + keywordV).toUpperCase();
		}
		return resultStr;
	}
	
	public static String decUseridAndServernumber(String receivedString) {
		try {
			if (receivedString.equals("000000000000000000000000")) {
				return "000000000000000000000000";
			}
			if (!needDec) {
				return receivedString;
			}
			String[] data = new String[8];
			data[0] = receivedString.substring(0, 4);
			data[1] = receivedString.substring(4, 8);
			data[2] = receivedString.substring(8, 14);
			data[3] = receivedString.substring(14, 18);
			data[4] = receivedString.substring(18, 24);
			// Inverts the reordering in encUserIdAndServerNumber. The encoded slices of length 4,
			// 4, 6, 4 and 6 are put back in their pre-shuffle order before the key is subtracted.
			String sc = data[0] + data[3] + data[2] + data[1] + data[4];
			data[5] = sc.substring(0, 6);
			data[6] = sc.substring(6, 12);
			data[7] = sc.substring(12, 18);
			data[0] = sc.substring(18, 24);
			String a = minusMethod(data[5])+minusMethod(data[6]) + minusMethod(data[7]) + minusMethod(data[0]);
			return a;
		} catch (Exception e) {
			// Any failure, such as input shorter than 24 characters, is printed and turns into a
			// null result.
			e.printStackTrace();
			return null;
		} 
	}

	public static String encUserIdAndServerNumber(String userid, String servernumber, boolean enc) {
		if (servernumber.length() < 7) {
			servernumber = "0" + servernumber;
		}
		// src must reach 24 characters for the four 6-digit groups. A server number shorter than 7
		// gets only one leading zero.
		String src = "0000"+userid+servernumber+"90";
		needDec = enc;
		if (!enc) {
			needDec = false;
			return "0000" + userid + servernumber + "00";
		}
		String[] data = new String[8];
		data[0] = src.substring(0, 6);
		data[1] = src.substring(6, 12);
		data[2] = src.substring(12, 18);
		data[3] = src.substring(18, 24);
		String sc = addMethod(data[0]) + addMethod(data[1])
				+ addMethod(data[2]) + addMethod(data[3]);
		data[4] = sc.substring(0, 4);
		data[5] = sc.substring(4, 8);
		data[6] = sc.substring(8, 14);
		data[7] = sc.substring(14, 18);
		data[3] = sc.substring(18, 24);
		String a = data[4] + data[7] + data[6] + data[5] + data[3];
		return a;
	}

	// 逐位十六进制数字减去密钥对应位
	private static String minusMethod(String a) {
		String resultStr = "";

		for (int i = 0; i < 6; i++) {
			String sub = a.substring(i, i+1);
			String keySub = key.substring(i, i+1);
			Integer subV = Integer.parseInt(sub, 16);
			Integer keywordV = Integer.parseInt(keySub, 16);
			resultStr += Integer.toHexString(subV - keywordV).toUpperCase();
		}
		return resultStr;
	}
}
