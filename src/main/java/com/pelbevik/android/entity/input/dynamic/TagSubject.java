/*
 * Plain serializable record of a topic, with counts, picture ids and links. Each constructor sets
 * only some fields, leaving the counts at zero and the other references null.
 */
package com.pelbevik.android.entity.input.dynamic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 话题实体类
 * 
 */
public class TagSubject implements Serializable
{
	/** 话题 id */
	public long id;
	/** 话题标题 */
	public String title;
	/** 标签原文信息 */
	public String content;
	/** 标签图标 */
	public long picId;

	/** 切换背景的url */
	public String url;

	/** 动态加入数量 */
	public int joinNum;

	/** 专家文章个数 */
	public int artNum;

	/** 话题动态数 */
	public int dynamicNum;

	/** 话题文章url */
	public String artUrl;

	/** 加入用户的头像id列表 */
	public ArrayList<Long> joinPicIds;

	/** 链接描述 */
	public String linkText;

	public TagSubject()
	{
	
	}
	
	/**
	 * 有参的构造方法
	 */
	public TagSubject(long id, String title, String content, long pic, String url)
	{
		this.id = id;
		this.title = title;
		this.content = content;
		this.picId = pic;
		this.url = url;
	}

	/**
	 * Stores the given name as the title; every other field keeps its default.
	 */
	public TagSubject(long id, String name)
	{
		this.id = id;
		this.title = name;
	}
}
