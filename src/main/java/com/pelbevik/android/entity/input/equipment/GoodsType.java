/*
 * Serializable equipment category with picture id, name, link, intro and sort index.
 */
package com.pelbevik.android.entity.input.equipment;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

/**
 * 装备类型实体类
 */
public class GoodsType implements Serializable {
	public long id;
	public long picId;
	public String name;
	public String url;
	/**简介*/
    public String intro;
    public int index;
	
	/**
	 * Built the same way as EquipModule.getTitlePicUrl: a picId of zero or below gives an empty
	 * string.
	 */
	public String getPicUrl() {
        if (picId > 0)
            return HttpUrlUtil.getDownloadFileUrl(picId, (byte) 92);
        return "";
    }
}
