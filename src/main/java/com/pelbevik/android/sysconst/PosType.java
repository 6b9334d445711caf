/*
 * Maps each position source to a one-byte code from 0 to 3 and back; getPosType falls back to GPS
 * for any byte outside that range.
 */
package com.pelbevik.android.sysconst;

public enum PosType {

	GPS {

		public byte getValue() {
			return 0;
		}
	},
	BTS {

		public byte getValue() {
			return 1;
		}

	},

	WIFI {

		public byte getValue() {
			return 2;
		}

	},

	NO_SHARE {

		public byte getValue() {
			return 3;
		}

	};

	public abstract byte getValue();

	public static PosType getPosType(byte value) {
		switch (value) {
		case 0:
			return GPS;
		case 1:
			return BTS;
		case 2:
			return WIFI;
		case 3:
			return NO_SHARE;
		}
		return GPS;
	}
}
