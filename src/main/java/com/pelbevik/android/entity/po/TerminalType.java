/*
 * Client terminal kinds map to bytes 1 to 5 through getValue, and getTerminalType decodes them.
 */
package com.pelbevik.android.entity.po;

/** 终端类型 */
public enum TerminalType {
	/** MTK */
	MTK {
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/** android */
	ANDROID {
		@Override
		public byte getValue() {
			return 0x02;
		}
	},
	/** iPhone */
	IPHONE {
		@Override
		public byte getValue() {
			return 0x03;
		}
	},
	/** 服务器 */
	SERVER {
		@Override
		public byte getValue() {
			return 0x04;
		}
	},
	/** 轨迹回放 */
	TRACKER {
		@Override
		public byte getValue() {
			return 0x05;
		}
	},
	/** 默认终端是安卓 */
	DEFAULT {
		@Override
		public byte getValue() {
			// DEFAULT sends ANDROID's 0x02, so it decodes back as ANDROID.
			return ANDROID.getValue();
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取终端类型 */
	public static TerminalType getTerminalType(byte type) {
		switch (type) {
		case 0x01:
			return MTK;
		case 0x02:
			return ANDROID;
		case 0x03:
			return IPHONE;
		case 0x04:
			return SERVER;
		case 0x05:
			return TRACKER;
		default:
			// Unknown bytes, including 0, are treated as ANDROID instead of null.
			return ANDROID;
		}
	}
}
