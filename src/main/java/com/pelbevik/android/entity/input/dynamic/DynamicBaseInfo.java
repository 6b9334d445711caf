/*
 * Describes the core of a post: its id, text, attached files, type code, target, location and
 * times. Identity rests on dynamicId alone. The helpers inspect the files array to pick a share
 * image or to detect a single-video post. parserType turns a type code into a display label, and
 * the integer constants define those codes.
 */
package com.pelbevik.android.entity.input.dynamic;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.SiteInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 动态基本信息实体类
 * 
 */
public class DynamicBaseInfo implements Serializable
{
	/** 动态id */
	public long dynamicId;
	/** 动态正文 */
	public String text;
	/** 动态文件 */
	public FileDto[] files;
	/** 动态类型id */
	@DynamicType
	public int type = DYNAMIC_GENERAL;
	/** 类型目标id */
	public long targetId;
	/** 定位点 */
	public SiteInfo site;
	/** 发布时间 */
	public long issueTime;
	/** 文件的拍摄时间 */
	public long cameraTime;
	/** 文件的定位信息 */
	public ArrayList<PositionFileDetail> positionFiles;
	/** 动态标签 */
	public TagInfo tagInfo;

	@Override
	public boolean equals(@Nullable Object o) {
		// Only dynamicId is compared, so two copies with different text or files are still equal;
		// null and other types are unequal.
		if(o != null && o instanceof DynamicBaseInfo){
			DynamicBaseInfo info = (DynamicBaseInfo) o;
			if(dynamicId == info.dynamicId){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the share URL of the first file whose type is picture (0) or video (2). It falls
	 * back to a fixed default image when files is null, no file qualifies, or the chosen file
	 * yields a null URL. Once a file matches, later files are not tried, even when its URL is
	 * null.
	 */
	public String getSharePicUrl() {
		if (files != null) {
			for (FileDto fileDto : files) {
				// 0：图片，2：视频
				if (fileDto.fileType == 0 || fileDto.fileType == 2) {
					String url = fileDto.reqSharePicUrl();
					return url == null ? "http://www.2bulu.com/share_image/hwzs-logo.png" : url;
				}
			}
		}
		return "http://www.2bulu.com/share_image/hwzs-logo.png";
	}

	public boolean isVideo(){
		// True only for a general post with exactly one file, and that file a video; a track post
		// with one video, or a general post with two files, gives false.
		return type == DYNAMIC_GENERAL && files != null && files.length == 1 && files[0].fileType == 2;
	}

	/** 基本动态 */
	public static final int DYNAMIC_GENERAL = 0;
	/** 轨迹动态 */
	public static final int DYNAMIC_TRACK = 1;
	/** 运动 */
	public static final int DYNAMIC_SPORT = 2;
	/** 活动 */
	public static final int DYNAMIC_OUTING = 3;
	/** 团队 */
	public static final int DYNAMIC_TEAM = 4;
	/** 专辑 */
	public static final int DYNAMIC_ALBUM = 5;
	/** 兴趣点 */
	public static final int DYNAMIC_POI = 6;
	/** 位置的图片或者视频 */
	public static final int DYNAMIC_LOC_PIC = 7;
	/**
	 * 链接
	 */
	public static final int DYNAMIC_URL = 9;

	public @interface DynamicType {
	}
	
	/**
	 * Codes without a case, including DYNAMIC_GENERAL (0), keep the default label; code 8 has its
	 * own label although no constant names it.
	 */
	public static String parserType(int type)
	{
		String typeStr = "动态";
		switch (type)
		{
		case DYNAMIC_TRACK:
			typeStr = "轨迹动态";
			break;
		case DYNAMIC_SPORT:
			typeStr = "运动动态";
			break;
		case DYNAMIC_OUTING:
			typeStr = "活动动态";
			break;
		case DYNAMIC_TEAM:
			typeStr = "创建队伍动态";
			break;
		case DYNAMIC_ALBUM:
			typeStr = "创建专辑动态";
			break;
		case DYNAMIC_POI:
			typeStr = "兴趣点";
			break;
		case DYNAMIC_LOC_PIC:
			typeStr = "位置图片/视频";
			break;
		case DYNAMIC_URL:
			typeStr = "链接";
			break;
		case 8:
			typeStr = "未知类型";
			break;
		default:
			break;
		}
		return typeStr;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DynamicBaseInfo{");
		sb.append("dynamicId=").append(dynamicId);
		sb.append(", text='").append(text).append('\'');
		// Null files or positionFiles print as empty text instead of "null".
		sb.append(", files=").append(files!=null?Arrays.toString(files):"");
		sb.append(", type=").append(type);
		sb.append(", targetId=").append(targetId);
		sb.append(", site=").append(site);
		sb.append(", issueTime=").append(issueTime);
		sb.append(", positionFiles=").append(positionFiles!=null?positionFiles.toString():"");
		sb.append('}');
		return sb.toString();
	}
}
