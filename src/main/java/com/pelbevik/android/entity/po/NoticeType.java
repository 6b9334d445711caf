/*
 * Kinds of new-message notice (system, task, leaving a group, activity review, cancellation,
 * resubmitted application, treasure, stamina) each map to a byte from 0 to 7 through getValue.
 */
package com.pelbevik.android.entity.po;

/** 新消息类型*/
public enum NoticeType {
	
	/**系统通知*/
	SYSTEM{
		@Override
		public byte getValue() {
			return 0x00;
		}
	},
	/**任务通知*/
	TASK{
		@Override
		public byte getValue() {
			return 0x01;
		}
	},
	/**退群通知**/
	QUIT_GROUP{
		@Override
		public byte getValue() {
			return 0x02;
		}
	},
	/**活动审核通知**/
	ACTIVITY_AUDIT
	{
		@Override
		public byte getValue() {
			return 0x03;
		}
	},
	/**取消活动通知**/
	CANCEL_ACTIVITY
	{
		@Override
		public byte getValue() {
			return 0x04;
		}
	},
	/**重新向领队提交结伴申请通知 **/
	RE_SUGGEST
	{
		@Override
		public byte getValue() {
			return 0x05;
		}
	},
	/** 宝藏出现我要去 */
	TREASURE_APPEAR
	{
		@Override
		public byte getValue() {
			return 0x06;
		}
	},
	/** 体力更新 */
	STAMINA_UPDATE
	{
		@Override
		public byte getValue() {
			return 0x07;
		}
	},
	;
	
	/**
	 * Each constant must return a distinct byte that getNoticeType's switch also lists, or that
	 * notice cannot be decoded.
	 */
	public abstract byte getValue();
	public static NoticeType getNoticeType(byte type) {
		switch (type) {
		case 0x00:return SYSTEM;
		case 0x01:return TASK;
		case 0x02:return QUIT_GROUP;
		case 0x03:return ACTIVITY_AUDIT;
		case 0x04:return CANCEL_ACTIVITY;	
		case 0x05:return RE_SUGGEST;	
		case 0x06:return TREASURE_APPEAR;	
		case 0x07:return STAMINA_UPDATE;	
		default:
			// Any byte outside 0 to 7 returns null.
			return null;
		}
	}
}
