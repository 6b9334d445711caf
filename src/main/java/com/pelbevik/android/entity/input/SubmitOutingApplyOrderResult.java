/*
 * Holds an order id together with the wechatOrder and aliPayOrder payment replies returned for it.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 提交约吧付费申请（用于付费申请）
 *
 */
public class SubmitOutingApplyOrderResult implements Serializable {
	
	public long orderId;
	public OutingApplyOrderReturnByWechat wechatOrder;
	public OutingApplyOrderReturnByAlyPay aliPayOrder;

}
