package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 我的钱包信息封装
 */
public class WalletInfo implements Serializable{

	/**用户名*/
	public String name;
	/**红包数*/
	public int coupon;
	/**绿豆数*/
	public int greenPea;
	/**银行卡数量*/
	public int cardNum;
	/**支付宝数量*/
	public int alipayNum;
	/**我的可提现金额*/
	public float canWithdrawMoney;
	/**我的收入*/
	public float money;
	/**我的优惠券URL*/
	public String myCouponUrl;
	/**实名认证状态 【1：成功，0：失败,2:正在认证】*/
	public byte identityAuthStatus;

	/** 是否实名认证通过:0-失败 1-成功 2-正在认证 */
	public boolean isIdentitySuccess()
	{
		// Only status 1 counts. Status 0 (failed) and 2 (in progress) both return false.
		return identityAuthStatus == 1;
	}

	/** 实名认证状态文字:1-已认证 2-认证中 其它-未认证 */
	public String identityAuthStatusStr()
	{
		if (identityAuthStatus == 1) {
			return "已认证";
		}
		return identityAuthStatus == 2 ? "认证中" : "未认证";
	}

}
