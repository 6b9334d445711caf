/*
 * Message receiver kinds (user, group, system, activity, square, temporary treasure group) map to
 * bytes 0 to 5 through getValue, and getReceiverType decodes them.
 */
package com.pelbevik.android.entity.po;

/** 消息接收类型 */
public enum ReceiverType {
	/** 用户 */
	USER {
		@Override
		public byte getValue() {
			return 0x00;
		}
	},
	/** 圈子（群组）*/
	GROUP {
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/** 系统 */
	SYSTEM {
		@Override
		public byte getValue() {
			return 0x02;
		}
	},
	/** 活动 */
	ACTIVITY {
		@Override
		public byte getValue() {
			return 0x03;
		}
	},
	/** 广场 */
	SQARE {
		@Override
		public byte getValue() {
			return 0x04;
		}
	},
	TREASURE_TEMP_GROUP {
		@Override
		public byte getValue() {
			return 0x05;
		}
	},
	/** 默认用户 */
	DEFAULT {
		@Override
		public byte getValue() {
			// DEFAULT sends USER's 0x00, so it decodes back as USER.
			return USER.getValue();
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取接收类型 */
	public static ReceiverType getReceiverType(byte type) {
		switch (type) {
		case 0x00:
			return USER;
		case 0x01:
			return GROUP;
		case 0x02:
			return SYSTEM;
		case 0x03:
			return ACTIVITY;
		case 0x04:
			return SQARE;
		case 0x05:
			return TREASURE_TEMP_GROUP;
		default:
			// Unknown bytes fall back to USER, never to null and never to DEFAULT.
			return USER;
		}
	}
}
