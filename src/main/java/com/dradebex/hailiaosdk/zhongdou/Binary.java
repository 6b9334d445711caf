/*
 * Static helpers that turn bytes into uppercase hex text, integers into fixed-width big-endian
 * byte arrays, and digit strings into bytes packed two digits each. str2Bcd pads odd input on the
 * left and then reverses the packed bytes, while str2Bcd8 pads on the right and keeps the order.
 */
package com.dradebex.hailiaosdk.zhongdou;

/**页面功能描述
 *1.byte数组转十六进制string
 *2.将整型数转为byte数组
 *3.将BCD字符串转为byte数组，奇数位时补0成为偶数位
 */
public class Binary {
	public static String bytes2HexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			// The & 0xFF stops negative bytes from sign-extending, and single digits get a leading
			// zero, so {0x0A, -1} gives "0AFF" and an empty array gives "".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	/**把得到的BCD的字节数组反转过来*/
	private static byte[] changeBCD(byte[] in){
		byte b[] = new byte[in.length];
		// t counts down from the length while i counts up, so {1,2,3} becomes {3,2,1}.
		for(int t = b.length,i = 0 ; i < b.length ; t --)
		{
			b[t-1] = in[i];
			i++;
		}
		return b;
	}
	/**将任意的整数转为byte[]*/
	public static byte[] intToBytes(int i){
		byte[] b = new byte[4];
		for(int t = 0 ; t < b.length ; t++){
			// Shifts by 24, 16, 8 and 0 for big-endian order, so 0x01020304 gives {1,2,3,4}.
			b[t] = (byte)(i >>> (24 -t * 8));
		}
		return b;
	}

	public static byte[] intToBytes1(int i){
		byte[] b = new byte[2];
		for(int t = 0 ; t < b.length ; t++){
			// Only the low 16 bits survive, high byte first, so 0x12345 gives {0x23,0x45}.
			b[t] = (byte)(i >>> (8-t * 8));
		}
		return b;
	}

	/**将szBCD字符转为字节数据 ,不足偶数位补0 */
	public static byte[] str2Bcd(String asc){
		int len = asc.length();
		int mod = len % 2;
		if (mod != 0){
			// An odd length gets a leading zero, so "123" becomes "0123", packs to {0x01,0x23} and
			// is returned reversed as {0x23,0x01}.
			asc = "0" + asc;
			len = asc.length();
		}

		byte abt[];
		// An empty string keeps len at 0 and yields an empty array.
		if (len >= 2){
			len = len / 2;
		}
		byte bbt[] = new byte[len];
		abt = asc.getBytes();
		int j, k;
		for (int p = 0; p < asc.length()/2; p ++){
			//将abt[2*p]和abt[2*p+1]的值赋给j和k
			if ( (abt[2*p] >= '0') && (abt[2*p] <= '9')){
				j = abt[2*p] - '0';
			}else if ( (abt[2*p] >= 'a') && (abt[2*p] <= 'z')){
				j = abt[2*p] - 'a' + 0x0a;
			}else{
				// Any character that is not a digit or a lowercase letter is read relative to 'A'.
				j = abt[2*p] - 'A' + 0x0a;
			}

			if ( (abt[2*p+1] >= '0') && (abt[2*p+1] <= '9')){
				k = abt[2*p+1] - '0';
			}else if ( (abt[2*p+1] >= 'a') && (abt[2*p+1] <= 'z')){
				k = abt[2*p+1] - 'a' + 0x0a ;
			}else{
				k = abt[2*p+1] - 'A' + 0x0a ;
			}
			//取j的低四位作为bbt的第一个字节的高四位, 取k的低四位作为bbt第一个字节的低四位
			int a = (j << 4) + k;
			//将byte强制转换
			byte b = (byte)a;
			bbt[p] = b;
		}
		bbt=Binary.changeBCD(bbt);
		return bbt;
	}
	/**将szBCD字符转为字节数据 ,不足偶数位在末尾补0，不反转 */
	public static byte[] str2Bcd8(String asc){
		int len = asc.length();
		int mod = len % 2;
		if (mod != 0){
			// Padding goes at the end, so "1234567" becomes "12345670" and packs to
			// {0x12,0x34,0x56,0x70}.
			asc = asc + "0";
			len = asc.length();
		}

		byte abt[];
		if (len >= 2){
			len = len / 2;
		}
		byte bbt[] = new byte[len];
		abt = asc.getBytes();
		int j, k;
		for (int p = 0; p < asc.length()/2; p ++){
			//将abt[2*p]和abt[2*p+1]的值赋给j和k
			if ( (abt[2*p] >= '0') && (abt[2*p] <= '9')){
				j = abt[2*p] - '0';
			}else if ( (abt[2*p] >= 'a') && (abt[2*p] <= 'z')){
				j = abt[2*p] - 'a' + 0x0a;
			}else{
				j = abt[2*p] - 'A' + 0x0a;
			}

			if ( (abt[2*p+1] >= '0') && (abt[2*p+1] <= '9')){
				k = abt[2*p+1] - '0';
			}else if ( (abt[2*p+1] >= 'a') && (abt[2*p+1] <= 'z')){
				k = abt[2*p+1] - 'a' + 0x0a ;
			}else{
				k = abt[2*p+1] - 'A' + 0x0a ;
			}
			//取j的低四位作为bbt的第一个字节的高四位, 取k的低四位作为bbt第一个字节的低四位
			int a = (j << 4) + k;
			//将byte强制转换
			byte b = (byte)a;
			bbt[p] = b;
		}
		return bbt;
	}
}
