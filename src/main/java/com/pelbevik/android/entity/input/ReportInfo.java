/*
 * Carries one report about a user, message, post, comment, picture or web address, with the
 * target's type drawn from a fixed set of integer codes. The TargetType annotation lets Android
 * lint flag ints outside that set when building; with SOURCE retention it leaves nothing at
 * runtime. copy overwrites every instance field from another report.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportInfo implements Serializable{
	/**
	 * 	 用户(13)、消息(16)、约吧(20)、动态(21)、约吧评论(51)、动态评论(52)、获吧评论(53)、社区评论(55)、位置点图片(56)、网址(99)
	 */
	@IntDef({TargetTypeUser, TargetTypeMessage, TargetTypeOuting, TargetTypeDynamic, TargetTypeOutingComment, TargetTypeDynamicComment, TargetTypeTrackComment, TargetTypeCommunityComment, TargetTypePositionPic, TargetTypeWebUrl})
	@Retention(RetentionPolicy.SOURCE)
	public @interface TargetType {}
	public final static int TargetTypeUser = 13; //用户
	public final static int TargetTypeMessage = 16; //消息
	public final static int TargetTypeOuting = 20; //约吧
	public final static int TargetTypeDynamic = 21; //动态
	public final static int TargetTypeOutingComment = 51; //约吧评论
	public final static int TargetTypeDynamicComment = 52; //动态评论;
	public final static int TargetTypeTrackComment = 53; //获吧评论
	public final static int TargetTypeCommunityComment = 55; //社区评论
	public final static int TargetTypePositionPic = 56; //位置点图片
	public final static int TargetTypeWebUrl = 99; //网址
	/**
	 * 用户id
	 */
	public long userId;
	/**
	 * 举报目标的拥有者id
	 */
	public long reportTargetId;
	/**
	 * 被举报人id
	 */
	public long reportUserId;
	/**
	 * Boxed, so it can be null when no report type was set.
	 */
	public Byte reportType;
	/**
	 * 举报目标的类型
	 */
	public @TargetType int targetType;
	public String reportContent;
	/**
	 * 举报时间
	 */
	public long messagetime;
	/**
	 * 产品类型，1，麦跑；2，小盒子；3动吧
	 */
	public Byte productType;
	/**
	 * 需要举报的网址
	 */
	public String reportWebUrl;

	/**
	 * Does nothing when given null; otherwise each field is assigned by reference, so both objects
	 * then share the same Byte and String instances.
	 */
	public void copy(ReportInfo reportInfo) {
		if (reportInfo != null) {
			this.userId = reportInfo.userId;
			this.reportTargetId = reportInfo.reportTargetId;
			this.reportUserId = reportInfo.reportUserId;
			this.reportType = reportInfo.reportType;
			this.targetType = reportInfo.targetType;
			this.reportContent = reportInfo.reportContent;
			this.messagetime = reportInfo.messagetime;
			this.productType = reportInfo.productType;
			this.reportWebUrl = reportInfo.reportWebUrl;
		}

	}
}
