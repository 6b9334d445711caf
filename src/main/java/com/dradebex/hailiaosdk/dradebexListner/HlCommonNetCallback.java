package com.dradebex.hailiaosdk.dradebexListner;

/**
 * 通用网络回调接口
 */

public interface HlCommonNetCallback
{

    /**
     * 请求成功的服务器返回
     * @param resultJson 返回的返回json
     */
    void onSuccess(String resultJson);

    /**
     * 请求失败，发生异常
     * @param errorCode 错误代码
     * @param errorMessage 错误消息
     */
    void onFailed(String errorCode, String errorMessage);
}
