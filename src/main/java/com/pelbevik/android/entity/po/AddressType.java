/*
 * Each constant maps to one wire byte through getValue (0, 1, 2), and getAddressType turns such a
 * byte back into its constant.
 */
package com.pelbevik.android.entity.po;

/** 地址类型 */
public enum AddressType {
	/** 出发地 */
	START {
		@Override
		public byte getValue() {
			return 0x00;
		}
	},
	/** 集合地 */
	ASSEMBLED {
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/** 目的地*/
	DESTINATION {
		@Override
		public byte getValue() {
			return 0x02;
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取地址类型 */
	public static AddressType getAddressType(byte type) {
		switch (type) {
		case 0x00:
			return START;
		case 0x01:
			return ASSEMBLED;
		case 0x02:
			return DESTINATION;
		default:
			// Any other byte yields null, so callers must null-check the result.
			return null;
		}
	}
}
