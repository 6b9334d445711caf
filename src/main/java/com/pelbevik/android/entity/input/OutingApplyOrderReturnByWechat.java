/*
 * Carries the payment parameters returned for an outing order as plain public fields with no
 * behavior: the order id, the signed prepay values and a return URL.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class OutingApplyOrderReturnByWechat implements Serializable {

    public long orderId;
    //微信Id
    public String appid;
    //随机串
    public String noncestr;
    //包名称
    public String packageMsg;
    //商户号
    public String partnerid;
    //预支付交易会话ID
    public String prepayid;
    //订单支付号
    public String payOrderNum;
    //时间戳
    public String timestamp;
    //签名
    public String sign;
    //返回的url地址
    public String returnUrl;
}
