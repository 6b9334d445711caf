/*
 * Byte-order choices for the wire protocol, each giving both a protocol byte and a java.nio
 * ByteOrder, and getNetBytSeq decodes the byte.
 */
package com.pelbevik.android.entity.po;

import java.nio.ByteOrder;

/** 网络字节序 */
public enum NetBytSeq {
	/** 常位序即 大端 */
	BIG_ENDIAN {
		@Override
		public ByteOrder getByteOrder() {
			return ByteOrder.BIG_ENDIAN;
		}

		@Override
		public byte getValue() {
			return 0x01;
		}

	},
	/** 反位序即 小端模式 */
	LITTLE_ENDIAN {
		@Override
		public ByteOrder getByteOrder() {
			return ByteOrder.LITTLE_ENDIAN;
		}

		@Override
		public byte getValue() {
			return 0x02;
		}
	},
	/** 默认位序 */
	DEFAULT {
		@Override
		public ByteOrder getByteOrder() {
			return ByteOrder.BIG_ENDIAN;
		}

		@Override
		public byte getValue() {
			// Reuses BIG_ENDIAN's byte 0x01, so a decoded DEFAULT always comes back as BIG_ENDIAN.
			return BIG_ENDIAN.getValue();
		}
	};

	/** 获取类型 */
	public abstract byte getValue();

	/** 获取字节序 */
	public abstract ByteOrder getByteOrder();

	/** 获取网络字节序 */
	public static NetBytSeq getNetBytSeq(byte type) {
		switch (type) {
		case 0x01:
			return BIG_ENDIAN;
		case 0x02:
			return LITTLE_ENDIAN;
		default:
			// Unknown bytes, including 0, fall back to big-endian.
			return BIG_ENDIAN;
		}
	}
}
