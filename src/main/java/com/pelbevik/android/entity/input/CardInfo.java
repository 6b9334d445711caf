/*
 * Describes a payout account of one of three kinds, Alipay, WeChat or bank card, chosen by type.
 * Getters excluded from Jackson JSON build masked account and phone strings and a display name
 * from type, bank name and card type. The no-argument constructor sets areaCode to 86. The bank
 * and type-account constructors leave it null, and the full constructor takes it as an argument.
 */
package com.pelbevik.android.entity.input;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 收款账户信息
 * 
 */
public class CardInfo implements Serializable {
	public static final int TypeAlipay = 0x01;
	public static final int TypeWeixin = 0x02;
	public static final int TypeBank = 0x03;
	/**
	 * Declares no values, retention or targets, so marking type with it enforces nothing.
	 */
	public static @interface CardType{}
	public long id;
	public String account;//如果是银行卡 就是银行卡号
	public String areaCode;
	public String phone;//如果是银行卡 就需要这个
	public String logo;
	@CardType
	public int type;//账户类型 1 支付宝 2 微信 3 银行卡
	public String bankName;
	public String cardType;

	public String province;//省
	public String city;//市
	public String cardName;//名字
	public String subbranch;//开户行

	/*银行卡构造*/
	public	CardInfo(String account, String bankName, String city, String subbranch) {
		type = TypeBank;
		this.account = account;
		this.bankName = bankName;
		this.city = city;
		this.subbranch = subbranch;
	}
	public	CardInfo(@CardType int type,String account) {
		this.type = type;
		this.account = account;
	}
	@JsonIgnore
	public String getAccountContraction(){
		// Alipay accounts longer than 6 characters keep the first and last three characters; for
		// example abcdefghij becomes abc***hij.
		if (type == CardInfo.TypeAlipay && account != null
				&& account.length() > 6) {
			String str = account.substring(0, 3);
			str += "***"
					+ account.substring(account.length() - 3,
							account.length());
			return str;
		} else if (type == CardInfo.TypeBank && account != null
				&& account.length() > 4) {
			// Bank card accounts longer than 4 characters show only the last four; for example
			// 0000111122 becomes 1122.
			String str = account.substring(account.length() - 4,
					account.length());
			return str;
		}
		// WeChat accounts, null accounts and accounts too short to mask are returned unchanged.
		return account;
	}
	@JsonIgnore
	public String getAccountName(){
		if (type == CardInfo.TypeAlipay) {
			return "支付宝";
		} else if (type == CardInfo.TypeWeixin) {
			return "微信";
		} else {
			// Any type other than 1 or 2 falls through to this branch. A null bank name or card
			// type prints as null.
			return bankName + " " + cardType;
		}
	}
	@JsonIgnore
	public String getPhoneContraction(){
		// Uses the same masking as for Alipay: phones longer than 6 characters keep the first and
		// last three. Shorter or null phones are returned unchanged.
		if (phone != null&& phone.length() > 6) {
			String str = phone.substring(0, 3);
			str += "***"
					+ phone.substring(
							phone.length() - 3, phone.length());
			return str;
		}
		return phone;
	}
	
	public CardInfo() {
		super();
		areaCode = "86";
	}
	public CardInfo(int type, String account, String areaCode, String phone,
					String bankName, String cardType, String cardName, String province,
					String city, String logo, String subbranch) {
		super();
		this.type = type;
		this.account = account;
		this.areaCode = areaCode;
		this.phone = phone;
		this.bankName = bankName;
		this.cardType = cardType;
		this.cardName = cardName;
		this.province = province;
		this.city = city;
		this.logo = logo;
		this.subbranch = subbranch;
	}
}
