/*
 * Value holder for one share entry with a key, a display name and an int type; two entries are
 * equal, and hash alike, when their keys match.
 */
package com.pelbevik.evrorel.tools.share;

public class ShareItem {		
	/**
	 * 分享内容
	 */
	public String shareKey;
	/**
	 * 分享名字
	 */
	public String shareName  ;
	/**
	 * 分享的类型
	 */
	public int shareType ;
	
	/**
	 * 构造方法
	 */
	public ShareItem(String shareKey, String shareName,int shareType){
		this.shareKey = shareKey;
		this.shareName = shareName;
		this.shareType =  shareType;
	}
	
	@Override
	public boolean equals(Object o) {
		if( null == o || !(o instanceof ShareItem))
			return false;
		ShareItem item = (ShareItem)o;
		//分享内容相同，即表示相等
		return shareKey.equals(item.shareKey);
	}
	
	@Override
	public int hashCode() {
		// Hashes only shareKey, so items that equals treats as the same get the same hash; a null
		// key hashes to 0.
		return shareKey == null ? 0 : shareKey.hashCode();
	}
}
