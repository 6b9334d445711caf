package com.pelbevik.android.listener;

import com.pelbevik.android.entity.output.H13Req;

/**
 * @description(功能描述) ：外业活动相关的监听器
 */
public interface IActivityListener {

	/**
	 * 报名切换 , 可能是批准你报名了, 可能也拒绝你报名了
	 * @param h13Req
	 */
	void onVolunteerChanged(H13Req h13Req);
}
