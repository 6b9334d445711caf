/*
 * Serializable exchange item: type, status, picture, name, URL, required amount and text, plus a
 * download URL helper.
 */
package com.pelbevik.android.entity.input.platformwelfare;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

/**
 * 兑换商品
 */

public class GreenPeaGoods implements Serializable {

    public int type;

    /**
     * Starts at 0 until a value is set.
     */
    public byte status = 0;

    public long picId;

    public String name;

    /** 图片URL */
    public String url;

    /** 需要绿豆 */
    public int amount;

    public String text;

    /** 图片URL地址 */
	public String getPicUrl(){
		// Only positive ids build a URL, passing file type 92; otherwise the result is an empty
		// string.
		if (0 < picId) {
			return HttpUrlUtil.getDownloadFileUrl(picId, (byte) 92);
		}
		return "";
	}
}
