package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 保险订单支付宝返回数据
 */
public class OutingApplyOrderReturnByAlyPay implements Serializable {

    /** 支付宝账号 **/
    public String partner;
    /** 支付宝密钥***/
    public String privateKey;
    /** 商家收款邮箱 **/
    public String sellerEmail;
    /** 商品名称 **/
    public String subject;
    /** 商品描述 **/
    public String body;
    /** 保单金额（实际支付金额） **/
    public float totalFee;
    /** 上传出去的订单编号 **/
    public String payOrderNum;
    /** 返回基本数据 **/
    public long orderId;
    /** 支付完成跳转 **/
    public String showUrl;
    /**
     * 回调接口
     */
    public String notifyUrl;
}
