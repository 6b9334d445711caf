/*
 * Event reporting an accumulated send error count together with the current device address. Its
 * private helpers log with the class name as a prefix and show toasts with false as the second
 * argument.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * 北斗超过蓝牙传输容量<br>
 */
public class EventBleTooManySendFailed {
    /** 累计错误次数 */
    public int errorCounts;
    /** 当前设备地址 */
    public String currAddress;
    public EventBleTooManySendFailed(int errorCounts,String currAddress) {
        this.errorCounts = errorCounts;
        this.currAddress=currAddress;
    }
    private void d(String s){
        LogUtil.d(getClass().getSimpleName()+":"+s);
    }
    private void toast(String s){
        ToastUtil.showToastInfo(s,false);
    }
    private void toast(int id){
        ToastUtil.showToastInfo(id, false);
    }

}
