package com.pelbevik.android.listener;

/**
 * Variant of the track callback in which each payload is itself an Object array.
 */
public interface OnTrackResultListenerForArr {
	/**
	 * Description: 返回result的监听对象,且result为 object[] data
	 * @param serialNo 序列号
	 * @param resultCode 结果码
	 * @param resultMsg 描述
	 * @param obj　object arr
	 */
	void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj);
}
