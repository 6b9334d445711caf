package com.pelbevik.android.entity.input.platformwelfare;

import java.io.Serializable;

/**
 * 我的绿豆情况
 */

public class MyGreenPea implements Serializable{

    /**今日获得绿豆量*/
    public int nearPastGreenPea;

    /**剩余绿豆量*/
    public int greenPea;

    /** 绿豆帮助说明链接 */
	public String helpUrl;

    /** 即将过期绿豆有效期时间 */
	public long expirationTime;
}
