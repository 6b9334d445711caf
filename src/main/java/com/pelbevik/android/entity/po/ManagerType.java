/*
 * Member roles map to bytes 0 to 2 through getValue: common member, manager, and super manager
 * (creator).
 */
package com.pelbevik.android.entity.po;

/** 管理者类型 */
public enum ManagerType {
	/** 普通成员*/
	COMMON {
		@Override
		public byte getValue() {
			return 0x00;
		}
	},
	/** 管理者 */
	MANAGER {
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/** 超级管理者（创建者） */
	SUPERMANAGER {
		@Override
		public byte getValue() {
			return 0x02;
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取管理者类型 */
	public static ManagerType getManagerType(byte type) {
		switch (type) {
		case 0x00:
			return COMMON;
		case 0x01:
			return MANAGER;
		case 0x02:
			return SUPERMANAGER;
		default:
			// Unlike AddressType, unknown bytes fall back to COMMON instead of null, which gives
			// them the lowest role.
			return COMMON;
		}
	}
}
