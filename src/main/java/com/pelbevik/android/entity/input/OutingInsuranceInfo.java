/*
 * Serializable holder of an outing's insurance setup: a state code that starts at -1 until set, a
 * message, a link and voucher counts.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public  class OutingInsuranceInfo implements Serializable {
    /**
     *	-1：服务器未配置 0、无需配置 1：未配置 2：已配置
     */
    public int state=-1;
    /**
     *	"配置消息"
     */
    public String description;
    /**
     *	配置URL
     */
    public String url;
    /**
     *	所需凭证张数
     */
    public int needVoucherNum;
    /**
     *	我的凭证张数
     */
    public int myVoucherNum;
    /**
     *	我的保险凭证截图
     */
    public String myInsuranceVoucherPage;
    public OutingInsuranceInfo() {}
}
