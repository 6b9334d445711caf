/*
 * Maps account kinds to the single bytes used for them: each constant returns its byte, and
 * getAccountType turns a byte back into a constant.
 */
package com.pelbevik.android.entity.po;

public enum AccountType {
	COMMON
	{
		public byte getValue() {
			return 0x00;
		}
	},
	TEMP
	{
		public byte getValue() {
			return 0x01;
		}
	},
	SINA_BLOG
	{
		public byte getValue() {
			return 0x02;
		}
	},
	QQ_BLOG
	{
		public byte getValue() {
			return 0x03;
		}
	},
	PHONE
	{
		public byte getValue() {
			return 0x04;
		}
	},
	QQ
	{
		public byte getValue() {
			return 0x06;
		}
	},
	EMAIL
	{
		public byte getValue() {
			return 0x07;
		}
	},
	WECHAT
	{
		public byte getValue() {
			return 0x08;
		}
	};
	
	public static AccountType getAccountType(byte accountType){
		AccountType at = AccountType.COMMON;
		
		// Bytes with no case, such as 0x05 or 0x09, fall back to COMMON, the same constant that
		// 0x00 gives.
		switch(accountType){
		case 0x00:
			at = AccountType.COMMON;
			break;
		case 0x01:
			at = AccountType.TEMP;
			break;
		case 0x02:
			at = AccountType.SINA_BLOG;
			break;
		case 0x03:
			at = AccountType.QQ_BLOG;
			break;
		case 0x04:
			at = AccountType.PHONE;
			break;
		case 0x06:
			at = AccountType.QQ;
			break;
		case 0x07:
			at = AccountType.EMAIL;
			break;
		case 0x08:
			at = AccountType.WECHAT;
			break;
		}
		return at;
	}
	
	public abstract byte getValue();
}
