/*
 * Holds a team's settings, counts and creator as read from a binary network buffer, and exposes
 * its numeric key as a string id through DataId. bufferToObject fills the fields in one fixed wire
 * order. Numbers are read directly, strings through CommUtil.getStringField, and the creator block
 * through the nested SimpleUserInfo. The field initialiser creates that creator object up front,
 * so it is ready before any read.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class ZTeamInfo implements IInput, Serializable, DataId
{

	/**
	 * 队伍主键
	 */
	public long id;
	/**
	 * 隐私级别
	 */
	public byte privacyLevel;
	/**
	 * 入队规则：0,自由加入;1,密码; 2,邀请; 3,审批
	 */
	public byte joinRule;
	/**
	 * 队伍加入密码
	 * （joinRule为1时有值，其它为0）
	 */
	public String joinPwd;
	/**
	 * 队伍名称
	 */
	public String name;
	/**
	 * 队伍头像
	 */
	public long pic_id;
	/**
	 * 当前成员数
	 */
	public int memberCount;
	/**
	 * 队伍人数上限
	 */
	public int topLimit;
	/**
	 * 队伍管理员数量
	 */
	public int managerCount;
	/**
	 * 队伍描述
	 */
	public String desc;
	/**
	 * 创建者
	 */
	public SimpleUserInfo creater = new SimpleUserInfo();
	/**
	 * 队伍创建时间
	 */
	public long createTime;
	
	/** 分享位置间隔的时间（秒） */
	public int share_time_interval;
	
	/** 分享位置间隔的距离（米） */
	public int share_distance_interval;
	
	/** 分享位置的成员数 */
	public int shareLocationMemberNum;
	
	/**
	 * 队伍当前管理员的数量
	 */
	public int managerCurrCount;

	/**
	 * 队伍扩展信息
	 */
	public ZTeamInfoExt ext;
	
	
	/**
	 * Each read consumes bytes from the buffer's reader position, so the order must match the
	 * sender exactly. The wire order differs from the declaration order: managerCurrCount follows
	 * managerCount and comes before desc. Moving any read shifts every later field.
	 */
	public void bufferToObject(ByteBuf buf, StringEncode stringEncode)
	{
		this.id=buf.readLong();
		this.privacyLevel=buf.readByte();
		this.joinRule=buf.readByte();
		// joinPwd is read for every join rule, so its string field is present in the stream even
		// when the rule is not the password one.
		this.joinPwd= CommUtil.getStringField(buf, stringEncode);
		this.name= CommUtil.getStringField(buf, stringEncode);
		this.pic_id=buf.readLong();
		this.memberCount=buf.readInt();
		this.topLimit=buf.readInt();
		this.managerCount=buf.readInt();
		this.managerCurrCount=buf.readInt();
		this.desc= CommUtil.getStringField(buf, stringEncode);
		// The creator's bytes sit between desc and createTime; creater must be non-null here,
		// which the field initialiser provides unless it has been set to null since.
		this.creater.bufferToObject(buf, stringEncode);
		this.createTime=buf.readLong();
		
		this.share_time_interval=buf.readInt();
		this.share_distance_interval=buf.readInt();
		this.shareLocationMemberNum=buf.readInt();
	}

	@Override
	public String getId() {
		// Decimal text of id; for example, id 42 gives "42".
		return id+"";
	}

	@Override
	public String toString() {
		return "ZTeamInfo{" +
				"id=" + id +
				", privacyLevel=" + privacyLevel +
				", joinRule=" + joinRule +
				", joinPwd='" + joinPwd + '\'' +
				", name='" + name + '\'' +
				", pic_id=" + pic_id +
				", memberCount=" + memberCount +
				", topLimit=" + topLimit +
				", managerCount=" + managerCount +
				", desc='" + desc + '\'' +
				", creater=" + creater +
				", createTime=" + createTime +
				", share_time_interval=" + share_time_interval +
				", share_distance_interval=" + share_distance_interval +
				", shareLocationMemberNum=" + shareLocationMemberNum +
				", managerCurrCount=" + managerCurrCount +
				'}';
	}
}
