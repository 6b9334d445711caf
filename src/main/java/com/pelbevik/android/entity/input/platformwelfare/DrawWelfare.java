/*
 * Serializable draw record holding a picture id and URL, with a helper that builds a download URL.
 */
package com.pelbevik.android.entity.input.platformwelfare;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

/**
 * 抽奖福利上记录
 */

public class DrawWelfare implements Serializable{

    public long picId;

    public String url;

    /** 图片URL地址 */
	public String getPicUrl(){
		// Ids of zero or below give an empty string, never null.
		if (0 < picId) {
			return HttpUrlUtil.getDownloadFileUrl(picId, (byte) 91);
		}
		return "";
	}
}
