package com.pelbevik.android.entity.input;

/**
 * 用户的开启状态（如果不用手动能设置的，请不要将字段写进来，不然兼容会有风险）
 */
public class UserOnOff {
	/**
	 * 动态自动拍照
	 */
	public int autoDynamicByPai = 1;
	/** 自动创建动态  在活动结束后自动创建动态0：不自动创建 1：自动创建*/
	public int autoDynamicByOuting;
	/** 自动创建动态  在足迹集发布时自动创建动态0：不自动创建 1：自动创建*/
	public int autoDynamicByAlbum;
	/**
	 * 自动创建动态  在Z团队中邀请/退出成员是自动创建动态 0：不自动创建，1：自动创建
	 */
	public int autoDynamicByZTeam;
	/**
	 * 接受people消息的开关
	 */
	public int receiveMsgNotification = 1;
	/**
	 * 动态自动定位
	 */
	public int autoPositinFileByDynamic = 1;
	/**
	 * 自动定位文/图：来自日常记录文图时，文/图  选择是否自动定位
	 */
	public int autoPositinFileByMark = 1;
	/**
	 * 自动定位文/图 ：来自人人动态文图时，文/图  是否自动定位
	 */
	public int autoPositinFileByArticle = 1;

	/** 是否接受关注消息（!=1) */
	public int receiveMsgByFocus = 1;
	/** 是否接受赞消息 （!=1） */
	public int receiveMsgByZan = 1;
	/** 参加的赛事是否公开（1：公开，0：不公开） */
	public int event = 1;
	/** 服务的赛事是否公开（1：公开，0：不公开） */
	public int serverEvent = 1;
	/** 参加的结伴是否公开（1：公开，0：不公开） */
	public int aaOuting = 1;
	/** 发布的结伴是否公开（1：公开，0：不公开） */
	public int releaseAaOuting = 1;
	/** 赛事列表整体不公开 */
	public boolean isNotPublicMatch;
}
