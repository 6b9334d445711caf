package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.dto.LoginReceiptDto;

/**
 * 通过网络绑定
 */
public interface HlBindByNetCallBack {

    /**
     * 返回详细设备信息
     * @param infor
     */
    void onSuccess(LoginReceiptDto infor);

    /**
     * 发生错误
     * @param errorCode
     * @param errorMessage
     */
    void onFailed(String errorCode, String errorMessage);

}
