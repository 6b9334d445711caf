/*
 * Holds one advertisement: target link, names, target and theme ids, an optional picture, the
 * miniSourceId and miniPath strings, and linked outings.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.Nullable;

import java.util.List;

public class AdvertisementInfo {
	public String target_url = "";
	public String name = "";
	public long des_id;//目标对象ID
	public long themeId;//商业主题线路id
	public long banner_id;
	public String subtitle;
	public @Nullable FileDto pic = null;//广告图片
	public String miniSourceId, miniPath;
	public List<OutingBriefInfo> outings;
}
