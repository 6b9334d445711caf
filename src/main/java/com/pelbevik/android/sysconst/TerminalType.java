/*
 * Terminal kinds with byte codes; getTerminalType decodes a byte back to a constant.
 */
package com.pelbevik.android.sysconst;

/**
 * 终端类型
 */
public enum TerminalType {
	

	MTK{
		@Override
		public byte getValue() {
			return 1;
		}
	},
	ANDROID{
		@Override
		public byte getValue() {
			return 2;
		}
	},
	IPHONE{
		@Override
		public byte getValue() {
			return 3;
		}
	},
	SERVER{
		@Override
		public byte getValue() {
			return 4;
		}
	},
	TRACKER{
		@Override
		public byte getValue() {
			return 5;
		}
	},
	/**
	 * Encodes as 4, like SERVER, so decoding 4 yields SERVER and no byte ever decodes to DEFAULT.
	 */
	DEFAULT{
		@Override
		public byte getValue() {
			return 4;
		}
	};

	
	public static TerminalType getTerminalType(byte value) {
		// Unknown bytes, such as 0 or 6, decode to SERVER.
		TerminalType rt = TerminalType.SERVER;
		switch (value) {
		case 1:
			rt = TerminalType.MTK;
			break;
		case 2:
			rt = TerminalType.ANDROID;
			break;
		case 3:
			rt = TerminalType.IPHONE;
			break;
		case 4:
			rt = TerminalType.SERVER;
			break;
		case 5:
			rt = TerminalType.TRACKER;
			break;
		default:
			rt = TerminalType.SERVER;
			break;
		}
		return rt;
	}
	
	public abstract byte getValue();
}
