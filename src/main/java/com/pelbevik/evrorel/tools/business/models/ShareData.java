/*
 * A value object carrying what a share action needs: target URL, title, text, image URL or path, a
 * user type, and a type code taken from the constants below. It can also carry either a platform
 * list or a single attached item such as a track, interest point, DynamicInfo or
 * DynamicOutingInfo. Each constructor fills the common fields and at most one of these extras; the
 * rest stay null.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;

import java.io.Serializable;

/**
 * 保存需要分享的数据的类
 * 
 * 需要分享的平台可以由platforms传入
 */
public class ShareData implements Serializable {

	/** 图片分享 */
	public static final int SHARE_PICTURE = 1000;

	/** 轨迹分享 */
	public static final int SHARE_TRACK = 1001;

	/** 运动分享 */
	public static final int SHARE_SPORT = 1002;

	/** 行摄分享 */
	public static final int SHARE_OUTING = 1003;

	/** 分享点 */
	public static final int SHARE_POINT = 1004;

	/** 分享动态 */
	public static final int SHARE_DYNAMIC = 1005;

	/** 分享URI */
	public static final int SHARE_URI = 1006;
	
	/** 邀请通讯录好友 */
	public static final int INVITE_FRIENDS = 1007;

	/** 分享的平台 */
	public int[] platforms;

	public String shareTargetUrl;
	public String title;
	public String content;
	public String imgUrlOrPath;
	public Track track;
	public com.pelbevik.android.entity.input.InterestPoint interestPoint;
	public DynamicInfo dynamicInfo;
	@Nullable
	public DynamicOutingInfo dynamicOutingInfo;
	/**
	 * Set from the constructor argument, except in the platforms constructor, which fixes it at
	 * -1.
	 */
	public int shareUserType;
	/**
	 * Stored as given; no constructor checks it against the constants above.
	 */
	public int shareType;

	/**
	 * 传入需要分享的数据、类型来构造分享的数据
	 */
	public ShareData(String shareTargetUrl, String title, String content, String imgUrlOrPath, int shareUserType, int shareType) {
		// Leaves platforms and every attached object null.
		super();
		this.shareTargetUrl = shareTargetUrl;
		this.title = title;
		this.content = content;
		this.imgUrlOrPath = imgUrlOrPath;
		this.shareUserType = shareUserType;
		this.shareType = shareType;
	}

	/**
	 * 传入需要分享的数据、类型来构造分享的数据
	 */
	public ShareData(String shareTargetUrl, String title, String content, String imgUrlOrPath, int shareUserType, int shareType, Track track) {
		// This constructor and the three after it differ only in which single attached object they
		// set.
		super();
		this.shareTargetUrl = shareTargetUrl;
		this.title = title;
		this.content = content;
		this.imgUrlOrPath = imgUrlOrPath;
		this.shareUserType = shareUserType;
		this.shareType = shareType;
		this.track = track;
	}

	/**
	 * 传入需要分享的数据及分享的平台，来构造分享的数据
	 * @param shareTargetUrl 被分享的URl
	 * @param title 被分享的标题
	 * @param content 被分享的内容
	 * @param platforms 分享的平台们
	 * @param shareType 分享类型
	 */
	public ShareData(String shareTargetUrl, String title, String content, int[] platforms, int shareType) {
		// The only constructor that sets platforms. It leaves imgUrlOrPath null and sets
		// shareUserType to -1 instead of taking it as an argument.
		super();
		this.shareTargetUrl = shareTargetUrl;
		this.title = title;
		this.content = content;
		this.platforms = platforms;
		this.shareUserType = -1;
		this.shareType = shareType;
	}

	/**
	 * 传入需要分享的数据、类型来构造分享的数据
	 */
	public ShareData(String shareTargetUrl, String title, String content, String imgUrlOrPath, int shareUserType, int shareType, com.pelbevik.android.entity.input.InterestPoint interestPoint) {
		super();
		this.shareTargetUrl = shareTargetUrl;
		this.title = title;
		this.content = content;
		this.imgUrlOrPath = imgUrlOrPath;
		this.shareUserType = shareUserType;
		this.shareType = shareType;
		this.interestPoint = interestPoint;
	}

	/**
	 * 传入需要分享的数据、类型来构造分享的数据
	 */
	public ShareData(String shareTargetUrl, String title, String content, String imgUrlOrPath, int shareUserType, int shareType, DynamicInfo dynamicInfo) {
		super();
		this.shareTargetUrl = shareTargetUrl;
		this.title = title;
		this.content = content;
		this.imgUrlOrPath = imgUrlOrPath;
		this.shareUserType = shareUserType;
		this.shareType = shareType;
		this.dynamicInfo = dynamicInfo;
	}

	/**
	 * 传入需要分享的数据、类型来构造分享的数据
	 */
	public ShareData(String shareTargetUrl, String title, String content, String imgUrlOrPath, int shareUserType, int shareType, DynamicOutingInfo dynamicOutingInfo) {
		// The only place dynamicOutingInfo is assigned; every other constructor leaves it null,
		// which is why the field is marked @Nullable.
		super();
		this.shareTargetUrl = shareTargetUrl;
		this.title = title;
		this.content = content;
		this.imgUrlOrPath = imgUrlOrPath;
		this.shareUserType = shareUserType;
		this.shareType = shareType;
		this.dynamicOutingInfo = dynamicOutingInfo;
	}

}
