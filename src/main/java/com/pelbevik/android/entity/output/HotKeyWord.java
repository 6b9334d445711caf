/*
 * Pairs a hot search keyword with how many times it was searched.
 */
package com.pelbevik.android.entity.output;

/**
 * 热词关键字
 */
public class HotKeyWord {

	public String keyWord;//关键字
	public int count;//搜索次数
	@Override
	public String toString() {
		return "HotKeyWord [keyWord=" + keyWord + ", count=" + count + "]";
	}
	
}
