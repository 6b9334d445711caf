/*
 * String charsets for the protocol, each giving a wire byte and a Java charset name; two
 * getEncodeMode overloads decode from either form and fall back to UTF8.
 */
package com.pelbevik.android.entity.po;

import android.text.TextUtils;

/** 字符串编码方式 */
public enum StringEncode {
	/** UTF8编码 */
	UTF8 {
		@Override
		public byte getValue() {
			return 0x01;
		}

		@Override
		public String getEncoder() {
			return "UTF-8";
		}

	},
	/** GBK编码 */
	GBK {
		@Override
		public byte getValue() {
			return 0x02;
		}

		@Override
		public String getEncoder() {
			return "GBK";
		}
	},
	GB2312 {
		@Override
		public byte getValue() {
			return 0x03;
		}

		@Override
		public String getEncoder() {
			// The name is lowercase, and the string overload compares with case-sensitive equals,
			// so only "gb2312" in exactly this case matches.
			return "gb2312";
		}
	},
	ISO_8859_1 {
		@Override
		public byte getValue() {
			return 0x04;
		}

		@Override
		public String getEncoder() {
			return "ISO-8859-1";
		}
	};

	/** 获取编码类型 */
	public abstract byte getValue();

	/** 获取编码字符串 */
	public abstract String getEncoder();

	/** 获取编码方式 */
	public static StringEncode getEncodeMode(byte type) {
		switch (type) {
		case 0x01:
			return UTF8;
		case 0x02:
			return GBK;
		case 0x03:
			return GB2312;
		case 0x04:
			return ISO_8859_1;
		default:
			return UTF8;
		}
	}

	/** 获取编码方式 */
	public static StringEncode getEncodeMode(String encoder) {
		// Null or empty names skip the checks and yield UTF8; "UTF-8" is never tested and reaches
		// UTF8 only by the fallback.
		if (!TextUtils.isEmpty(encoder)) {
			if (encoder.equals(GBK.getEncoder())) {
				return GBK;
			} else if (encoder.equals(GB2312.getEncoder())) {
				return GB2312;
			} else if (encoder.equals(ISO_8859_1.getEncoder())) {
				return ISO_8859_1;
			}
		}
		return UTF8;
	}
}
