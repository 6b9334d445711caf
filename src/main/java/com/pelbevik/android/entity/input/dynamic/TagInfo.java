/*
 * Plain serializable pair of a tag's id and name, settable through either constructor.
 */
package com.pelbevik.android.entity.input.dynamic;

import java.io.Serializable;

/**
 * 动态标签实体类
 * 
 */
public class TagInfo implements Serializable
{
	/** 标签id */
	public long id;
	/** 标签名字 */
	public String tagName;
	
	public TagInfo(){}
	
	public TagInfo(long id, String tagName)
	{
		this.id = id;
		this.tagName = tagName;
	}
}
