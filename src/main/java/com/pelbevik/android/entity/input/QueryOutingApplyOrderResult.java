package com.pelbevik.android.entity.input;

import java.util.ArrayList;

/**
 * 活动报名订单查询结果
 */
public class QueryOutingApplyOrderResult {
    /**
     * 订单状态 1 已支付
     */
    public int status;
    /**
     * 推荐商品
     */
    public ArrayList<CommodityInfo> commodityInfos;
}
