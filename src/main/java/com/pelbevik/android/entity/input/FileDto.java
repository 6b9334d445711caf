/*
 * Describes one media file: its id, type, size, dimensions, position, an optional local path or
 * URL, and original-image data. It moves through Android Parcels and Java serialization and
 * answers AbstractFile queries. picId, the URL helpers and reqSharePicUrl choose between fileId
 * and firstPicId based on fileType, where 2 marks a video. writeToParcel and the Parcel
 * constructor must keep the same field order and types.
 */
package com.pelbevik.android.entity.input;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.model.AbstractFile;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.Serializable;

public class FileDto implements Serializable ,Parcelable, AbstractFile {

	/**
	 * 文件类型*
	 */
	public byte fileType;
	/**
	 * 文件Id, 用于下载文件 *
	 */
	public long fileId;
	/**
	 * 文件大小 *
	 */
	public int fileSize;
	/**
	 * 时长 *
	 */
	public int duration;
	/**
	 * 文件名 *
	 */
	public String fileName;
	/**
	 * 宽 *
	 */
	public int width;
	/**
	 * 高 *
	 */
	public int height;
	/**
	 * 扩展名 *
	 */
	public String extension;
	/**
	 * 第一帧图片id *
	 */
	public long firstPicId;
	/**
	 * 经度
	 */
	public double longtitude;
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 多媒体详细位置信息 ID
	 */
	public long positionId;

	/**
	 * 本地path or url
	 */
	public String pathOrUrl;

	/**
	 * 原图 id 与大小（originId > 0 表示有原图）
	 */
	public long originId;
	public long originSize;

	/**
	 * 上传者昵称（图片预览中显示）
	 */
	public String nickName;

	public FileDto(){
		
	}

	/**
	 * Sets the three location fields to 0 explicitly; pathOrUrl, originId, originSize and nickName
	 * keep their defaults.
	 */
	public FileDto(byte fileType, long fileId, int fileSize, int duration, String fileName, int width, int height, String extension, long firstPicId) {
		super();
		this.fileType = fileType;
		this.fileId = fileId;
		this.fileSize = fileSize;
		this.duration = duration;
		this.fileName = fileName;
		this.width = width;
		this.height = height;
		this.extension = extension;
		this.firstPicId = firstPicId;
		this.latitude=0d;
		this.longtitude=0d;
		this.positionId=0L;
	}

	@Override
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Same fields as the previous constructor, but the coordinates and positionId come from the
	 * caller.
	 */
	public FileDto(byte fileType, long fileId, int fileSize, int duration, String fileName, int width, int height, String extension, long firstPicId, double longtitude, double latitude, long positionId) {
		this.fileType = fileType;
		this.fileId = fileId;
		this.fileSize = fileSize;
		this.duration = duration;
		this.fileName = fileName;
		this.width = width;
		this.height = height;
		this.extension = extension;
		this.firstPicId = firstPicId;
		this.longtitude = longtitude;
		this.latitude = latitude;
		this.positionId = positionId;
	}

	/**
	 * For a file known only by its path or URL; fileId stays 0, so any id-based URL helper would
	 * use "0".
	 */
	public FileDto(String pathOrUrl, byte fileType, double latitude, double longtitude) {
		this.pathOrUrl = pathOrUrl;
		this.fileType = fileType;
		this.latitude = latitude;
		this.longtitude = longtitude;
	}

	/**
	 * For a file known only by its id; pathOrUrl stays null.
	 */
	public FileDto(long fileId, byte fileType, double latitude, double longtitude) {
		this.fileId = fileId;
		this.fileType = fileType;
		this.latitude = latitude;
		this.longtitude = longtitude;
	}

	public boolean shiVideo() {
		return fileType == 2;
	}

	/**
	 * get picId
	 * @return shiVideo ? firstPicId : fileId
	 */
	public long picId() {
		// For example, a video with firstPicId 7 and fileId 9 returns 7, while a picture with the
		// same ids returns 9.
		return (shiVideo())? this.firstPicId: this.fileId;
	}
	
