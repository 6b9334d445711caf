/*
 * Describes an item a post is linked to, with its user, count and name. It resolves its first
 * picture to a URL for a given screen type, and getId exposes targetId as the id.
 */
package com.pelbevik.android.entity.input.dynamic;

import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

/**
 * 关联信息
 * 
 */
public class RelativeInfo
				implements Serializable,DataId {
	/** 目标id */
	public long targetId;
	/** 用户信息实体类 */
	public SimpleUserInfo userInfo;
	/** 关联动态的首张图片id */
	public long fileId;
	/** 类型 */
	public int type;
	/** 数量 */
	public int num;
	/** 名称 */
	public String name;
	/** 是否是视频 */
	public int isVideo;

	/**
	 * 首张图片的url，没有图片时返回空串
	 */
	public String firstPicUrl(byte screenType) {
		String url="";
		// A fileId of zero or below means no picture and gives the empty string without calling
		// HttpUrlUtil.
		if(fileId>0){
			url= HttpUrlUtil.getUrlFromIdOrUrl(fileId + "", screenType);
		}
		return url;
	}

	@Override
	public String getId() {
		return targetId+"";
	}
}
