/*
 * Group and activity targets map to bytes 0 and 1 through getValue.
 */
package com.pelbevik.android.entity.po;

/** 作用类型 */
public enum TargetType {
	/** 群体 */
	GROUP {
		@Override
		public byte getValue() {
			return 0x00;
		}
	},
	/** 活动 */
	ACTIVITY {
		@Override
		public byte getValue() {
			return 0x01;
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取作用类型 */
	public static TargetType getTerminalType(byte type) {
		switch (type) {
		case 0x00:
			return GROUP;
		case 0x01:
			return ACTIVITY;
		default:
			// Any other byte yields null.
			return null;
		}
	}
}
