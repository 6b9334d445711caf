/*
 * Carries the credentials and device details sent when logging in; accountType tells the server
 * how to read userName, and the remaining fields describe the handset and its network.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.sysconst.AccountType;

public class LoginData {

	/** 用户名，可能是：登陆ID、手机号码、邮箱等 */
	public String userName;
	/** 登陆密码 */
	public String password;
	/**
	 * 账号类型
	 * <p>
	 * 用来通知服务器使用哪种类型的用户名来登录系统。
	 */
	public AccountType accountType;

	/**
	 * SIM卡标识（可能为空）
	 */
	public String imsi;

	/**
	 * 终端设备标识号
	 */
	public String imei;

	/**
	 * Android SDK版本号
	 */
	public String sdkLevel;

	/**
	 * 终端设备名称
	 */
	public String deviceName;

	/**
	 * 网络类型
	 */
	public String netType;

	/**
	 * Leaves every field null; callers fill the public fields directly.
	 */
	public LoginData() {

	}

	@Override
	public String toString() {
		return "LoginData [userName=" + userName + ", password=" + password
				+ ", accountType=" + accountType + ", imsi=" + imsi + ", imei="
				+ imei + ", sdkLevel=" + sdkLevel + ", deviceName="
				+ deviceName + ", netType=" + netType + "]";
	}

}
