/*
 * Product editions map to protocol bytes through getValue, and the byte values do not follow
 * declaration order (TOOL is 0, CICLE 1, WEB 4).
 */
package com.pelbevik.android.entity.po;

/** 产品类型 */
public enum ProductType {
	/** 圈子移动版 */
	CICLE {
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/** 工具包 */
	TOOL {
		@Override
		public byte getValue() {
			return 0x00;
		}
	},
	/** 高端旅游版 */
	COOL_TRAVEL {
		@Override
		public byte getValue() {
			return 0x02;
		}
	},
	/** web版 */
	WEB {
		@Override
		public byte getValue() {
			return 0x04;
		}
	},

	/** 默认是圈子移动版 */
	DEFAULT {
		@Override
		public byte getValue() {
			// Sends CICLE's 0x01, so a received DEFAULT decodes as CICLE.
			return CICLE.getValue();
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取产品 */
	public static ProductType getProductType(byte type) {
		switch (type) {
		case 0x00:
			return TOOL;
		case 0x01:
			return CICLE;
		case 0x02:
			return COOL_TRAVEL;
		case 0x04:
			return WEB;
		default:
			// Unlisted bytes such as 0x03 give DEFAULT.
			return DEFAULT;
		}
	}
}
