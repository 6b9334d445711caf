/*
 * Holds a user's profile fields and picks a display name by falling back from remark name to
 * nickname to user name.
 */
package com.pelbevik.android.entity.output;

import android.text.TextUtils;

import com.pelbevik.android.entity.input.UserSettingInfo;

public class OtherUserInfo{
	public long backPicId;// 个人主页背景
	public byte gender;// 性别 0:女 1:男
	public long birthday;// 生日 秒单位
	public long picId;// 头像id
	public String remarkName;// 备注名称
	public int level;
	public long userId;// 用户id
	public String userName;// 用户名称
	public String nickName;// 昵称
	public String signature;// 个性签名
	public String realName;// 真实姓名
	public String bloodType;// 血型
	public String phone;// 手机号码
	public String emergencyContactsNew;// 紧急联系人
	public int addressId;// 地址id
	public int beMaskMsg;// 屏蔽消息 1：是，0：否
	public int isCheck;
	public String mofang_nickname;/**魔方昵称*/
	public int isUseDailyPicture;//0竞拍 1默认每日一图 2用户自己设定每日一图

	@Override
	public String toString() {
		// Builds a one-line text of the profile, and the nested userSettingInfo is rendered by its
		// own toString.
		return "OtherUserInfo{" +
				", backPicId=" + backPicId +
				", level=" + level +
				", userId=" + userId +
				", userName='" + userName + '\'' +
				", nickName='" + nickName + '\'' +
				", picId=" + picId +
				", gender=" + gender +
				", addressId=" + addressId +
				", signature='" + signature + '\'' +
				", realName='" + realName + '\'' +
				", birthday=" + birthday +
				", bloodType='" + bloodType + '\'' +
				", phone='" + phone + '\'' +
				", emergencyContactsNew='" + emergencyContactsNew + '\'' +
				", remarkName='" + remarkName + '\'' +
				", beMaskMsg=" + beMaskMsg +
				", isCheck=" + isCheck +
				", mofang_nickname='" + mofang_nickname + '\'' +
				", userSettingInfo=" + userSettingInfo +
				", achieveNum=" + achieveNum +
				'}';
	}

	public int achieveNum;
	public UserSettingInfo userSettingInfo;
	public byte  friendType;
	public byte  fansType;

	/**
	 * 获取昵称
	 * @return 用户设置的昵称，若昵称为空则返回用户名
	 */
	public String findNickName(){
		// TextUtils.isEmpty treats both null and "" as empty, so a null or blank nickname yields
		// userName, which can itself be null.
		return TextUtils.isEmpty(nickName)?userName:nickName;
	}

	/**
	 * 获取备注名
	 * @return 对端设置的备注名，若备注名为空则返回昵称
	 * @see #findNickName()
	 */
	public String findRemarkName(){
		// Goes through findNickName, so the order is remark name, then nickname, then user name.
		// For example, remarkName null and nickName "" returns userName.
		return TextUtils.isEmpty(remarkName)?findNickName():remarkName;
	}


}
