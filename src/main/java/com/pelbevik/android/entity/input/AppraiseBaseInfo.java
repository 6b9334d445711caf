/*
 * Holds one review of an outing: overall and partial scores, text, attached files, outing details
 * and the reviewer. outingType and shangYe delegate to source, so source must be set before either
 * of them is called.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 功能： 评价基础信息
 */
public class AppraiseBaseInfo implements Serializable {

	public long id;//评价id
	public float score;//评分
	public float scheduleScore;//行程 分数
	public float serviceScore;//服务 分数
	/**
	 * Starts at 0. Each call to addAppraise increments it by one before the division.
	 */
	public int appraiseNum = 0;//评价数
	public String text;//评价内容
	public ArrayList<FileDto> files;//评价 的 图片视频 等文件集合
	public long outingId;//约跑id
	public String outingName;//约跑名称
	public long createTime;//创建时间（评论时间）
	public long startTime;//约跑 开始时间
	public OutingSourceType source;//约跑属性
	public SimpleUserInfo userInfo;//评论上传用户信息
	public long outingDateId;//约跑评论id
	public long enrollOrderId;//评论id
	public String deleteReason;// 删除原因

	public void addAppraise(float s) {
		score = (long) (score * 10f * appraiseNum + s) / 10f / ++appraiseNum;
	}

	@NotNull
	public String outingType() {
		// Throws NullPointerException if source is null. AppraiseInfo checks only its own
		// appraiseBaseInfo for null.
		return source.outingTypeStr();
	}

	public boolean shangYe() {
		return source.isBusinessOuting();
	}

	@Override
	public String toString() {
		return "AppraiseBaseInfo{" +
				"id=" + id +
				", score=" + score +
				", scheduleScore=" + scheduleScore +
				", serviceScore=" + serviceScore +
				", appraiseNum=" + appraiseNum +
				", text='" + text + '\'' +
				", files=" + files +
				", outingId=" + outingId +
				", outingName='" + outingName + '\'' +
				", createTime=" + createTime +
				", startTime=" + startTime +
				", source=" + source +
				", userInfo=" + userInfo +
				", outingDateId=" + outingDateId +
				", enrollOrderId=" + enrollOrderId +
				", deleteReason='" + deleteReason + '\'' +
				'}';
	}
}
