/*
 * Holds a user's profile as public fields, filled from a binary message by bufferToObject and read
 * back through getNickName and toString. bufferToObject reads 31 values in a fixed order, mixing
 * fixed-width numbers with strings decoded by CommUtil.getStringField. Each field therefore
 * depends on every earlier read having used exactly its own bytes. Fields not read there, such as
 * areaCode, the per-account nicknames, the level and achievement counters, onOff and
 * userSettingInfo, keep their defaults or whatever other code assigns. getNickName returns the
 * display name, or the user name when the display name is empty.
 */
package com.pelbevik.android.entity.input;

import android.text.TextUtils;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

/**
 * 用户信息
 */

public class UserInfo implements IInput {

    /**
     * 用户厂商id
     */
    public long userId;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 性别,参见Sex
     */
    public byte gender;

    /**
     * 用户帐户类型,AccountType,0 路路通;1 QQ;2 微薄; 3 微信(已废弃[参见loginTye]) ，4.Facebook账号(已废弃[参见loginTye])
     */
    public @AccountType.Account int accountType;

    /**
     * 头像文件
     */
    public long picId;

    /**
     * 背景图文件ID
     */
    public long backPicId;

    /**
     * 绑定手机
     */
    public String phone;

    /**
     * 区号
     */
    public String areaCode;

    /**
     * 个性签名
     */
    public String signature;

    /**
     * 地区ID
     */
    public int addressId;

    /**
     * 绑定邮箱
     */
    public String email;

    /**
     * 爱好,使用逗号隔开
     */
    public String interest;

    /**
     * 是否可以自动确认申请好友
     */
    public byte isConfirm;

    /**
     * 登录状态
     */
    public byte loginStatus;

    /**
     * 腾讯微博账号
     */
    public String qqBlogAccount;

    /**
     * 新浪微博账号
     */
    public String sinaBlogAccount;

    /**
     * 验证手机号
     */
    public byte phoneVerification;

    /**
     * 验证邮箱
     */
    public byte mailVerification;

    /**
     * 出生年月,使用时间戳,毫秒
     */
    public long birthday;

    /**
     * 身份证信息
     */
    public String realName;

    /**
     * 血型
     */
    public String bloodType;

    /**
     * 紧急联系人,旧版
     */
    public String emergencyContacts;

    /**
     * QQ账户
     */
    public String qqAccount;

    /**
     * 微信账号
     */
    public String weichatAccount;

    /**
     *  facebook账号
     */
	public String facebookAccount;

    /**
     *   是否存在密码【0：不存在,1：存在】
     */
    public String hasPassword = "1";

    /**
     *  用户名是否改过
     */
    public String hasChangedUsername;

    /**
     * 用户多张照片
     */
    public long[] albumPics;

    /**
     * 用户标签（使用逗号分隔）
     */
    public String tagCodes;

    /**
     * 用户身高（单位：厘米）
     */
    public int height;

    /**
     * 用户体重（单位：千克）
     */
    public int weight;

    /**
     * 紧急联系人,新版
     */
    public String emergencyContactsNew;

    /**
     * 磨房账号
     */
    public String mofang_account;

    /**
     * 磨房昵称
     */
    public String mofang_nickname;

    /**
     * 新浪账户昵称
     */
	public String sinaBlogNickname;

    /**
     * 腾讯微博昵称
     */
    public String qqBlogNickname;

    /**
     * QQ昵称
     */
    public String qqNickname;

    /**
     * 微信昵称
     */
	public String weichatNickname;

    /**
     * facebook昵称
     */
	public String facebookNickname;

    /**
     * 备注名
     */
    public String remarkName;

    /**
     * bufferToObject never reads this field and toString never prints it, so it holds only what
     * other code assigns.
     */
    public String dradeBexAccount;

    /**
     * 根据用户信息中的电话号码,查找别人
     * 如果用户设置,电话是自己的,可以被别人查找到
     * 查找到相关账户, 进行设置的返回 0:不可以,1：可以
     */
    public int searchByPhone;

    /**
     * 是否屏蔽该用户消息；0：不屏蔽；1：屏蔽
     */
    public int beMaskMsg;

    /**
     * 是否屏蔽该用户动态;0：不屏蔽；1：屏蔽
     */
    public int beMaskDymanic;

    /**
     * 是否是认证用户（0：未认证；1：已认证）
     */
    public byte isCheck;

    /**
     * 用户经验值
     */
    public int exp;

    /**
     * 用户等级
     */
    public int level;

    /**
     * 已完成成就数
     */
    public int achieveNum;

    /**
     * 总成就数
     */
    public int achieveTotalNum;

    /**
     * 用户当前的登录类型【1:路路通账户，2:手机号，3:QQ号，4:微博号，5:微信号】
     */
    public byte fansType;

    /** 是否开启动态记录点日常图片：0不开启，1开启 */
    public int isUseDailyPicture;

    /** 轨迹自动创建动态 */
    public int autoDynamicByTrack;

    /** 动态仅好友可见 */
    public int dynamicShowOnlyFriends;

    /** 接收消息范围 */
    public int receiverMsgScope;

    /** 用户个人设置项 */
    public UserOnOff onOff;

    /**
     * Not decoded here and starts as null, so callers must null-check it before reading
     * authentication.
     */
    public UserSettingInfo userSettingInfo;

