package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.constant.RdLaunchResult;
import com.dradebex.hailiaosdk.dto.SendMsgResult;

/**
 * 发送消息回调事件接口
 */

public interface HlSendMessageCallBack
{

    /**
     * 数据发送的结果读取
     *
     * @param rerult
     */
    void onSendCallBack(SendMsgResult rerult);

    /**
     * 数据发送过程中的进度
     *
     * @param rerult  结果
     * @param progess 完成百分比，0-100的int，如:50
     */
    void onLaunchResult(RdLaunchResult rerult, int progess);

}
