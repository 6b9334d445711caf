/*
 * Integer codes for account kinds and login modes. getAccountTypeName maps an account code to its
 * Chinese display name through a switch.
 */
package com.pelbevik.android.sysconst;

/**
 * 账号类型
 * 0 本站帐号
 * 1 临时帐号
 * 2 新浪微博
 * 4 手机号码
 * 6 QQ
 * 7 邮箱
 * 8 微信
 * 9 facebook
 * 11 磨房
 * 14 海聊
 */
public class AccountType {

	public static final int COMMON = 0;
	public static final int TEMP = 1;
	public static final int PHONE = 4;
	public static final int QQ = 6;
	public static final int EMAIL = 7;
	public static final int WECHAT = 8;
	public static final int FACEBOOK = 9;
	public static final int MOFANG = 11;
	public static final int DRADEBEX = 14;

	/**
	 * 登录方式
	 */
	public static final int VER_CODE_LOGIN = 0;
	public static final int ACCOUNT_LOGIN = 1;
	public static final int PHONE_NUM_LOGIN = 2;
    /**
     * Has the same value 2 as PHONE_NUM_LOGIN; getAccountTypeName matches it as account code 2.
     */
    public static final int SINA_BLOG = 2;
	public @interface LoginType {
	}
	/**
	 * 获得帐号名字
	 * @param accounttype
	 * @return
	 */
	public static String getAccountTypeName(@Account int accounttype) {
		String accountTypeName = "";
		switch (accounttype) {
		case COMMON://0
			accountTypeName = "行迹帐号";
			break;
		case TEMP://1
			accountTypeName = "临时帐号";
			break;
		case DRADEBEX://14
			accountTypeName = "海聊";
			break;
		case PHONE://4
			accountTypeName = "手机号码";
			break;
		case EMAIL://7
			accountTypeName = "邮箱";
			break;
		case QQ://6
			accountTypeName = "QQ";
			break;
		case WECHAT://8
			accountTypeName = "微信";
			break;
		case FACEBOOK://9
			accountTypeName = "facebook";
			break;
		case SINA_BLOG://2
			accountTypeName = "新浪微博";
			break;
		case MOFANG://11
			accountTypeName = "磨房";
			break;
		// Codes with no case, such as 3, 5 or 12, return the empty string.
		default:
			break;
		}
		return accountTypeName;
	}

	/**
	 * Empty marker annotation placed on getAccountTypeName's parameter; LoginType is empty in the
	 * same way.
	 */
	public @interface Account{}

}
