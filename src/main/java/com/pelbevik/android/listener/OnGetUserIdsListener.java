package com.pelbevik.android.listener;

/**
 * Callback for a batch user-ID lookup, matched to its request by sequence.
 */
public interface OnGetUserIdsListener {
	
	/** 
	 * @Description: 批量获取用户ID列表的回调
	 * @param sequence 消息序列号
	 * @param userIds 用户ID列表
	 */
	void onResponse(short sequence, int resultCode, String resultMsg, 
			long[] userIds);
}
