/*
 * A valid or invalid flag carried as byte 1 or 0, with DEFAULT encoding as valid.
 */
package com.pelbevik.android.entity.po;

/** 有效性枚举标志 */
public enum ValidFlag {
	/** 有效 */
	VALID {
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/** 无效 */
	INVALID {
		@Override
		public byte getValue() {
			return 0x00;
		}
	},
	/** 默认是有效的 */
	DEFAULT {
		@Override
		public byte getValue() {
			return VALID.getValue();
		}
	};

	/** 获取枚举值 */
	public abstract byte getValue();

	/** 获取枚举类型 */
	public static ValidFlag getValidFlag(byte type) {
		switch (type) {
		case 0x00:
			return INVALID;
		case 0x01:
			return VALID;
		default:
			// Unknown bytes return DEFAULT, whose getValue is 0x01, so they act as valid when
			// encoded again.
			return DEFAULT;
		}
	}
}
