package com.pelbevik.android.listener;

import com.pelbevik.android.entity.output.M25Req;
import com.pelbevik.android.entity.output.M3Req;

/**
 * @description(功能描述) ：消息相关的回调监听
 */
public interface IMessageListener {

    /**
     * 收到点到点或轨迹点消息时回调，可能是其他人发来的，也可能是自己的其他端发来的
     * @param m3
     */
    void onReceiveMsg(M3Req m3);

    /**
     * 服务端返回的建议消息
     * @param m25Req 建议消息
     */
    void onReceiveRecommendMsg(M25Req m25Req);
}
