package com.dradebex.hailiaosdk.dradebexListner;

import com.dradebex.hailiaosdk.constant.RdLaunchResult;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;

/**
 * 通过北斗绑定设备的回调
 */

public interface HlBindByRdCallBack {

    /**
     * 返回详细设备信息
     * @param infor
     */
    void onSuccess(LoginReceiptDto infor);

    /**
     * 发生错误
     * @param rerult
     */
    void onFailed(RdLaunchResult rerult);

}
