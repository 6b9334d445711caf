/*
 * Plain data holder for one recommended track: its id, name, recommendation text, thumbnail and
 * marked image ids, plus the creator's id, avatar id and username.
 */
package com.pelbevik.android.entity.input;

import java.util.Arrays;

public class RecommendTrackInfo {
	/**
	 * 轨迹id
	 */
	public long trackId;
	public String name;
	/**
	 * 推荐词
	 */
	public String recommendDesc;
	/**
	 * 缩略图
	 */
	public long thumbnail;
	/**
	 * 标注图
	 */
	public Long[] markImgs;
    /**
     * 用户id
     */
    public long creater;

    /**
     * 用户头像id
     */
    public long icon;

    /**
     * 用户名
     */
    public String username;
	
	public RecommendTrackInfo() {
	}

	/**
	 * Prints only the first five fields; markImgs goes through Arrays.toString, which yields
	 * "null" for a null array.
	 */
	@Override
	public String toString() {
		return "RecommendTrackInfo{" +
				"trackId=" + trackId +
				", name='" + name + '\'' +
				", recommendDesc='" + recommendDesc + '\'' +
				", thumbnail=" + thumbnail +
				", markImgs=" + Arrays.toString(markImgs) +
				'}';
	}
}
