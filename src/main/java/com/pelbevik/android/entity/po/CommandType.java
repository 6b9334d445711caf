/*
 * Request, response, reminder and reminder-response kinds each map to a byte from 1 to 4 through
 * getValue, and getCommandType reverses the mapping.
 */
package com.pelbevik.android.entity.po;

/** 协议请求应答类型 */
public enum CommandType {
	/** 请求 */
	REQ {
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/** 应答 */
	RES {
		@Override
		public byte getValue() {
			return 0x02;
		}
	},
	/** 提醒 */
	REMIND {
		@Override
		public byte getValue() {
			return 0x03;
		}
	},
	/** 提醒应答 */
	RES_REMIND {
		@Override
		public byte getValue() {
			return 0x04;
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取协议请求应答类型 */
	public static CommandType getCommandType(byte type) {
		switch (type) {
		case 0x01:
			return REQ;
		case 0x02:
			return RES;
		case 0x03:
			return REMIND;
		case 0x04:
			return RES_REMIND;
		default:
			// Bytes outside 1 to 4, including 0, return null rather than a fallback.
			return null;
		}
	}
}