	/**
	 * Reads strictly in wire order, so adding, dropping or reordering one read shifts every later
	 * field. Fields declared after weight and areaCode are never touched, so a reused instance
	 * keeps their earlier values.
	 */
	@Override
    public void bufferToObject(ByteBuf buf, StringEncode stringEncode) {
        this.userId = buf.readLong();
        this.userName = CommUtil.getStringField(buf, stringEncode);
        this.nickName = CommUtil.getStringField(buf, stringEncode);
        this.gender = buf.readByte();
        // Reads one signed byte and widens it to int. Values 0 to 127 carry through unchanged, and
        // a byte above 127 arrives as a negative accountType.
        this.accountType = buf.readByte();
        this.picId = buf.readLong();
        this.backPicId = buf.readLong();
        // The wire goes straight from phone to signature; areaCode, though declared between them,
        // is not read.
        this.phone = CommUtil.getStringField(buf, stringEncode);
        this.signature = CommUtil.getStringField(buf, stringEncode);
        this.addressId = buf.readInt();
        this.email = CommUtil.getStringField(buf, stringEncode);
        this.interest = CommUtil.getStringField(buf, stringEncode);
        this.isConfirm = buf.readByte();
        this.loginStatus = buf.readByte();
        this.qqBlogAccount = CommUtil.getStringField(buf, stringEncode);
        this.sinaBlogAccount = CommUtil.getStringField(buf, stringEncode);
        this.phoneVerification = buf.readByte();
        this.mailVerification = buf.readByte();
        // Eight-byte value that the field comment treats as milliseconds since the epoch.
        this.birthday = buf.readLong();
        this.realName = CommUtil.getStringField(buf, stringEncode);
        this.bloodType = CommUtil.getStringField(buf, stringEncode);
        this.emergencyContacts = CommUtil.getStringField(buf, stringEncode);
        this.qqAccount = CommUtil.getStringField(buf, stringEncode);
        this.weichatAccount = CommUtil.getStringField(buf, stringEncode);
        this.facebookAccount = CommUtil.getStringField(buf, stringEncode);
        // Stores the byte as decimal text, so byte 1 gives "1" and byte 0 gives "0". The field's
        // default "1" is always overwritten once this method runs.
        this.hasPassword = buf.readByte() + "";
        // Same text conversion as hasPassword, so an unchanged name comes back as "0" if the byte
        // is 0.
        this.hasChangedUsername = buf.readByte() + "";
        // Photo ids are read by CommUtil.getIdArrField, which takes no string encoding.
        this.albumPics = CommUtil.getIdArrField(buf);
        this.tagCodes = CommUtil.getStringField(buf, stringEncode);
        this.height = buf.readInt();
        // Weight is the last value read; any bytes after it belong to whatever the caller decodes
        // next.
        this.weight = buf.readInt();
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" fall back to userName. For example, nickName ""
     * with userName "u100" returns "u100". If both are empty, the result is userName as is, which
     * may be null.
     */
    public String getNickName() {
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }

    /**
     * String fields are wrapped in single quotes, and albumPics goes through Arrays.toString, so a
     * null array prints as null instead of throwing.
     */
    @Override
    public String toString() {
        // Leaves out areaCode, dradeBexAccount, fansType, the display switches, onOff and
        // userSettingInfo.
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", accountType=" + accountType +
                ", picId=" + picId +
                ", backPicId=" + backPicId +
                ", phone='" + phone + '\'' +
                ", signature='" + signature + '\'' +
                ", addressId=" + addressId +
                ", email='" + email + '\'' +
                ", interest='" + interest + '\'' +
                ", isConfirm=" + isConfirm +
                ", loginStatus=" + loginStatus +
                ", qqBlogAccount='" + qqBlogAccount + '\'' +
                ", sinaBlogAccount='" + sinaBlogAccount + '\'' +
                ", phoneVerification=" + phoneVerification +
                ", mailVerification=" + mailVerification +
                ", birthday=" + birthday +
                ", realName='" + realName + '\'' +
                ", bloodType='" + bloodType + '\'' +
                ", emergencyContacts='" + emergencyContacts + '\'' +
                ", qqAccount='" + qqAccount + '\'' +
                ", weichatAccount='" + weichatAccount + '\'' +
                ", facebookAccount='" + facebookAccount + '\'' +
                ", hasPassword='" + hasPassword + '\'' +
                ", hasChangedUsername='" + hasChangedUsername + '\'' +
                ", albumPics=" + Arrays.toString(albumPics) +
                ", tagCodes='" + tagCodes + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", emergencyContactsNew='" + emergencyContactsNew + '\'' +
                ", mofang_account='" + mofang_account + '\'' +
                ", mofang_nickname='" + mofang_nickname + '\'' +
                ", sinaBlogNickname='" + sinaBlogNickname + '\'' +
                ", qqBlogNickname='" + qqBlogNickname + '\'' +
                ", qqNickname='" + qqNickname + '\'' +
                ", weichatNickname='" + weichatNickname + '\'' +
                ", facebookNickname='" + facebookNickname + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", searchByPhone=" + searchByPhone +
                ", beMaskMsg=" + beMaskMsg +
                ", beMaskDymanic=" + beMaskDymanic +
                ", isCheck=" + isCheck +
                ", exp=" + exp +
                ", level=" + level +
                ", achieveNum=" + achieveNum +
                ", achieveTotalNum=" + achieveTotalNum +
                '}';
    }
}
