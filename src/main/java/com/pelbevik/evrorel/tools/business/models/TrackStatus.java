package com.pelbevik.evrorel.tools.business.models;

/**
 * 轨迹记录状态
 */
public enum TrackStatus
{
	/**	 记录中-goal	 */
	RECODING,
	/**	 暂停记录	 */
	PAUSE,
	/**	 保存轨迹-finish	 */
	FINISH	
}
