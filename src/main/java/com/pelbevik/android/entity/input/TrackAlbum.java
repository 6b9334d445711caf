/*
 * Album record holding its name, cover file, privacy, like, track and point counts, owner and
 * creation time, with helpers for the cover URL and the privacy check.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

/**
 * 	水记
 *
 */
public class TrackAlbum implements Serializable, DataId {
	private static final long serialVersionUID = 1L;

	/**
	 * 相册id
	 */
	public long albumId;
	/**
	 * 相册名
	 */
	public String name;
	/**
	 * 封面文件Id.
	 */
	public long cover;
	/**
	 * 描述
	 */
	public String desc;
	/**
	 * 是否公开相册，0-私密  1-公开
	 */
	public int privacy;
	/**
	 * 点赞数量
	 */
	public int likeCount;
	/**
	 * 相册内的轨迹数量
	 */
	public int trackCount;
	/**
	 * 专辑内对象（兴趣点）数量
	 */
	public int points;
	/**
	 * 当前用户是否已点赞 0-未点赞 1-还有点赞
	 */
	public int hasLiked;
	/**
	 * 相册主
	 */
	public long userId;
	/**
	 * 创建时间
	 */
	public long createTime;
	/**
	 * 用户头像
	 */
	public long icon;
	/**
	 * 用户昵称
	 */
	public String nickName;


	/**
	 * Builds a download URL only for a positive cover id; 0 or a negative id gives an empty
	 * string.
	 */
	public String getPicUrl() {
		if (cover > 0){
			return HttpUrlUtil.getDownloadFileUrl(cover, (byte) 92);
		} else {
			return "";
		}
	}

	/**
	 * 是否私有相册
	 * @return  true:是  false:否
	 */
	public boolean privactAlbum() {
		// Only 0 counts as private; any other privacy value, such as 1, returns false.
		return privacy == 0;
	}

	@Override
	public String toString() {
		return "TrackAlbum [albumId=" + albumId + ", name=" + name + ", cover="
				+ cover + ", desc=" + desc + ", privacy=" + privacy
				+ ", likeCount=" + likeCount + ", trackCount=" + trackCount
				+ ", hasLiked=" + hasLiked + ", userId=" + userId
				+ ", icon=" + icon + ", nickName=" + nickName + "]";
	}

	@Override
	public String getId() {
		// albumId as decimal text, so albumId 7 gives "7".
		return albumId + "";
	}
}