	public String firstPicUrl(byte extras) {
		// Passes firstPicId in decimal form; extras is forwarded unchanged.
		return HttpUrlUtil.getUrlFromIdOrUrl(""+firstPicId, extras);
	}
	
	public String fileLoadUrl(byte extras) {
		return HttpUrlUtil.getUrlFromIdOrUrl(""+fileId, extras);
	}

	public String reqSharePicUrl(){
		String picurl;
		// Type 0 shares the file itself and type 2 shares its first frame, both with extras 34;
		// audio, track and any other type get the fixed logo URL.
		if (fileType == 0) {
			picurl = fileLoadUrl((byte) 34);
		} else if (fileType == 2) {
			picurl = firstPicUrl((byte) 34);
		} else {
			picurl = "http://www.share.example/share_image/logo.png";
		}
		return picurl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes sixteen values in a fixed order. The Parcel constructor must read the same types
		// in the same order, or every later field is misread.
		dest.writeByte(this.fileType);
		dest.writeLong(this.fileId);
		dest.writeInt(this.fileSize);
		dest.writeInt(this.duration);
		dest.writeString(this.fileName);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeString(this.extension);
		dest.writeLong(this.firstPicId);
		dest.writeDouble(this.longtitude);
		dest.writeDouble(this.latitude);
		dest.writeLong(this.positionId);
		dest.writeString(this.pathOrUrl);
		dest.writeLong(this.originId);
		dest.writeLong(this.originSize);
		dest.writeString(this.nickName);
	}

	/**
	 * Mirror of writeToParcel, value for value.
	 */
	protected FileDto(Parcel in) {
		this.fileType = in.readByte();
		this.fileId = in.readLong();
		this.fileSize = in.readInt();
		this.duration = in.readInt();
		this.fileName = in.readString();
		this.width = in.readInt();
		this.height = in.readInt();
		this.extension = in.readString();
		this.firstPicId = in.readLong();
		this.longtitude = in.readDouble();
		this.latitude = in.readDouble();
		this.positionId = in.readLong();
		this.pathOrUrl = in.readString();
		this.originId = in.readLong();
		this.originSize = in.readLong();
		this.nickName = in.readString();
	}

	/**
	 * Android needs this static CREATOR to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<FileDto> CREATOR = new Creator<FileDto>() {
		public FileDto createFromParcel(Parcel source) {
			return new FileDto(source);
		}

		public FileDto[] newArray(int size) {
			return new FileDto[size];
		}
	};

	@Override
	public int getFileType() {
		return this.fileType;
	}

	@Override
	public long getFirstPicId() {
		return this.firstPicId;
	}

	public String fileTypeStr(){
		String filetypeStr;
		// Codes 0 to 4 get their own labels; any other value, including a negative one, becomes
		// the general-file label.
		switch (fileType) {
			case 1:
				filetypeStr = "音频";
				break;
			case 2:
				filetypeStr = "视频";
				break;
			case 3:
				filetypeStr = "轨迹";
				break;
			case 4:
				filetypeStr = "地图涂鸦";
				break;
			case 0:
				filetypeStr = "图片";
				break;
			default:
				filetypeStr = "一般文件";
				break;
		}
		return filetypeStr;
	}

	/**
	 * 列表项显示文件
	 */
	@Nullable
	public Uri listItemFilePathOrUrl() {
		// Uses extras 0.
		return listItemFilePathOrUrl((byte)0);
	}

	/**
	 * 列表项显示文件：优先本地path or url，否则用fileId的下载地址
	 */
	@Nullable
	public Uri listItemFilePathOrUrl(byte extras) {
		// Hands UriUtil both pathOrUrl and the fileId download URL. The download URL is built even
		// when pathOrUrl is set, and extras is forwarded to it.
		return UriUtil.INSTANCE.parseDataUri(pathOrUrl, HttpUrlUtil.getDownloadFileUrl(fileId, extras));
	}

	@JsonIgnore
	@Nullable
	@Override
	public Uri getFileLocalPathOrUrl() {
		// Always uses extras 0; JsonIgnore keeps this derived Uri out of Jackson output.
		return listItemFilePathOrUrl();
	}
}
