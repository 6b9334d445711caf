/*
 * Builds and transports the compact summary used to share a post: id, author nickname, text, one
 * cover file id and type, post type, target name and optional extra text. The DynamicInfo
 * constructor starts from empty defaults and takes id, text, type and first file from the base
 * info. The JSON payload in the counters then overrides the cover and target name for track,
 * outing, team, album, POI, sport and link posts. bufferToObject and objectToBuffer share one
 * field order.
 */
package com.pelbevik.android.entity.input.dynamic;

import android.text.TextUtils;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.SportInfo;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;

import io.netty.buffer.ByteBuf;

public class DynamicShareInfo implements IInput,IOutput{
	
	public long dynamicId;
	public String userNickname;
	public String text;		//动态内容
	public long fileId;   //文件
	public byte fileType; //0：图片，2：视频
	public byte type;	   //1-轨迹，2：运动，3：活动，4：队伍，5：专辑 0 或者 其他 为普通动态
	public String targetName;	//目标
	public String extInfo;	//额外信息

	public DynamicShareInfo(){
	}

	public DynamicShareInfo(long dynamicId, String userNickname, String text, long fileId, byte fileType, byte type, String targetName) {
		this.dynamicId = dynamicId;
		this.userNickname = userNickname;
		this.text = text;
		this.fileId = fileId;
		this.fileType = fileType;
		this.type = type;
		this.targetName = targetName;
	}

	/**
	 * dynamicInfo itself must be non-null; its baseInfo and extInfo may each be null, in which
	 * case the defaults set below remain.
	 */
	public DynamicShareInfo(DynamicInfo dynamicInfo){
		dynamicId =0;
		userNickname ="";
		text ="";
		fileId =0;
		fileType =0;
		type = DynamicBaseInfo.DYNAMIC_GENERAL;
		targetName = "";
		if(dynamicInfo.baseInfo!=null){
			dynamicId = dynamicInfo.baseInfo.dynamicId;
			text = dynamicInfo.baseInfo.text;
			// The int type is narrowed to a byte; the defined codes 0 to 9 fit unchanged.
			type = (byte) dynamicInfo.baseInfo.type;
			if(dynamicInfo.baseInfo.files!=null && dynamicInfo.baseInfo.files.length>0){
				FileDto file = dynamicInfo.baseInfo.files[0];
				fileType=file.fileType;
				// For a video (file type 2) the share uses the file's firstPicId as its picture;
				// other types use the file's own id.
				if(file.fileType==2){
					fileId=file.firstPicId;
				}else{
					fileId=file.fileId;
				}
			}
		}
		if(dynamicInfo.extInfo!=null){
			if(dynamicInfo.extInfo.creater!=null) {
				userNickname = dynamicInfo.extInfo.creater.getNickName();
			}
			String data = dynamicInfo.extInfo.data;
			// The payload is parsed only when non-empty. Each branch changes the fields only when
			// the parsed object is non-null and has a non-empty name or title, so otherwise the
			// cover and type taken from the base info stay.
			if(!TextUtils.isEmpty(data)) {
				if (type == DynamicBaseInfo.DYNAMIC_TRACK) {
					TrackSimpleInfo track = JsonUtil.readClass(data, TrackSimpleInfo.class);
					if(track!=null && !TextUtils.isEmpty(track.name)) {
						targetName = track.name;
						fileType=0;
						fileId = track.thumbnail;
					}
				} else if (type == DynamicBaseInfo.DYNAMIC_OUTING) {
					OutingBriefInfo outing = JsonUtil.readClass(data, OutingBriefInfo.class);
					if(outing!=null && !TextUtils.isEmpty(outing.outingName)) {
						targetName = outing.outingName;
						fileType=0;
						if(TextUtils.isEmpty(outing.coverUrl)){
							fileId = 0;
						}else{
							// The cover text is parsed as the file id only when
							// RegexpUtil.isAllNumber accepts it; otherwise the id is 0.
							if(RegexpUtil.isAllNumber(outing.coverUrl)) {
								fileId = Long.parseLong(outing.coverUrl);
							}else{
								fileId = 0;
							}
						}
					}
				} else if (type == DynamicBaseInfo.DYNAMIC_TEAM) {
					ZTeamInfo team = JsonUtil.readClass(data, ZTeamInfo.class);
					if(team!=null && !TextUtils.isEmpty(team.name)) {
						targetName = team.name;
						fileType=0;
						fileId = 0;
					}
				} else if (type == DynamicBaseInfo.DYNAMIC_ALBUM) {
					TrackAlbum album  = JsonUtil.readClass(data, TrackAlbum.class);
					if (album != null && !TextUtils.isEmpty(album.name)) {
						targetName = album.name;
						fileType=0;
						fileId = album.cover;
					}
				}else if (type == DynamicBaseInfo.DYNAMIC_POI) {
					InterestPoint po = JsonUtil.readClass(data, InterestPoint.class);
					if (po != null && !TextUtils.isEmpty(po.name)) {
						targetName = po.name;
						fileType=0;
						fileId = 0;
					}
				}else if (type == DynamicBaseInfo.DYNAMIC_SPORT) {
					SportInfo sport = JsonUtil.readClass(data, SportInfo.class);
					if (sport != null && !TextUtils.isEmpty(sport.name)) {
						targetName = sport.name;
						fileType=0;
						fileId = 0;
					}
				} else if (type == DynamicBaseInfo.DYNAMIC_URL) {
					ShareUrlInfo album = JsonUtil.readClass(data, ShareUrlInfo.class);
					if (album != null && !TextUtils.isEmpty(album.title)) {
						targetName = album.title;
						fileType=0;
						fileId = 0;
						// Only link posts carry the raw JSON payload along in extInfo; for other
						// types it keeps its prior value.
						extInfo = data;
					}
				}
			}
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode)
	{
		dynamicId = buffer.readLong();
		userNickname = CommUtil.getStringField(buffer, stringEncode);
		text = CommUtil.getStringField(buffer, stringEncode);
		fileId = buffer.readLong();
		fileType = buffer.readByte();
		type = buffer.readByte();
		targetName= CommUtil.getStringField(buffer, stringEncode);
		// extInfo is the last field, and an exception while reading it is caught, so the fields
		// already read are kept and extInfo stays as it was.
		try {
			extInfo= CommUtil.getStringField(buffer, stringEncode);
		}catch (Exception e){
			e.fillInStackTrace();
		}
	}

	@Override
	public void objectToBuffer(ByteBuf buffer, StringEncode stringEncode)
	{
		// Same order as bufferToObject reads, with extInfo last.
		CommUtil.writeLong(buffer, dynamicId);
		CommUtil.putArrTypeField(userNickname, buffer,stringEncode);
		CommUtil.putArrTypeField(text, buffer,stringEncode);
		CommUtil.writeLong(buffer, fileId);
		CommUtil.writeBytes(buffer, fileType);
		CommUtil.writeBytes(buffer, type);
		CommUtil.putArrTypeField(targetName, buffer, stringEncode);
		CommUtil.putArrTypeField(extInfo,buffer,stringEncode);
	}



}
