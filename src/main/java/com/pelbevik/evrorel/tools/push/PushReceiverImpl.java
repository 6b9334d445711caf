/*
 * isReceiving only reads the registered flag inherited from PushReceiver; start does not set it
 * itself.
 */
package com.pelbevik.evrorel.tools.push;

/**
 * 推送消息接收器：start 向推送服务注册，注册结果由 PushReceiver.onCommandResult 记录。
 */
public class PushReceiverImpl extends PushReceiver {

    public void start() {
        com.peng.one.push.OnePush.register();
    }

    /** 推送是否已注册成功 */
    public boolean isReceiving() {
        return registered;
    }
}
