package com.pelbevik.evrorel.bluetooth;

/**
 * 蓝牙位置分享共用的常量与状态
 */
public class BluetoothConstants {
	/** 补发起始时间(ms), BluetoothMakeUpSend 返回给位置分享页 */
	public static final String EXTRA_MAKE_UP_TIME = "extra_make_up_time";

	/** 正在连接设备 */
	public static boolean isDeviceConnecting = false;
}
