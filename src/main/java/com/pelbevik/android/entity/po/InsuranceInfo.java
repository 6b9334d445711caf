/*
 * Holds one person's insurance details for an outing, with sentinel values marking unfilled
 * fields.
 */
package com.pelbevik.android.entity.po;

import android.text.TextUtils;

/**
 * 保险信息
 */
public class InsuranceInfo {
    public long userId;
    public long outingId;
    public String name = "";
    // 证件类型，0为未填写
    public int cardType;
    // 证件号码
    public String cardCode = "";
    // 性别，1:女，其他:男，-1为未填写
    public int sex = -1;
    // 手机号码
    public String mobile = "";
    // 出生年月日
    public String birthday = "";
    
    public String getGender() {
    	// Only 1 gives female; any other value, even the unfilled -1, gives male.
    	return sex == 1 ? "女" : "男";
    }
    
    public boolean isFilled() {
    	// True only when no field holds its unfilled sentinel: empty text, cardType 0 or sex -1.
    	return !TextUtils.isEmpty(name) && cardType != 0 && sex != -1 && !TextUtils.isEmpty(cardCode) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(birthday);
    }
}
