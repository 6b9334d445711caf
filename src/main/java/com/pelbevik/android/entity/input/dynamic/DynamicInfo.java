/*
 * Bundles a post's base info, comments, counters and liked-by users into one object. Its id and
 * share helpers draw on the base info and the counters.
 */
package com.pelbevik.android.entity.input.dynamic;

import android.text.TextUtils;

import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.SimpleUserInfo;

import java.io.Serializable;

/**
 * 动态整体信息
 * 
 */
public class DynamicInfo implements Serializable,DataId{

	/** 基本信息 */
	public DynamicBaseInfo baseInfo;
	/** 评论信息 */
	public DynamicCommentInfo[] comments;
	/** 统计信息 */
	public DynamicExtInfo extInfo;
	/**用户列表信息*/
	public SimpleUserInfo[] zanUsers;
	/** 本地标记：在首页显示（不显示发布时间），不来自服务端 */
	public boolean isHomePage;

	/**
	 * Copies references, not the nested objects, so both instances then share the same arrays and
	 * parts. isHomePage is left unchanged, and a null source is ignored.
	 */
	public void copyFrom(DynamicInfo source){
		if(source!=null) {
			baseInfo = source.baseInfo;
			comments = source.comments;
			extInfo = source.extInfo;
			zanUsers = source.zanUsers;
		}
	}

	@Override
	public String getId()
	{
		// The base info's dynamicId as text, or null when there is no base info.
		return baseInfo != null ? (baseInfo.dynamicId + "") : null;
	}

	public String getShareTitle(){
		StringBuilder sb = new StringBuilder();
		if(extInfo!=null && extInfo.creater!=null)
			sb.append(extInfo.creater.getNickName()+"：");
		// Appends the whole text if it is 50 characters or fewer, its first 50 characters if
		// longer, or a fixed fallback phrase when the base info or text is missing. For example, a
		// 120-character text gives the creator's nickname, a colon, and its first 50 characters.
		sb.append(baseInfo==null||TextUtils.isEmpty(baseInfo.text)?"分享一条动态":baseInfo.text.length()>50?baseInfo.text.substring(0,50):baseInfo.text);
		return sb.toString();
	}

	public boolean isVideo(){
		return baseInfo != null && baseInfo.isVideo();
	}
}
