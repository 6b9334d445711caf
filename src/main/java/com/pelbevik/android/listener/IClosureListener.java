package com.pelbevik.android.listener;

/**
 * @description(功能描述) ：问题反馈回调
 */
public interface IClosureListener {
	/***
	 * 
	 * @param curSequence
	 * @param closureId
	 *            问题反馈id
	 */
	void onClosureResult(int curSequence, long closureId);

	/**
	 * Same signature as ISystemListener.onNotOnlineRequest, so one implementation covers both.
	 */
	void onNotOnlineRequest(byte type, String orderNum, String text);
}
