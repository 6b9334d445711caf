/*
 * Holds a post's counters, the viewer's like and favourite state, the creator, and a type-specific
 * data payload. It has no logic of its own. DynamicShareInfo parses data as JSON according to the
 * type of the matching DynamicBaseInfo.
 */
package com.pelbevik.android.entity.input.dynamic;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.UserSettingInfo;

import java.io.Serializable;

/**
 * 动态统计信息实体类
 * 
 */
public class DynamicExtInfo implements Serializable
{
	/** 是否赞过 1 是2 否 */
	public byte isZan;

	/** 动态收藏Id 若没收藏，则值为0 */
	public long favoriteId = 0L;

	/** 动态收藏数量 */
	public int favorNum = 0;

	/** 动态评论数量 */
	public int commentNum;

	/** 动态赞数量 */
	public int zanNum;

	public int goodsNum;

	/** 动态图片数量 */
	public int picNum;

	/** 动态阅读数量 */
	public int viewNum;

	/** 动态的数据，跟在动态类型实体DynamicBaseInfo里面的targetId走 */
	public String data;

	/** 发表动态的用户 */
	public SimpleUserInfo creater;

	public UserSettingInfo userSettingInfo;

	/** 数据是否自动生成的 */
	public int isAuto;
	/** 精彩动态状态：1申请精彩动态，2审核通过,3拒绝，4取消申请，5.全局展示 */
	public byte wonderfulState;
	
	/**
	 * 粉丝种类
	 */
	public byte fansType;
	
	/**
	 * 是否是专家
	 */
	public byte targetStatus;
	
}
