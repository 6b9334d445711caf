/*
 * A serializable holder for a green pea balance and for the amount and date soonest to expire.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 我的绿豆
 */
public class MyGreenPea implements Serializable{
    public int greenPea;
    public int nearPastGreenPea;//最近即将过期的绿豆
    public long expirationTime;//即将过期绿豆的日期

}
