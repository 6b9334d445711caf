package com.pelbevik.android.entity.input.guideauthentication;

import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.util.HttpUrlUtil;

import java.io.Serializable;

public class OutingOrder implements Serializable, DataId {
    public long orderId;  //    订单ID   活动的订单ID  向导下单之后返回的ID
    public long outingId;  //    活动id  任务的ID，撒点返回的ID
    public String outingName;  //    活动名称  任务的名称，描述的标题
    public long coverId;  //    活动封面  任务的封面描述ID，可以下载该ID查看图片内容
    public long outingIssueTime;  //    活动发布时间
    public int isFarious;  //    是否大咖活动   1-是 0-否
    public int isCluste;  //    是否组团活动   1-是 0-否
    public float money; //    结算总额    人数乘以单价
    public String outingTimeZone = "";  //    时区
    public long outingStartTime;  //    任务的开始时间
    public int outingDay;  //    任务的的天数
    public int minJoinNum;  //    成行所需的报名人数
    public int maxJoinNum;  //    允许的最大参与人数
    public int signUpNum;  //    活动已经报名人数
    public int outingStatus;  //    活动状态   订单对应的任务的当前状态，0：撒点任务 1：报名中 2：费用尾款 3：即将集合 4：活动进行中 5：活动结束
    public int orderStatus;  //    订单状态   0：未确认 1：已确定 2：已失效 3：已结束 4: 已取消
    public int outingStartCityId;  //    出发地ID
    public int source;  //    渠道值
    public int examinationPassedNum;  //已验证人数
    public float totalMoney;  //    总收入
    public float extraReward; //额外奖励
    public float registeryFee; //	报名费（上交队长费用）

    @Override
    public String getId() {
        // Exposes orderId as the DataId key, in decimal text.
        return orderId+"";
    }

    /**
     * 获得户外活动封面url
     * @return
     */
    public String outingCoverUrl() {
        // coverId is passed through without a positive check, so a zero cover still produces a
        // URL.
        return HttpUrlUtil.getDownloadFileUrl(coverId, (byte) 122);
    }
}
