/*
 * Serializable container for the welfare module: the user's balance, the coupon, exchange and draw
 * lists, help and rule links, and a section type. The type field is limited by an IntDef to seven
 * constants numbered 1 to 7.
 */
package com.pelbevik.android.entity.input.platformwelfare;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.util.List;

/**
 * 赠粮模块，返回模块的一些列表数据等信息类
 */

public class PlatformWelfareModule implements Serializable {

    /**我的绿豆*/
    public MyGreenPea myGreenPea;
    /**领券列表*/
    public  List<GreenPeaGoods> collectCoupons;
    /**兑换商品列表*/
    public  List<GreenPeaGoods> exchanges;
    /**福利抽奖*/
    public List<DrawWelfare> draws;
    /**绿豆抽奖*/
    public List<GreenPeaGoods> peaDraws;

    /** 帮助链接 */
	public String helpUrl;

    /** 赠粮规则链接 */
	public String storeLawUrl;


    /**
     * Defaults to PW_COIN_DETAIL, which is 1; the annotation lets Android lint warn when an int
     * outside the listed constants is assigned.
     */
    @PlatformWelfareType
    public int type = PW_COIN_DETAIL;

    /**
     * Lists every allowed type value; a new section constant must be added both here and below, or
     * lint will flag its use.
     */
    @IntDef({PW_COIN_DETAIL, PW_AWARD_WELFARE, PW_COIN_SHOPPING, PW_COIN_AWARD,PW_TIP,PW_COLLECT_COUPONS,PW_INVITE_GIFT})
    public @interface PlatformWelfareType {}

    public static final int PW_COIN_DETAIL = 1; // 绿豆明细
    public static final int PW_AWARD_WELFARE = 2; // 绿豆福利
    public static final int PW_COIN_SHOPPING = 3; // 豆币商城
    public static final int PW_COIN_AWARD = 4; // 绿豆抽奖
    public static final int PW_TIP = 5; // 注意事项
    public static final int PW_COLLECT_COUPONS = 6; // 领券中心
    public static final int PW_INVITE_GIFT = 7; // 邀新福利
}
