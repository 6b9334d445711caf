/*
 * Holds the outcome of creating an outing: the new outingId and the insurance mode and link; it
 * has no behaviour.
 */
package com.pelbevik.android.entity.input;

public class CreateOutingResult {
    /**
     * 保险模式  1：后台出单模式 2:保险公司出单模式
     */
    public int insuranceMode;
    /**
     * 创建成功后保险模式为1后台出单或者获取保险单返回的规则，保险单链接
     */
    public String insuranceUrl;

    public long outingId;

}
